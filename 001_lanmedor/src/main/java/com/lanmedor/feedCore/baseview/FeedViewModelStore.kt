/*
 * Keeps one process-wide map from uniqueId to weak references of a FeedViewModel and its
 * BaseViewModel, so either can be looked up later without keeping it alive.
 */
package com.lanmedor.feedCore.baseview

import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel

import java.lang.ref.WeakReference

/**
 * Stores weakly-held FeedViewModel and BaseViewModel instances per uniqueId.
 */
object FeedViewModelStore {

    private val viewModels = mutableMapOf<String, WeakReference<FeedViewModel>>()
    private val baseViewModels = mutableMapOf<String, WeakReference<BaseViewModel<*>>>()

    /**
     * Returns null both for an unknown id and for a collected view model; a cleared entry stays in
     * the map until remove is called.
     */
    fun getFeedViewModel(uniqueId: String): FeedViewModel? = viewModels[uniqueId]?.get()

    fun getBaseViewModel(uniqueId: String): BaseViewModel<*>? = baseViewModels[uniqueId]?.get()

    fun <T> put(uniqueId: String, viewModel: FeedViewModel, baseViewModel: BaseViewModel<T>) {
        viewModels[uniqueId] = WeakReference(viewModel)
        baseViewModels[uniqueId] = WeakReference(baseViewModel)
    }

    fun remove(uniqueId: String) {
        viewModels.remove(uniqueId)
        baseViewModels.remove(uniqueId)
    }
}
