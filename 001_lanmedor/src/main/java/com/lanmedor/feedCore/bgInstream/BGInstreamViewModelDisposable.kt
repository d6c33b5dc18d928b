/*
 * Clears the ad view model's FeedViewModelStore entry when its view leaves composition. This uses
 * the same rule as the base view cleanup.
 */
package com.lanmedor.feedCore.bgInstream

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.lanmedor.feedCore.baseview.FeedViewModelStore
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel

/**
 * [BGInstreamAdView]: mirrors BaseView cleanup — remove feed VM entry when Activity is finishing.
 */
class BGInstreamViewModelDisposable(
    private val viewModel: BGInstreamAdViewModel,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        // No key means this view model was never stored, so dispose does nothing.
        viewModel.feedViewModelKey ?: return
        // A context that is not an Activity gives null, so nothing is removed.
        val activity = context as? Activity
        val isConfigChange = activity?.isChangingConfigurations ?: false
        // A configuration change such as rotation keeps the entry, so the view model can be reused
        // after recreation.
        if (activity?.isFinishing == true && !isConfigChange) {
            viewModel.feedViewModelKey?.let { key ->
                FeedViewModelStore.remove(key)
            }
        }
    }
}
