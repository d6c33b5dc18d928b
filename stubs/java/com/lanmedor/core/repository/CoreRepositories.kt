/*
 * Core SDK stand-in: the core's own repositories that the feed reads (brand config, link-outs).
 * They load from the API server the host points URLConstants at.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.widgets.bgLinkout.LinkOut
import com.lanmedor.core.widgets.bgLinkout.LinkOutMetaItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer

class BrandConfigRepository : BGDataRepository<BrandConfigModel, BrandConfigModel>() {
    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading
    val isInitializing: StateFlow<Boolean> = loading

    override fun map(response: BrandConfigModel): BrandConfigModel = response

    @get:JvmName("brand")
    val brand: BrandConfigModel? get() = findByKey(DEFAULT_KEY).value

    fun getBrand(): BrandConfigModel? = brand

    suspend fun loadBrandConfigs() {
        loading.value = true
        try {
            fetch(BGNetworkRequestModel(API_BRAND_CONFIG), BrandConfigModel.serializer())
        } finally {
            loading.value = false
        }
    }

    companion object {
        const val DEFAULT_KEY = "DEFAULT"
        private const val API_BRAND_CONFIG = "/api/v3/brand/config"
    }
}

/** Link-out entries keyed by their url. */
class LinkOutDataRepository : BGDataRepository<LinkOut, LinkOut>() {
    override fun map(response: LinkOut): LinkOut = response
}

/** Link previews for a batch of urls. */
class LinkOutMetaDataRepository : BGRepository() {
    suspend fun load(urls: List<String>): List<LinkOutMetaItem>? =
        post(
            BGNetworkRequestModel(API_LINKOUT_META, bodyParams = mapOf("urls" to urls)),
            ListSerializer(LinkOutMetaItem.serializer()),
        )

    companion object {
        private const val API_LINKOUT_META = "/api/v3/linkout/meta"
    }
}
