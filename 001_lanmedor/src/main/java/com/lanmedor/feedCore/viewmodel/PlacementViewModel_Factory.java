/*
 * Builds PlacementViewModel instances for the Dagger graph from seventeen dependencies. The graph
 * hands one provider per dependency to create, and the factory stores them. Each get call resolves
 * every provider and forwards the values to newInstance, which calls the PlacementViewModel
 * constructor. The dependencies overlap heavily with the embed view model's factory, but this one
 * uses a placement data repository and a placement load use case and orders its parameters
 * differently. Besides the providers the factory holds no state.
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
import com.lanmedor.feedCore.repository.FeedDataRepository;
import com.lanmedor.feedCore.repository.FeedListRepository;
import com.lanmedor.feedCore.repository.PlacementDataRepository;
import com.lanmedor.feedCore.repository.SparkRepository;
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase;
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty, so no scope and no qualifier are recorded for this binding.
 * The suppression list covers unchecked and raw generic use and Java access to Kotlin internal
 * declarations.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlacementViewModel_Factory implements Factory<PlacementViewModel> {
  // The provider fields are final and assigned once in the constructor. Null is not checked, so a
  // missing provider surfaces as a NullPointerException on the first get rather than in create.
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<IDesignSystemProvider> designSystemProvider;

  private final Provider<IFeedProvider> feedProvider;

  private final Provider<BGPlayerManager> playerManagerProvider;

  private final Provider<BGFeedUIRenderer> bgFeedUIRendererProvider;

  private final Provider<SparkRepository> sparkRepositoryProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<PlacementDataRepository> placementDataRepositoryProvider;

  private final Provider<FeedDataRepository> feedDataRepositoryProvider;

  private final Provider<FeedListRepository> feedListRepositoryProvider;

  // In this factory the analytics tracker provider comes fifteenth, just before the two use cases,
  // whereas the embed factory places it sixth. The interaction manager also sits ahead of the two
  // auth providers here. Code copied between the two factories must follow each one's own order.
  private final Provider<BGAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider;

  private final Provider<LoadFeedUseCase> loadFeedUseCaseProvider;

  // The constructor is private, so create is the only entry point. It only stores the providers
  // and resolves none of them yet.
  private PlacementViewModel_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.designSystemProvider = designSystemProvider;
    this.feedProvider = feedProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.bgFeedUIRendererProvider = bgFeedUIRendererProvider;
    this.sparkRepositoryProvider = sparkRepositoryProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.placementDataRepositoryProvider = placementDataRepositoryProvider;
    this.feedDataRepositoryProvider = feedDataRepositoryProvider;
    this.feedListRepositoryProvider = feedListRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.loadPlacementUseCaseProvider = loadPlacementUseCaseProvider;
    this.loadFeedUseCaseProvider = loadFeedUseCaseProvider;
  }

  // Arguments are evaluated left to right, so the providers are asked in the order written, from
  // the brand config repository to the feed load use case. A provider that throws leaves the later
  // ones unasked and no view model is built.
  @Override
  public PlacementViewModel get() {
    // This builds a new PlacementViewModel through newInstance on every call. Whether the
    // dependencies are shared across view models depends on each provider's own binding.
    return newInstance(brandConfigRepositoryProvider.get(), themeRepositoryProvider.get(), designSystemProvider.get(), feedProvider.get(), playerManagerProvider.get(), bgFeedUIRendererProvider.get(), sparkRepositoryProvider.get(), interactionManagerProvider.get(), authManagerProvider.get(), authInterfaceProvider.get(), brandItemRepositoryProvider.get(), placementDataRepositoryProvider.get(), feedDataRepositoryProvider.get(), feedListRepositoryProvider.get(), analyticsTrackerProvider.get(), loadPlacementUseCaseProvider.get(), loadFeedUseCaseProvider.get());
  }

  // The parameter order here matches the constructor, get and newInstance. Adding a dependency
  // means editing all of them, plus the field list, in the same position.
  public static PlacementViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider) {
    return new PlacementViewModel_Factory(brandConfigRepositoryProvider, themeRepositoryProvider, designSystemProvider, feedProvider, playerManagerProvider, bgFeedUIRendererProvider, sparkRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider, brandItemRepositoryProvider, placementDataRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, analyticsTrackerProvider, loadPlacementUseCaseProvider, loadFeedUseCaseProvider);
  }

  // The values go straight to the PlacementViewModel constructor, unchanged and unchecked. The
  // parameter list follows that constructor's order, including the analytics tracker placed after
  // the feed list repository.
  public static PlacementViewModel newInstance(BrandConfigRepository brandConfigRepository,
      ThemeRepository themeRepository, IDesignSystemProvider designSystemProvider,
      IFeedProvider feedProvider, BGPlayerManager playerManager,
      BGFeedUIRenderer bgFeedUIRenderer, SparkRepository sparkRepository,
      InteractionManager interactionManager, AuthManager authManager, AuthInterface authInterface,
      BrandItemRepository brandItemRepository,
      PlacementDataRepository placementDataRepository, FeedDataRepository feedDataRepository,
      FeedListRepository feedListRepository, BGAnalyticsTracker analyticsTracker,
      LoadPlacementUseCase loadPlacementUseCase, LoadFeedUseCase loadFeedUseCase) {
    return new PlacementViewModel(brandConfigRepository, themeRepository, designSystemProvider, feedProvider, playerManager, bgFeedUIRenderer, sparkRepository, interactionManager, authManager, authInterface, brandItemRepository, placementDataRepository, feedDataRepository, feedListRepository, analyticsTracker, loadPlacementUseCase, loadFeedUseCase);
  }
}
