/*
 * Lazily creates a single shared FeedComponent and hands it out through provideFeedComponent.
 */
package com.lanmedor.feedCore

import android.content.Context

import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.feedCore.di.DaggerFeedComponent
import com.lanmedor.feedCore.di.FeedComponent

object FeedInitializer {

    @Volatile private var feedComponent: FeedComponent? = null

    /**
     * Only the context from the first call that builds the component is used; later callers get
     * the cached component whatever context they pass.
     */
    internal fun component(context: Context): FeedComponent {
        // The volatile read skips the lock once the component is set, and the second check inside
        // synchronized stops two threads from both building one.
        return feedComponent ?: synchronized(this) {
            feedComponent ?:
                DaggerFeedComponent.factory()
                    .create(
                        context,
                        provideInternalComponent()
                    )
                    .also { feedComponent = it }
        }
    }
}

internal fun provideFeedComponent(context: Context) : FeedComponent {
    return FeedInitializer.component(context)
}
