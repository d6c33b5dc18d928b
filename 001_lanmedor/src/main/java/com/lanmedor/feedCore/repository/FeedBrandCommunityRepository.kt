/*
 * Serves the feed's brand communities from a cache entry keyed "DEFAULT", or from the home
 * communities endpoint when that entry has no brands. loadBrandCommunities first checks the cached
 * StateFlow value. On a miss it reads the stored user id from the preferences DataStore under a
 * hashed key, decrypts and JSON-decodes it, and sends it as the user_id query parameter. The id
 * reported when the request is sent is kept for cancelCall.
 */
package com.lanmedor.feedCore.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import com.lanmedor.core.model.BrandModel
import com.lanmedor.core.model.FeedBrandCommunityListModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import com.lanmedor.core.sharedPrefs.getDataStore
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.serializer

/**
 * Feed brand communities cache keyed by [CACHE_KEY]. Loads `user_id` from encrypted
 * [UserScopePrefKeys.userId] when a [BGSharedPrefProvider] is present (otherwise empty).
 */
@FeedScope
class FeedBrandCommunityRepository @Inject constructor(
    private val sharedPrefProvider: BGSharedPrefProvider?,
) : BGDataRepository<FeedBrandCommunityListModel, FeedBrandCommunityCache>() {

    /**
     * Keeps only the brands list of the response.
     */
    override fun map(response: FeedBrandCommunityListModel): FeedBrandCommunityCache =
        FeedBrandCommunityCache(brands = response.brands)

    /**
     * Set by onRequestSent of the latest fetch, so cancelCall reaches only the newest request.
     */
    @Suppress("ktlint:standard:property-naming")
    private var requestId: String = ""

    /** Cached brand communities. */
    fun getBrandCommunities(): StateFlow<FeedBrandCommunityCache> =
        findByKey(CACHE_KEY) as StateFlow<FeedBrandCommunityCache>

    /** Returns the cached brands when non-empty, otherwise fetches them. */
    @Suppress("SwallowedException")
    suspend fun loadBrandCommunities(): List<BrandModel> {
        // A null value and an empty list both count as a miss.
        val cached = getBrandCommunities().value?.brands
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        val userId =
            sharedPrefProvider?.let { provider ->
                val hashedKey = provider.hashKey(UserScopePrefKeys.userId)
                // Takes one snapshot of the DataStore rather than subscribing; a missing context,
                // store or key yields null.
                val userIdEncrypted =
                    provider.appContext?.getDataStore()?.data
                        ?.map { prefs -> prefs[stringPreferencesKey(hashedKey)] }
                        ?.firstOrNull()
                userIdEncrypted?.let { enc ->
                    val dec = provider.decrypt(enc)
                    // The decrypted text is JSON and is decoded as a String; if decoding fails,
                    // userId falls back to an empty string.
                    try {
                        provider.json.decodeFromString(String.serializer(), dec)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } ?: ""

        // A null fetch result becomes an empty list.
        return fetch(
            BGNetworkRequestModel(
                urlString = API_HOME_COMMUNITIES,
                queryParams = mapOf(USER_ID_KEY to userId),
                onRequestSent = { currentRequestId -> requestId = currentRequestId },
            ),
            FeedBrandCommunityListModel.serializer(),
        )?.brands.orEmpty()
    }

    fun cancelCall() {
        cancelCall(requestId)
    }

    companion object {
        private const val CACHE_KEY = "DEFAULT"
        private const val API_HOME_COMMUNITIES = "/api/v3/home/communities"
        private const val USER_ID_KEY = "user_id"
    }
}
