@file:JvmName("FeedInitializerKt")

package com.lanmedor.feedCore

import android.content.Context

import com.lanmedor.feedCore.di.FeedComponent

/**
 * Module-internal shortcut to the same cached component as FeedInitializer.component.
 */
internal fun provideFeedComponent(context: Context) : FeedComponent {
    return FeedInitializer.component(context)
}
