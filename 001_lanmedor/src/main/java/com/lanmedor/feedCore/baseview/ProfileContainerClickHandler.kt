/*
 * Builds an interaction payload for a click on a feed item's video owner and routes it by login
 * state. Logged-in users pass it to the interaction interface. Otherwise the payload gets a brand
 * API key and goes to the login flow. Both paths cast context to Activity.
 */
package com.lanmedor.feedCore.baseview

import android.app.Activity
import android.content.Context
import com.lanmedor.core.enums.BGInteractionType
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.contentVideo
import com.lanmedor.feedCore.fullscreenview.BGFullScreenActivity
import com.lanmedor.feedCore.viewmodel.BaseViewModel

fun <T> profileContainerClick(
    baseViewModel: BaseViewModel<T>,
    feedItem: FeedItem,
    context: Context,
) {
    val dataMap = HashMap<String?, Any?>()
    dataMap["type"] = BGInteractionType.PROFILE.value
    baseViewModel.brandId?.let { brandId ->
        dataMap["brand_id"] = brandId
    }
    feedItem.contentVideo()?.owner?.let { owner ->
        dataMap["is_brand"] = owner.isBrandSystemUser
        // Brand system users get their brand's id as profile_id. Other owners use userId, then
        // uuid, and get no profile_id if both are null.
        if (owner.isBrandSystemUser) {
            owner.brand?.let { brand ->
                dataMap["profile_id"] = brand.brandId.toString()
            }
        } else {
            val userId = owner.userId ?: owner.uuid
            userId?.let { dataMap["profile_id"] = it }
        }
    }
    if (baseViewModel.authManager.isLoggedIn()) {
        baseViewModel.interactionManager.interactionInterface?.onInteraction(
            dataMap,
            context as Activity,
        ) {
        }
    } else {
        // If the click came from the full-screen activity, that activity finishes before login
        // starts.
        if (context is BGFullScreenActivity) context.finish()
        dataMap["brand_api_key"] = baseViewModel.brandItemRepository.findById(
            baseViewModel.contentBrandId.toString(),
        )
        baseViewModel.authInterface?.onLogin(context as Activity, dataMap)
    }
}
