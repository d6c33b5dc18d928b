/*
 * Gates a spark on login: a logged-in user's tap runs the callback directly, while a logged-out
 * tap closes a full-screen activity and hands login parameters to the auth interface.
 */
package com.lanmedor.feedCore.baseview

import android.app.Activity
import android.content.Context

import com.lanmedor.core.enums.BGInteractionType
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.viewmodel.BaseViewModel

// Runs [onSpark] for a logged-in user; otherwise asks the host app to log in.
fun <T> likeClick(baseViewModel: BaseViewModel<T>, context: Context, onSpark: () -> Unit) {
    if (!baseViewModel.authManager.isLoggedIn()) {
        if (context is BGFullScreenActivity) {
            context.finish()
        }
        val params: MutableMap<String, Any?> = HashMap()
        params["type"] = BGInteractionType.SPARK.value
        params["brand_api_key"] = baseViewModel.brandItemRepository.findById(baseViewModel.contentBrandId.toString())
        // The brand_id key is added only when brandId is non-null.
        baseViewModel.brandId?.let { params["brand_id"] = it }
        // When authInterface is null, nothing happens, and the Activity cast is never evaluated.
        baseViewModel.authInterface?.onLogin(context as Activity, params)
    } else {
        onSpark()
    }
}
