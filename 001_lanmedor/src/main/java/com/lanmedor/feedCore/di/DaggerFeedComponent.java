/*
 * Builds the feed module's dependency graph on top of a core SDK component and hands out feed view
 * models, repositories and use cases from it. A caller gets a FeedComponent.Factory from factory()
 * and passes it a Context and a BGSdkComponent. FeedComponentImpl then wires one provider per
 * binding in initialize followed by initialize2. Core services are read from the BGSdkComponent on
 * every request, while feed repositories and use cases wrapped in DoubleCheck are built once per
 * component and shared by every view model and by the logout use case.
 */
package com.lanmedor.feedCore.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.lanmedor.core.analytics.BGAnalyticsTracker;
import com.lanmedor.core.analytics.LocationInfoProvider;
import com.lanmedor.core.analytics.UserInfoProvider;
import com.lanmedor.core.auth.AuthInterface;
import com.lanmedor.core.auth.AuthManager;
import com.lanmedor.core.designsystem.IDesignSystemProvider;
import com.lanmedor.core.di.BGDaggerViewModelFactory;
import com.lanmedor.core.di.BGSdkComponent;
import com.lanmedor.core.feed.IFeedProvider;
import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.network.URLConstants;
import com.lanmedor.core.player.BGAudioManager;
import com.lanmedor.core.player.BGPlayerManager;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.core.repository.LinkOutDataRepository;
import com.lanmedor.core.repository.LinkOutMetaDataRepository;
import com.lanmedor.core.repository.LocationInfoRepository;
import com.lanmedor.core.repository.LocationInfoRepository_Factory;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;
import com.lanmedor.feedCore.bgInstream.BGInstreamAudioSessionRegistry;
import com.lanmedor.feedCore.bgInstream.BGInstreamAudioSessionRegistry_Factory;
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer;
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer_Factory;
import com.lanmedor.feedCore.explore.ExploreViewModel;
import com.lanmedor.feedCore.explore.ExploreViewModel_Factory;
import com.lanmedor.feedCore.repository.BrandItemRepository;
import com.lanmedor.feedCore.repository.BrandItemRepository_Factory;
import com.lanmedor.feedCore.repository.EmbedDataRepository;
import com.lanmedor.feedCore.repository.EmbedDataRepository_Factory;
import com.lanmedor.feedCore.repository.ExploreViewRepository;
import com.lanmedor.feedCore.repository.ExploreViewRepository_Factory;
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository;
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository_Factory;
import com.lanmedor.feedCore.repository.FeedDataRepository;
import com.lanmedor.feedCore.repository.FeedDataRepository_Factory;
import com.lanmedor.feedCore.repository.FeedListRepository;
import com.lanmedor.feedCore.repository.FeedListRepository_Factory;
import com.lanmedor.feedCore.repository.FeedMenuRepository;
import com.lanmedor.feedCore.repository.FeedMenuRepository_Factory;
import com.lanmedor.feedCore.repository.PlacementDataRepository;
import com.lanmedor.feedCore.repository.PlacementDataRepository_Factory;
import com.lanmedor.feedCore.repository.SparkRepository;
import com.lanmedor.feedCore.repository.SparkRepository_Factory;
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase;
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase_Factory;
import com.lanmedor.feedCore.usecase.feed.LoadCommunityFeedUseCase;
import com.lanmedor.feedCore.usecase.feed.LoadCommunityFeedUseCase_Factory;
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase;
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase_Factory;
import com.lanmedor.feedCore.usecase.feed.LoadMenuFeedUseCase;
import com.lanmedor.feedCore.usecase.feed.LoadMenuFeedUseCase_Factory;
import com.lanmedor.feedCore.usecase.logout.LogoutUseCase;
import com.lanmedor.feedCore.usecase.logout.LogoutUseCase_Factory;
import com.lanmedor.feedCore.usecase.menu.LoadFeedBrandCommunitiesUseCase;
import com.lanmedor.feedCore.usecase.menu.LoadFeedBrandCommunitiesUseCase_Factory;
import com.lanmedor.feedCore.usecase.menu.LoadFeedMenusUseCase;
import com.lanmedor.feedCore.usecase.menu.LoadFeedMenusUseCase_Factory;
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase;
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase_Factory;
import com.lanmedor.feedCore.usecase.standardwall.LoadStandardWallBootstrapUseCase;
import com.lanmedor.feedCore.usecase.standardwall.LoadStandardWallBootstrapUseCase_Factory;
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel;
import com.lanmedor.feedCore.viewmodel.BGInstreamAdViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel;
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.EmbedViewModel;
import com.lanmedor.feedCore.viewmodel.EmbedViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.FeedViewModel;
import com.lanmedor.feedCore.viewmodel.FeedViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.PlacementViewModel;
import com.lanmedor.feedCore.viewmodel.PlacementViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.SWFeedPageViewModel;
import com.lanmedor.feedCore.viewmodel.SWFeedPageViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel;
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel_Factory;
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel;
import com.lanmedor.feedCore.viewmodel.StandardWallViewModel_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger component implementation for FeedComponent. The private constructor blocks instances, so
 * factory() is the only entry point.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFeedComponent {
  private DaggerFeedComponent() {
  }

  // Returns a new stateless Factory on each call, so callers may keep one or ask again; every
  // create call on it yields a separate graph with its own cached repositories.
  public static FeedComponent.Factory factory() {
    return new Factory();
  }

  // Checks both arguments and builds the component. Nothing is cached here, so two create calls
  // give two graphs that share nothing except what the core component itself returns.
  private static final class Factory implements FeedComponent.Factory {
    @Override
    public FeedComponent create(Context context, BGSdkComponent coreComponent) {
      // Both arguments are rejected with a NullPointerException up front. Without this, a null
      // Context would only fail later, when InstanceFactory.create wraps it inside initialize.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(coreComponent);
      // The constructor takes the core component first and the context second, which is the
      // reverse of create's parameter order.
      return new FeedComponentImpl(coreComponent, context);
    }
  }

  // Holds one provider field per binding. Fields are assigned once in the constructor and only
  // read afterwards. Any factory created after a field is set captures that provider object, so
  // the fields must not be reassigned later.
  private static final class FeedComponentImpl implements FeedComponent {
    /**
     * Kept so that sharedPrefProvider() can read straight from the core component without going
     * through a provider wrapper.
     */
    private final BGSdkComponent bGSdkComponent;

    private final FeedComponentImpl feedComponentImpl = this;

    /**
     * Provider fields are package-private and non-final because they are assigned in initialize
     * and initialize2 rather than in field initializers. A factory that receives a field before it
     * is assigned would capture null.
     */
    Provider<BrandConfigRepository> brandConfigRepoProvider;

    Provider<ThemeRepository> themeRepoProvider;

    Provider<IDesignSystemProvider> designSystemProvider;

    Provider<IFeedProvider> feedTrackerProvider;

    Provider<BGPlayerManager> playerManagerProvider;

    Provider<BGAnalyticsTracker> analyticsTrackerProvider;

    /**
     * Wrapped in DoubleCheck in initialize, so every view model that takes a renderer gets the
     * same BGFeedUIRenderer instance for the life of this component.
     */
    Provider<BGFeedUIRenderer> bGFeedUIRendererProvider;

    Provider<BGNetworkManager> networkManagerProvider;

    Provider<SparkRepository> sparkRepositoryProvider;

    Provider<AuthManager> authManagerProvider;

    Provider<AuthInterface> authInterfaceProvider;

    Provider<InteractionManager> interactionManagerProvider;

    Provider<URLConstants> urlConstantsProvider;

    Provider<BrandItemRepository> brandItemRepositoryProvider;

    Provider<CoroutineScope> coroutineScopeProvider;

    Provider<EmbedDataRepository> embedDataRepositoryProvider;

    Provider<FeedDataRepository> feedDataRepositoryProvider;

    /**
     * Holds the Context passed to create, not one taken from the core component; only
     * FeedListRepository consumes it.
     */
    Provider<Context> contextProvider;

    Provider<BGSharedPrefProvider> sharedPrefProvider;

    Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider;

    Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

    Provider<FeedListRepository> feedListRepositoryProvider;

    Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider;

    Provider<LoadFeedUseCase> loadFeedUseCaseProvider;

    Provider<EmbedViewModel> embedViewModelProvider;

    Provider<PlacementDataRepository> placementDataRepositoryProvider;

    Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider;

    Provider<PlacementViewModel> placementViewModelProvider;

    Provider<FeedViewModel> feedViewModelProvider;

    Provider<FeedMenuRepository> feedMenuRepositoryProvider;

    Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider;

    Provider<LoadFeedMenusUseCase> loadFeedMenusUseCaseProvider;

    Provider<LoadFeedBrandCommunitiesUseCase> loadFeedBrandCommunitiesUseCaseProvider;

    Provider<LoadStandardWallBootstrapUseCase> loadStandardWallBootstrapUseCaseProvider;

    Provider<StandardWallViewModel> standardWallViewModelProvider;

    Provider<BGInstreamAdViewModel> bGInstreamAdViewModelProvider;

    /**
     * Unlike contextProvider, this comes from the core component's application(), and only the
     * instream audio ad view model uses it.
     */
    Provider<Application> applicationProvider;

    Provider<BGAudioManager> audioManagerProvider;

    Provider<LocationInfoProvider> locationInfoProvider;

    /**
     * This field is not wrapped in DoubleCheck, so each BGInstreamAudioAdViewModel built gets a
     * fresh LocationInfoRepository.
     */
    Provider<LocationInfoRepository> locationInfoRepositoryProvider;

    Provider<BGInstreamAudioAdViewModel> bGInstreamAudioAdViewModelProvider;

    Provider<LoadMenuFeedUseCase> loadMenuFeedUseCaseProvider;

    Provider<LoadCommunityFeedUseCase> loadCommunityFeedUseCaseProvider;

    Provider<SWFeedPageViewModel> sWFeedPageViewModelProvider;

    Provider<ExploreViewRepository> exploreViewRepositoryProvider;

    Provider<ExploreViewModel> exploreViewModelProvider;

    Provider<SectionFeedPageViewModel> sectionFeedPageViewModelProvider;

    /**
     * Memoized, so bgInstreamAudioSessionRegistry() returns one registry per component instance; a
     * second component has its own.
     */
    Provider<BGInstreamAudioSessionRegistry> bGInstreamAudioSessionRegistryProvider;

    Provider<UserInfoProvider> userInfoProvider;

    Provider<LogoutUseCase> logoutUseCaseProvider;

    /**
     * Stores the core component, then fills every provider field.
     */
    FeedComponentImpl(BGSdkComponent bGSdkComponentParam, Context contextParam) {
      this.bGSdkComponent = bGSdkComponentParam;

      // initialize must run first because initialize2 reads fields it sets, such as
      // coroutineScopeProvider, feedListRepositoryProvider and loadEmbedUseCaseProvider. Reversing
      // the two calls would hand null providers to those factories.
      initialize(bGSdkComponentParam, contextParam);
      initialize2(bGSdkComponentParam, contextParam);

    }

    /**
     * Builds a fresh map on each call with 9 entries keyed by view model class. It is sized to
     * match the number of put calls.
     */
    @SuppressWarnings("unchecked")
    Map mapOfClassOfAndProviderOfViewModelBuilder() {
      // Each typed provider, for example Provider<EmbedViewModel>, is cast to raw Provider because
      // Java generics do not treat it as a Provider<ViewModel>. The map values are the unmemoized
      // view model providers, so each get() on a value builds a new view model.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(9).put(EmbedViewModel.class, (Provider) embedViewModelProvider).put(PlacementViewModel.class, (Provider) placementViewModelProvider).put(FeedViewModel.class, (Provider) feedViewModelProvider).put(StandardWallViewModel.class, (Provider) standardWallViewModelProvider).put(BGInstreamAdViewModel.class, (Provider) bGInstreamAdViewModelProvider).put(BGInstreamAudioAdViewModel.class, (Provider) bGInstreamAudioAdViewModelProvider).put(SWFeedPageViewModel.class, (Provider) sWFeedPageViewModelProvider).put(ExploreViewModel.class, (Provider) exploreViewModelProvider).put(SectionFeedPageViewModel.class, (Provider) sectionFeedPageViewModelProvider).build();
    }

    /**
     * Exposes the same map under the javax.inject.Provider value type that
     * BGDaggerViewModelFactory takes. dagger.internal.Provider values fit there because that type
     * extends javax.inject.Provider.
     */
    @SuppressWarnings("unchecked")
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return mapOfClassOfAndProviderOfViewModelBuilder();
    }

    /**
     * Wires the core-service wrappers, then the repositories and use cases that the embed view
     * model needs, and finally embedViewModelProvider. Each line may only use fields set above it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BGSdkComponent bGSdkComponentParam, final Context contextParam) {
      // Core wrappers hold the BGSdkComponent and call it on every get(). They add no caching, so
      // a binding is stable only if the core component returns the same object each time.
      this.brandConfigRepoProvider = new BrandConfigRepoProviderProvider(bGSdkComponentParam);
      this.themeRepoProvider = new ThemeRepoProviderProvider(bGSdkComponentParam);
      this.designSystemProvider = new DesignSystemProviderProvider(bGSdkComponentParam);
      this.feedTrackerProvider = new FeedTrackerProvider(bGSdkComponentParam);
      this.playerManagerProvider = new PlayerManagerProvider(bGSdkComponentParam);
      this.analyticsTrackerProvider = new AnalyticsTrackerProvider(bGSdkComponentParam);
      // DoubleCheck.provider caches the first object the inner factory returns and gives it back
      // on later get() calls, with thread-safe lazy creation. This makes the renderer one instance
      // per component.
      this.bGFeedUIRendererProvider = DoubleCheck.provider(BGFeedUIRenderer_Factory.create());
      this.networkManagerProvider = new NetworkManagerProvider(bGSdkComponentParam);
      // Scoped like the renderer. The network manager is looked up only when the repository is
      // first created, not now.
      this.sparkRepositoryProvider = DoubleCheck.provider(SparkRepository_Factory.create(networkManagerProvider));
      this.authManagerProvider = new AuthManagerProvider(bGSdkComponentParam);
      this.authInterfaceProvider = new AuthInterfaceProvider(bGSdkComponentParam);
      this.interactionManagerProvider = new InteractionManagerProvider(bGSdkComponentParam);
      this.urlConstantsProvider = new UrlConstantsProvider(bGSdkComponentParam);
      this.brandItemRepositoryProvider = DoubleCheck.provider(BrandItemRepository_Factory.create(urlConstantsProvider, networkManagerProvider));
      this.coroutineScopeProvider = new CoroutineScopeProvider(bGSdkComponentParam);
      this.embedDataRepositoryProvider = DoubleCheck.provider(EmbedDataRepository_Factory.create(coroutineScopeProvider, networkManagerProvider));
      this.feedDataRepositoryProvider = DoubleCheck.provider(FeedDataRepository_Factory.create(networkManagerProvider));
      // Wraps the Context passed to create so it can be injected like any other provider; get()
      // always returns that same object.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.sharedPrefProvider = new SharedPrefProviderProvider(bGSdkComponentParam);
      this.linkOutMetaDataRepositoryProvider = new LinkOutMetaDataRepositoryProvider(bGSdkComponentParam);
      this.linkOutDataRepositoryProvider = new LinkOutDataRepositoryProvider(bGSdkComponentParam);
      // Depends on feedDataRepositoryProvider, so it must be assigned after that provider and before
      // the use cases and view models that take it.
      this.feedListRepositoryProvider = DoubleCheck.provider(FeedListRepository_Factory.create(feedDataRepositoryProvider, contextProvider, sharedPrefProvider, linkOutMetaDataRepositoryProvider, linkOutDataRepositoryProvider, networkManagerProvider));
      // Both use cases are memoized, so the embed, placement and section view models share a
      // single LoadFeedUseCase and therefore a single FeedListRepository.
      this.loadEmbedUseCaseProvider = DoubleCheck.provider(LoadEmbedUseCase_Factory.create(embedDataRepositoryProvider));
      this.loadFeedUseCaseProvider = DoubleCheck.provider(LoadFeedUseCase_Factory.create(feedListRepositoryProvider));
      // No DoubleCheck here. Each request through viewModelFactory creates a new EmbedViewModel,
      // while the scoped repositories and use cases passed to it stay shared.
      this.embedViewModelProvider = EmbedViewModel_Factory.create(brandConfigRepoProvider, themeRepoProvider, designSystemProvider, feedTrackerProvider, playerManagerProvider, analyticsTrackerProvider, bGFeedUIRendererProvider, sparkRepositoryProvider, authManagerProvider, authInterfaceProvider, interactionManagerProvider, brandItemRepositoryProvider, embedDataRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadEmbedUseCaseProvider, loadFeedUseCaseProvider);
    }

    /**
     * Wires the remaining repositories, use cases and view models, plus the objects served
     * directly by the component methods, registry and logout. It relies on every field set in
     * initialize.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final BGSdkComponent bGSdkComponentParam, final Context contextParam) {
      // Uses the same coroutine scope and network manager providers as EmbedDataRepository, but
      // yields a separate, memoized PlacementDataRepository.
      this.placementDataRepositoryProvider = DoubleCheck.provider(PlacementDataRepository_Factory.create(coroutineScopeProvider, networkManagerProvider));
      this.loadPlacementUseCaseProvider = DoubleCheck.provider(LoadPlacementUseCase_Factory.create(placementDataRepositoryProvider));
      this.placementViewModelProvider = PlacementViewModel_Factory.create(brandConfigRepoProvider, themeRepoProvider, designSystemProvider, feedTrackerProvider, playerManagerProvider, bGFeedUIRendererProvider, sparkRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider, brandItemRepositoryProvider, placementDataRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, analyticsTrackerProvider, loadPlacementUseCaseProvider, loadFeedUseCaseProvider);
      // FeedViewModel takes only the player manager and link-out data repository, both read from
      // the core component on each build.
      this.feedViewModelProvider = FeedViewModel_Factory.create(playerManagerProvider, linkOutDataRepositoryProvider);
      this.feedMenuRepositoryProvider = DoubleCheck.provider(FeedMenuRepository_Factory.create(networkManagerProvider));
      this.feedBrandCommunityRepositoryProvider = DoubleCheck.provider(FeedBrandCommunityRepository_Factory.create(sharedPrefProvider, networkManagerProvider));
      this.loadFeedMenusUseCaseProvider = DoubleCheck.provider(LoadFeedMenusUseCase_Factory.create(feedMenuRepositoryProvider));
      this.loadFeedBrandCommunitiesUseCaseProvider = DoubleCheck.provider(LoadFeedBrandCommunitiesUseCase_Factory.create(feedBrandCommunityRepositoryProvider));
      // The bootstrap use case is given the same memoized loadEmbed and loadPlacement use cases
      // that the embed and placement view models hold. Work cached in them is shared across the
      // standard wall, embed and placement screens.
      this.loadStandardWallBootstrapUseCaseProvider = DoubleCheck.provider(LoadStandardWallBootstrapUseCase_Factory.create(brandConfigRepoProvider, loadEmbedUseCaseProvider, loadPlacementUseCaseProvider, loadFeedMenusUseCaseProvider, loadFeedBrandCommunitiesUseCaseProvider));
      // Unscoped, so each StandardWallViewModel is new, but its menu and community repositories
      // are the scoped instances that LogoutUseCase also receives.
      this.standardWallViewModelProvider = StandardWallViewModel_Factory.create(brandConfigRepoProvider, feedMenuRepositoryProvider, feedBrandCommunityRepositoryProvider, themeRepoProvider, loadStandardWallBootstrapUseCaseProvider, interactionManagerProvider);
      this.bGInstreamAdViewModelProvider = BGInstreamAdViewModel_Factory.create(brandConfigRepoProvider, brandItemRepositoryProvider, themeRepoProvider, designSystemProvider, bGFeedUIRendererProvider, feedTrackerProvider, playerManagerProvider, analyticsTrackerProvider, sparkRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider);
      this.applicationProvider = new ApplicationProvider(bGSdkComponentParam);
      this.audioManagerProvider = new AudioManagerProvider(bGSdkComponentParam);
      this.locationInfoProvider = new LocationInfoProviderProvider(bGSdkComponentParam);
      // The raw Provider cast fits the factory's return type to the field type. The result is not
      // memoized, as noted on the field.
      this.locationInfoRepositoryProvider = (Provider) LocationInfoRepository_Factory.create(locationInfoProvider, networkManagerProvider);
      // Application comes from the core component here rather than from contextProvider.
      this.bGInstreamAudioAdViewModelProvider = BGInstreamAudioAdViewModel_Factory.create(applicationProvider, audioManagerProvider, locationInfoRepositoryProvider, sharedPrefProvider, analyticsTrackerProvider);
      // The menu and community feed use cases are separate memoized objects, but both wrap the
      // same FeedListRepository instance.
      this.loadMenuFeedUseCaseProvider = DoubleCheck.provider(LoadMenuFeedUseCase_Factory.create(feedListRepositoryProvider));
      this.loadCommunityFeedUseCaseProvider = DoubleCheck.provider(LoadCommunityFeedUseCase_Factory.create(feedListRepositoryProvider));
      this.sWFeedPageViewModelProvider = SWFeedPageViewModel_Factory.create(brandConfigRepoProvider, themeRepoProvider, designSystemProvider, feedTrackerProvider, playerManagerProvider, analyticsTrackerProvider, bGFeedUIRendererProvider, sparkRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadMenuFeedUseCaseProvider, loadCommunityFeedUseCaseProvider, brandItemRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider, embedDataRepositoryProvider, placementDataRepositoryProvider);
      // Reuses the scoped BrandItemRepository, so the explore screen reads the same instance the
      // feed view models use.
      this.exploreViewRepositoryProvider = DoubleCheck.provider(ExploreViewRepository_Factory.create(brandItemRepositoryProvider, networkManagerProvider));
      this.exploreViewModelProvider = ExploreViewModel_Factory.create(authManagerProvider, authInterfaceProvider, urlConstantsProvider, exploreViewRepositoryProvider, brandConfigRepoProvider);
      this.sectionFeedPageViewModelProvider = SectionFeedPageViewModel_Factory.create(brandConfigRepoProvider, themeRepoProvider, designSystemProvider, feedTrackerProvider, playerManagerProvider, analyticsTrackerProvider, bGFeedUIRendererProvider, sparkRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadFeedUseCaseProvider, brandItemRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider);
      // The registry has no dependencies. Memoizing it is what makes
      // bgInstreamAudioSessionRegistry() return one shared instance.
      this.bGInstreamAudioSessionRegistryProvider = DoubleCheck.provider(BGInstreamAudioSessionRegistry_Factory.create());
      this.userInfoProvider = new UserInfoProviderProvider(bGSdkComponentParam);
      // Assigned last because it takes twelve providers from both initialize methods. Since the
      // feed repositories are memoized, logout operates on the same repository instances the view
      // models were given, not on copies.
      this.logoutUseCaseProvider = DoubleCheck.provider(LogoutUseCase_Factory.create(feedDataRepositoryProvider, feedListRepositoryProvider, embedDataRepositoryProvider, placementDataRepositoryProvider, sparkRepositoryProvider, feedBrandCommunityRepositoryProvider, feedMenuRepositoryProvider, brandConfigRepoProvider, linkOutDataRepositoryProvider, themeRepoProvider, sharedPrefProvider, userInfoProvider));
    }

    /**
     * Returns a new factory holding a freshly built map on every call. Asking it for
     * FeedViewModel, for example, runs FeedViewModel_Factory, which calls
     * playerManagerProvider.get() and linkOutDataRepositoryProvider.get(), and each of those asks
     * the core component again.
     */
    @Override
    public BGDaggerViewModelFactory viewModelFactory() {
      return new BGDaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public BGInstreamAudioSessionRegistry bgInstreamAudioSessionRegistry() {
      // The same registry object is returned on every call for this component, as DoubleCheck
      // caches it.
      return bGInstreamAudioSessionRegistryProvider.get();
    }

    @Override
    public BGSharedPrefProvider sharedPrefProvider() {
      // Reads the core component directly, without the sharedPrefProvider field and without a null
      // check, so whatever the core returns, null included, reaches the caller.
      return bGSdkComponent.sharedPrefProvider();
    }

    @Override
    public LogoutUseCase logoutUseCase() {
      // Returns the single memoized LogoutUseCase; its first call creates it and, through it, any
      // scoped repositories not yet built.
      return logoutUseCaseProvider.get();
    }

    @Override
    public FeedListRepository feedListRepository() {
      // Returns the same FeedListRepository that the load-feed use cases and the feed view models
      // hold, so state set on it is visible to them.
      return feedListRepositoryProvider.get();
    }

    /**
     * Adapts one BGSdkComponent accessor to a Provider. The other nested provider classes below
     * follow the same shape and only differ in the accessor called and whether the result is
     * null-checked.
     */
    private static final class BrandConfigRepoProviderProvider implements Provider<BrandConfigRepository> {
      private final BGSdkComponent bGSdkComponent;

      BrandConfigRepoProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BrandConfigRepository get() {
        // checkNotNullFromComponent throws NullPointerException if the core component returns
        // null, so a missing BrandConfigRepository fails when a consumer is built rather than
        // later inside it.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.brandConfigRepoProvider());
      }
    }

    private static final class ThemeRepoProviderProvider implements Provider<ThemeRepository> {
      private final BGSdkComponent bGSdkComponent;

      ThemeRepoProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public ThemeRepository get() {
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.themeRepoProvider());
      }
    }

    private static final class DesignSystemProviderProvider implements Provider<IDesignSystemProvider> {
      private final BGSdkComponent bGSdkComponent;

      DesignSystemProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public IDesignSystemProvider get() {
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.designSystemProvider());
      }
    }

    private static final class FeedTrackerProvider implements Provider<IFeedProvider> {
      private final BGSdkComponent bGSdkComponent;

      FeedTrackerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public IFeedProvider get() {
        // Unlike most wrappers, this one passes the core result through without a null check, so a
        // null IFeedProvider can reach the view models that take it.
        return bGSdkComponent.feedTracker();
      }
    }

    private static final class PlayerManagerProvider implements Provider<BGPlayerManager> {
      private final BGSdkComponent bGSdkComponent;

      PlayerManagerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BGPlayerManager get() {
        // A null player manager from the core component fails here with NullPointerException.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.playerManager());
      }
    }

    private static final class AnalyticsTrackerProvider implements Provider<BGAnalyticsTracker> {
      private final BGSdkComponent bGSdkComponent;

      AnalyticsTrackerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BGAnalyticsTracker get() {
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.analyticsTracker());
      }
    }

    private static final class NetworkManagerProvider implements Provider<BGNetworkManager> {
      private final BGSdkComponent bGSdkComponent;

      NetworkManagerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BGNetworkManager get() {
        // Every repository built on the network manager calls this on first creation; a null
        // result fails there.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.networkManager());
      }
    }

    private static final class AuthManagerProvider implements Provider<AuthManager> {
      private final BGSdkComponent bGSdkComponent;

      AuthManagerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public AuthManager get() {
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.authManager());
      }
    }

    private static final class AuthInterfaceProvider implements Provider<AuthInterface> {
      private final BGSdkComponent bGSdkComponent;

      AuthInterfaceProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public AuthInterface get() {
        // Also unchecked, so consumers such as the explore and feed view models may receive a null
        // AuthInterface.
        return bGSdkComponent.authInterface();
      }
    }

    private static final class InteractionManagerProvider implements Provider<InteractionManager> {
      private final BGSdkComponent bGSdkComponent;

      InteractionManagerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public InteractionManager get() {
        // Called anew on each get(); memoized view models are not involved, so each new view model
        // sees whatever instance the core returns at that moment.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.interactionManager());
      }
    }

    private static final class UrlConstantsProvider implements Provider<URLConstants> {
      private final BGSdkComponent bGSdkComponent;

      UrlConstantsProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public URLConstants get() {
        // Read by BrandItemRepository and ExploreViewModel; a null result throws
        // NullPointerException here.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.urlConstants());
      }
    }

    private static final class CoroutineScopeProvider implements Provider<CoroutineScope> {
      private final BGSdkComponent bGSdkComponent;

      CoroutineScopeProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public CoroutineScope get() {
        // The scope handed to the embed and placement data repositories comes from here; a null
        // scope throws before either repository is built.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.coroutineScope());
      }
    }

    private static final class SharedPrefProviderProvider implements Provider<BGSharedPrefProvider> {
      private final BGSdkComponent bGSdkComponent;

      SharedPrefProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BGSharedPrefProvider get() {
        // Unchecked pass-through, matching sharedPrefProvider(); FeedListRepository,
        // FeedBrandCommunityRepository, LogoutUseCase and the audio ad view model all take this
        // value.
        return bGSdkComponent.sharedPrefProvider();
      }
    }

    private static final class LinkOutMetaDataRepositoryProvider implements Provider<LinkOutMetaDataRepository> {
      private final BGSdkComponent bGSdkComponent;

      LinkOutMetaDataRepositoryProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public LinkOutMetaDataRepository get() {
        // Only FeedListRepository consumes this, and only when it is first created, since that
        // repository is memoized.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.linkOutMetaDataRepository());
      }
    }

    private static final class LinkOutDataRepositoryProvider implements Provider<LinkOutDataRepository> {
      private final BGSdkComponent bGSdkComponent;

      LinkOutDataRepositoryProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public LinkOutDataRepository get() {
        // Feeds FeedListRepository, FeedViewModel and LogoutUseCase. Only FeedViewModel reads it
        // again on each new build, because the other two are memoized.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.linkOutDataRepository());
      }
    }

    private static final class ApplicationProvider implements Provider<Application> {
      private final BGSdkComponent bGSdkComponent;

      ApplicationProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public Application get() {
        // Only the instream audio ad view model uses the Application. A null from the core
        // component throws here.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.application());
      }
    }

    private static final class AudioManagerProvider implements Provider<BGAudioManager> {
      private final BGSdkComponent bGSdkComponent;

      AudioManagerProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public BGAudioManager get() {
        // Called once per new BGInstreamAudioAdViewModel, because that view model provider is
        // unscoped.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.audioManager());
      }
    }

    private static final class LocationInfoProviderProvider implements Provider<LocationInfoProvider> {
      private final BGSdkComponent bGSdkComponent;

      LocationInfoProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public LocationInfoProvider get() {
        // Read each time a LocationInfoRepository is built, which is once per audio ad view model,
        // as that repository is unscoped.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.locationInfoProvider());
      }
    }

    private static final class UserInfoProviderProvider implements Provider<UserInfoProvider> {
      private final BGSdkComponent bGSdkComponent;

      UserInfoProviderProvider(BGSdkComponent bGSdkComponent) {
        this.bGSdkComponent = bGSdkComponent;
      }

      @Override
      public UserInfoProvider get() {
        // Only LogoutUseCase consumes this, so the null check runs once, when that memoized use
        // case is first requested.
        return Preconditions.checkNotNullFromComponent(bGSdkComponent.userInfoProvider());
      }
    }
  }
}
