/*
 * Dagger scope that keeps one instance per FeedComponent instance.
 */
package com.lanmedor.feedCore.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class FeedScope
