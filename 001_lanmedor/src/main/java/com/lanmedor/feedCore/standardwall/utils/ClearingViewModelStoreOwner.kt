package com.lanmedor.feedCore.standardwall.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lightweight [ViewModelStoreOwner] that owns a single [ViewModelStore] which can be cleared
 * on demand. Used by [PagedViewModelStoreCache] to provide a per-page scope.
 */
internal class ClearingViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
    /**
     * Clears every ViewModel held in the store; the same store instance stays usable afterwards.
     */
    fun clear() = viewModelStore.clear()
}
