/*
 * Groups the top container's click and selection callbacks into one value that can be passed
 * around as a unit.
 */
package com.lanmedor.feedCore.fullscreenview

/**
 * Equality compares each lambda by reference, so newly created lambdas make otherwise identical
 * instances unequal.
 */
data class SWTopContainerActions(
    val onHamburgerClick: () -> Unit,
    val onExploreClick: () -> Unit,
    val onCameraClick: () -> Unit,
    val onFeedOptionSelection: (Int) -> Unit,
    val onMenuSelection: (Int) -> Unit,
    val onCollapsedSearchClick: () -> Unit
)
