/*
 * A closed set of engagement actions as UIAction subtypes, each a singleton data object, so a when
 * over them can be exhaustive.
 */
package com.lanmedor.feedCore.widgets

import com.lanmedor.core.actions.UIAction

sealed class FullScreenEngagementAction : UIAction() {
    data object Spark : FullScreenEngagementAction()
    data object Share : FullScreenEngagementAction()
    data object Repost : FullScreenEngagementAction()
    data object Comment : FullScreenEngagementAction()
    data object More : FullScreenEngagementAction()
}
