/*
 * Builds SWFeedPageViewModel objects for Dagger from eighteen dependencies, each held behind its
 * own Provider. A caller first gets the factory through create, which only stores the providers,
 * so nothing is resolved until get is called. Each get call asks every provider for a value, in
 * constructor order, and hands the results to newInstance, which calls the view model constructor
 * with them. The factory keeps no view model of its own, so every get returns a new instance.
 * Whether the dependencies themselves are shared between instances depends only on what each
 * provider returns.
 */
package com.lanmedor.feedCore.viewmodel;

import com.lanmedor.core.analytics.BGAnalyticsTracker;
import com.lanmedor.core.auth.AuthInterface;
import com.lanmedor.core.auth.AuthManager;
import com.lanmedor.core.designsystem.IDesignSystemProvider;
import com.lanmedor.core.feed.IFeedProvider;
import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.player.BGPlayerManager;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer;
import com.lanmedor.feedCore.repository.BrandItemRepository;
import com.lanmedor.feedCore.repository.EmbedDataRepository;
import com.lanmedor.feedCore.repository.FeedDataRepository;
import com.lanmedor.feedCore.repository.FeedListRepository;
import com.lanmedor.feedCore.repository.PlacementDataRepository;
import com.lanmedor.feedCore.repository.SparkRepository;
import com.lanmedor.feedCore.usecase.feed.LoadCommunityFeedUseCase;
import com.lanmedor.feedCore.usecase.feed.LoadMenuFeedUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SWFeedPageViewModel_Factory implements Factory<SWFeedPageViewModel> {
  // There is one final field per constructor argument of the view model, in the same order. Each
  // is assigned once in the constructor and read only in get, so the factory holds no other state
  // and can serve any number of get calls.
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<IDesignSystemProvider> designSystemProvider;

  private final Provider<IFeedProvider> feedProvider;

  private final Provider<BGPlayerManager> playerManagerProvider;

  private final Provider<BGAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BGFeedUIRenderer> bgFeedUIRendererProvider;

  private final Provider<SparkRepository> sparkRepositoryProvider;

  private final Provider<FeedDataRepository> feedDataRepositoryProvider;

  private final Provider<FeedListRepository> feedListRepositoryProvider;

  private final Provider<LoadMenuFeedUseCase> loadMenuFeedUseCaseProvider;

  private final Provider<LoadCommunityFeedUseCase> loadCommunityFeedUseCaseProvider;

  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  private final Provider<EmbedDataRepository> embedDataRepositoryProvider;

  private final Provider<PlacementDataRepository> placementDataRepositoryProvider;

  // Stores the providers as given, without checking or calling them. A null provider is accepted
  // here and fails with a NullPointerException only when get dereferences it.
  private SWFeedPageViewModel_Factory(Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadMenuFeedUseCase> loadMenuFeedUseCaseProvider,
      Provider<LoadCommunityFeedUseCase> loadCommunityFeedUseCaseProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.designSystemProvider = designSystemProvider;
    this.feedProvider = feedProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.bgFeedUIRendererProvider = bgFeedUIRendererProvider;
    this.sparkRepositoryProvider = sparkRepositoryProvider;
    this.feedDataRepositoryProvider = feedDataRepositoryProvider;
    this.feedListRepositoryProvider = feedListRepositoryProvider;
    this.loadMenuFeedUseCaseProvider = loadMenuFeedUseCaseProvider;
    this.loadCommunityFeedUseCaseProvider = loadCommunityFeedUseCaseProvider;
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
    this.embedDataRepositoryProvider = embedDataRepositoryProvider;
    this.placementDataRepositoryProvider = placementDataRepositoryProvider;
  }

  @Override
  public SWFeedPageViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // brandConfigRepositoryProvider first and placementDataRepositoryProvider last. If one throws,
    // the providers after it are never called and no view model is built. Calling get twice runs
    // all eighteen providers twice and returns two distinct view models.
    return newInstance(brandConfigRepositoryProvider.get(), themeRepositoryProvider.get(), designSystemProvider.get(), feedProvider.get(), playerManagerProvider.get(), analyticsTrackerProvider.get(), bgFeedUIRendererProvider.get(), sparkRepositoryProvider.get(), feedDataRepositoryProvider.get(), feedListRepositoryProvider.get(), loadMenuFeedUseCaseProvider.get(), loadCommunityFeedUseCaseProvider.get(), brandItemRepositoryProvider.get(), interactionManagerProvider.get(), authManagerProvider.get(), authInterfaceProvider.get(), embedDataRepositoryProvider.get(), placementDataRepositoryProvider.get());
  }

  // Static entry point that wires a factory from providers. Because it calls no provider, building
  // the factory cannot fail on a dependency that cannot be supplied; such failures surface only at
  // the first get.
  public static SWFeedPageViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadMenuFeedUseCase> loadMenuFeedUseCaseProvider,
      Provider<LoadCommunityFeedUseCase> loadCommunityFeedUseCaseProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider) {
    // Arguments are passed by position, not by name, so their order here must match the private
    // constructor exactly. Each parameter has its own declared type, so a swap is caught at
    // compile time unless one of the two types is assignable to the other.
    return new SWFeedPageViewModel_Factory(brandConfigRepositoryProvider, themeRepositoryProvider, designSystemProvider, feedProvider, playerManagerProvider, analyticsTrackerProvider, bgFeedUIRendererProvider, sparkRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadMenuFeedUseCaseProvider, loadCommunityFeedUseCaseProvider, brandItemRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider, embedDataRepositoryProvider, placementDataRepositoryProvider);
  }

  // Builds a view model directly from ready-made dependencies, bypassing the providers, so code
  // that already holds the objects can construct one without a Dagger graph. Nothing is checked or
  // cached: the arguments go straight to the constructor, and each call yields a new instance.
  public static SWFeedPageViewModel newInstance(BrandConfigRepository brandConfigRepository,
      ThemeRepository themeRepository, IDesignSystemProvider designSystemProvider,
      IFeedProvider feedProvider, BGPlayerManager playerManager,
      BGAnalyticsTracker analyticsTracker, BGFeedUIRenderer bgFeedUIRenderer,
      SparkRepository sparkRepository, FeedDataRepository feedDataRepository,
      FeedListRepository feedListRepository, LoadMenuFeedUseCase loadMenuFeedUseCase,
      LoadCommunityFeedUseCase loadCommunityFeedUseCase, BrandItemRepository brandItemRepository,
      InteractionManager interactionManager, AuthManager authManager, AuthInterface authInterface,
      EmbedDataRepository embedDataRepository, PlacementDataRepository placementDataRepository) {
    // The argument order follows the SWFeedPageViewModel constructor. Unlike the section page view
    // model, it takes separate menu and community feed use cases, plus embed and placement data
    // repositories.
    return new SWFeedPageViewModel(brandConfigRepository, themeRepository, designSystemProvider, feedProvider, playerManager, analyticsTracker, bgFeedUIRenderer, sparkRepository, feedDataRepository, feedListRepository, loadMenuFeedUseCase, loadCommunityFeedUseCase, brandItemRepository, interactionManager, authManager, authInterface, embedDataRepository, placementDataRepository);
  }
}
