/*
 * Routes a share tap. A logged-out user goes to the host's login with the share type and brand
 * details. A logged-in user's share goes to the host's interaction callback with the item's id and
 * uuid. Both branches cast the context to Activity, so a context that is not an Activity throws
 * ClassCastException.
 */
package com.lanmedor.feedCore.baseview

import android.app.Activity
import android.content.Context

import com.lanmedor.core.enums.BGInteractionType
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.viewmodel.BaseViewModel

/**
 * Hands the item to the host to share when logged in; otherwise asks the host app to log in,
 * like [likeClick].
 */
fun <T> shareClick(baseViewModel: BaseViewModel<T>, feedCellUiState: FeedCellUIState, context: Context) {
    if (!baseViewModel.authManager.isLoggedIn()) {
        if (context is BGFullScreenActivity) {
            // A full-screen host is finished before the login request, which still uses the same
            // activity reference.
            context.finish()
        }
        val params: MutableMap<String, Any?> = HashMap()
        params["type"] = BGInteractionType.SHARE.value
        // The value is whatever the repository finds for the content brand id as a string. It may
        // be null, which the map accepts.
        params["brand_api_key"] = baseViewModel.brandItemRepository.findById(baseViewModel.contentBrandId.toString())
        // brand_id is added only when the view model has one, and the same rule holds for the
        // share map below.
        baseViewModel.brandId?.let { params["brand_id"] = it }
        baseViewModel.authInterface?.onLogin(context as Activity, params)
    } else {
        val dataMap = HashMap<String?, Any?>()
        dataMap["type"] = BGInteractionType.SHARE.value
        baseViewModel.brandId?.let { dataMap["brand_id"] = it }
        dataMap["content_id"] = feedCellUiState.feedItem.id
        feedCellUiState.feedItem.uuid?.let { dataMap["uuid"] = it }
        // The completion lambda is empty, so nothing runs here after the host handles the share.
        baseViewModel.interactionManager.interactionInterface.onInteraction(dataMap, context as Activity) {}
    }
}
