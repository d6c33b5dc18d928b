/*
 * Core SDK stand-in: the core's DI graph. The host sets the core up once with BGSdk.initialize;
 * the one object built there is both the component the feed's Dagger graph depends on and the
 * dependencies of the feed's plug-ins. Modules are found the way they register themselves: a
 * java.util.ServiceLoader file under META-INF/services.
 */
package com.lanmedor.core.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanmedor.core.ads.instream.InstreamAdAnalytics
import com.lanmedor.core.ads.instream.InstreamAdRepository
import com.lanmedor.core.ads.instream.InstreamAds
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.analytics.LocationInfo
import com.lanmedor.core.analytics.LocationInfoProvider
import com.lanmedor.core.analytics.UserInfoProvider
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.BGDesignSystemProvider
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.feed.FeedsTrackerProvider
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.logout.BGLogoutProvider
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.BGBaseRepository
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.LinkOutDataRepository
import com.lanmedor.core.repository.LinkOutMetaDataRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.BGStorageScope
import dagger.MapKey
import java.util.ServiceLoader
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** What the host configures: where the API lives, its key, the device location and the theme. */
data class BGSdkSettings(
    val baseUrl: String,
    val genuinApiKey: String = "",
    val location: LocationInfo? = null,
    val theme: ThemeModel = ThemeModel(),
)

/** What the core provides to the feed's Dagger graph. */
interface BGSdkComponent {
    fun brandConfigRepoProvider(): BrandConfigRepository
    fun themeRepoProvider(): ThemeRepository
    fun designSystemProvider(): IDesignSystemProvider
    fun feedTracker(): IFeedProvider?
    fun playerManager(): BGPlayerManager
    fun analyticsTracker(): BGAnalyticsTracker
    fun networkManager(): BGNetworkManager
    fun authManager(): AuthManager
    fun authInterface(): AuthInterface?
    fun interactionManager(): InteractionManager
    fun urlConstants(): URLConstants
    fun coroutineScope(): CoroutineScope
    fun sharedPrefProvider(): BGSharedPrefProvider?
    fun linkOutMetaDataRepository(): LinkOutMetaDataRepository
    fun linkOutDataRepository(): LinkOutDataRepository
    fun application(): Application
    fun audioManager(): BGAudioManager
    fun locationInfoProvider(): LocationInfoProvider
    fun userInfoProvider(): UserInfoProvider
}

/** What the core hands the feed's plug-in components. */
interface BGSdkDependencies

/** The core set up by [BGSdk.initialize]. */
fun provideInternalComponent(): BGSdkComponent =
    BGSdk.componentOrNull() ?: error("BGSdk.initialize has not been called")

object BGSdk {
    @Volatile
    private var core: BGSdkCore? = null

    /** Builds the core for [application]; a later call replaces it (e.g. another API server). */
    @Synchronized
    fun initialize(application: Application, settings: BGSdkSettings) {
        core?.coroutineScope()?.cancel()
        core = BGSdkCore(application, settings)
    }

    internal fun componentOrNull(): BGSdkCore? = core

    /** Every module's logout tracker runs, then the core forgets the user and its players. */
    suspend fun logout() {
        BGPlugins.all(BGLogoutProvider::class.java).forEach { it.provide()?.logout() }
        core?.clearUserState()
    }
}

internal class BGSdkCore(private val application: Application, settings: BGSdkSettings) :
    BGSdkComponent, BGSdkDependencies {
    private val urlConstants = URLConstants(settings.baseUrl, settings.genuinApiKey)
    private val networkManager = BGNetworkManager(urlConstants)
    private val brandConfigRepository = BrandConfigRepository().injected()
    private val linkOutDataRepository = LinkOutDataRepository().injected()
    private val linkOutMetaDataRepository = LinkOutMetaDataRepository().injected()
    private val themeRepository = ThemeRepository(settings.theme)
    private val designSystemProvider = BGDesignSystemProvider()
    private val sharedPrefProvider = BGSharedPrefProvider(application)
    private val audioManager = BGAudioManager()
    private val playerManager = BGPlayerManager(audioManager)
    private val analyticsTracker = BGAnalyticsTracker()
    private val userInfoProvider = UserInfoProvider()
    private val authManager = AuthManager(userInfoProvider)
    private val authInterface = AuthInterface()
    private val interactionManager = InteractionManager()
    private val locationInfoProvider = LocationInfoProvider(settings.location)
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val instreamAds = InstreamAds(InstreamAdRepository(networkManager), InstreamAdAnalytics())

    /** Looked up on first use: the feed's provider itself asks for this component. */
    private val feedTracker by lazy { BGPlugins.find(FeedsTrackerProvider::class.java)?.provide() }

    private fun <T : BGBaseRepository> T.injected(): T =
        also { BGBaseRepository_MembersInjector.injectNetworkManager(it, this@BGSdkCore.networkManager) }

    override fun brandConfigRepoProvider() = brandConfigRepository
    override fun themeRepoProvider() = themeRepository
    override fun designSystemProvider(): IDesignSystemProvider = designSystemProvider
    override fun feedTracker(): IFeedProvider? = feedTracker
    override fun playerManager() = playerManager
    override fun analyticsTracker() = analyticsTracker
    override fun networkManager() = networkManager
    override fun authManager() = authManager
    override fun authInterface(): AuthInterface? = authInterface
    override fun interactionManager() = interactionManager
    override fun urlConstants() = urlConstants
    override fun coroutineScope() = coroutineScope
    override fun sharedPrefProvider(): BGSharedPrefProvider? = sharedPrefProvider
    override fun linkOutMetaDataRepository() = linkOutMetaDataRepository
    override fun linkOutDataRepository() = linkOutDataRepository
    override fun application() = application
    override fun audioManager() = audioManager
    override fun locationInfoProvider() = locationInfoProvider
    override fun userInfoProvider() = userInfoProvider

    suspend fun clearUserState() {
        authManager.logout()
        playerManager.clear()
        brandConfigRepository.clear()
        linkOutDataRepository.clear()
        sharedPrefProvider.clearBGStorageScope(BGStorageScope.USER)
    }
}

/** The modules' plug-ins, as listed in their `META-INF/services/<interface>` files. */
internal object BGPlugins {
    fun <T> all(type: Class<T>): List<T> = ServiceLoader.load(type, BGPlugins::class.java.classLoader).toList()

    fun <T> find(type: Class<T>): T? = all(type).firstOrNull()
}

/** Builds the view models the feed's Dagger graph binds, by class. */
class BGDaggerViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("No view model bound for $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BGViewModelKey(val value: KClass<out ViewModel>)
