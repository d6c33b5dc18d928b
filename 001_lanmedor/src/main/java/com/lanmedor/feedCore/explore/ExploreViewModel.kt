/*
 * Loads the explore screen's layout JSON and brand list into Compose state. load() runs in
 * viewModelScope: it makes sure brand config is present, picks a file name from login state and
 * brand id, fetches it, then publishes layout and brands and clears isLoading.
 */
package com.lanmedor.feedCore.explore

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.model.BrandItemModel
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.viewmodel.BGViewModel
import com.lanmedor.feedCore.repository.ExploreViewRepository
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import javax.inject.Inject

class ExploreViewModel @Inject constructor(
    val authManager: AuthManager,
    val authInterface: AuthInterface?,
    val urlConstants: URLConstants,
    val exploreViewRepository: ExploreViewRepository,
    val brandConfigRepository: BrandConfigRepository
) : BGViewModel() {
    companion object {
        const val FILE_NAME_WITHOUT_LOGIN = "android_without_login.json"

        /**
         * For brand id "42" this gives "android_42_with_login.json"; load only calls it with a
         * non-null id.
         */
        fun fileNameWithLogin(brandId: String?): String = "android_${brandId}_with_login.json"
    }

    var exploreViewJson: JsonObject? by mutableStateOf(null)
        private set
    var brandItemList: List<BrandItemModel>? by mutableStateOf(null)
        private set
    /**
     * Starts true so the UI shows loading before the first load call finishes.
     */
    var isLoading: Boolean by mutableStateOf(true)
        private set

    fun load() {
        viewModelScope.launch {
            isLoading = true
            // Configs are loaded only when no brand id exists yet, so later loads skip this step.
            if (brandConfigRepository.getBrand()?.brandId == null) {
                brandConfigRepository.loadBrandConfigs()
            }
            // Without a brand id the file without login is asked for, as there is no brand file.
            val brandId = brandConfigRepository.getBrand()?.brandId
            // Both login and a brand id are needed, so a logged-in user with no brand gets the
            // shared file.
            val fileName = if (authManager.isLoggedIn() && brandId != null) {
                fileNameWithLogin(brandId.toString())
            } else {
                FILE_NAME_WITHOUT_LOGIN
            }
            // A null response sets both layout and brands to null instead of keeping earlier
            // values.
            val response = exploreViewRepository.load(fileName)
            exploreViewJson = response?.layout
            brandItemList = response?.brands
            isLoading = false
        }
    }
}
