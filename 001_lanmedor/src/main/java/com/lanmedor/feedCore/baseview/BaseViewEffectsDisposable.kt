/*
 * On dispose, removes the view model's FeedViewModelStore entry, but only when it has a key and
 * its Activity is finishing without a configuration change.
 */
package com.lanmedor.feedCore.baseview

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.lanmedor.feedCore.viewmodel.BaseViewModel

/**
 * [BaseView] onDispose(): feed VM cleanup for [BaseViewModel].
 */
class BaseViewEffectsDisposable(
    private val baseViewModel: BaseViewModel<*>,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        // With no key, the view model was never stored, so there is nothing to remove.
        baseViewModel.feedViewModelKey ?: return
        val activity = context as? Activity
        val isConfigChange = activity?.isChangingConfigurations ?: false
        // A non-Activity context leaves activity null, so nothing is removed.
        if (activity?.isFinishing == true && !isConfigChange) {
            baseViewModel.feedViewModelKey?.let { key ->
                FeedViewModelStore.remove(key)
            }
        }
    }
}
