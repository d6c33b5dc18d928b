/*
 * Builds SectionFeedPageViewModel objects for Dagger from fifteen dependencies, each behind its
 * own Provider. create stores the providers; get then resolves every one of them in constructor
 * order and passes the results to newInstance, which calls the view model constructor. No view
 * model is kept, so each get returns a new instance, and whether repositories or managers are
 * shared between instances is decided by the providers, not here. It takes a single
 * LoadFeedUseCase where SWFeedPageViewModel_Factory takes separate menu and community use cases,
 * and it has no embed or placement data repositories.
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
import com.lanmedor.feedCore.repository.SparkRepository;
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase;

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
public final class SectionFeedPageViewModel_Factory implements Factory<SectionFeedPageViewModel> {
  // The fields mirror the view model constructor's arguments in order. Each is assigned once and
  // read only by get, so the factory carries no other state and can serve any number of get calls.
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

  private final Provider<LoadFeedUseCase> loadFeedUseCaseProvider;

  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  // Stores the providers as given, with no null check. A null provider fails only when get reaches
  // it.
  private SectionFeedPageViewModel_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider) {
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
    this.loadFeedUseCaseProvider = loadFeedUseCaseProvider;
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
  }

  @Override
  public SectionFeedPageViewModel get() {
    // Arguments are evaluated left to right, so loadFeedUseCaseProvider is queried after
    // feedListRepositoryProvider and before brandItemRepositoryProvider. If any provider throws,
    // the remaining ones are skipped and no view model is created. Each call makes fifteen
    // provider calls and returns a distinct view model.
    return newInstance(brandConfigRepositoryProvider.get(), themeRepositoryProvider.get(), designSystemProvider.get(), feedProvider.get(), playerManagerProvider.get(), analyticsTrackerProvider.get(), bgFeedUIRendererProvider.get(), sparkRepositoryProvider.get(), feedDataRepositoryProvider.get(), feedListRepositoryProvider.get(), loadFeedUseCaseProvider.get(), brandItemRepositoryProvider.get(), interactionManagerProvider.get(), authManagerProvider.get(), authInterfaceProvider.get());
  }

  // Calls no provider, so a dependency that cannot be supplied surfaces only at the first get, not
  // when the factory is built.
  public static SectionFeedPageViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider, Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider) {
    // Providers are passed by position, so this order must match the private constructor. Because
    // every parameter type differs, a swap fails to compile unless one type is assignable to the
    // other.
    return new SectionFeedPageViewModel_Factory(brandConfigRepositoryProvider, themeRepositoryProvider, designSystemProvider, feedProvider, playerManagerProvider, analyticsTrackerProvider, bgFeedUIRendererProvider, sparkRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadFeedUseCaseProvider, brandItemRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider);
  }

  // Constructs the view model from objects the caller already holds, bypassing the providers
  // entirely. It performs no checks and no caching, so each call returns a new
  // SectionFeedPageViewModel.
  public static SectionFeedPageViewModel newInstance(BrandConfigRepository brandConfigRepository,
      ThemeRepository themeRepository, IDesignSystemProvider designSystemProvider,
      IFeedProvider feedProvider, BGPlayerManager playerManager,
      BGAnalyticsTracker analyticsTracker, BGFeedUIRenderer bgFeedUIRenderer,
      SparkRepository sparkRepository, FeedDataRepository feedDataRepository,
      FeedListRepository feedListRepository, LoadFeedUseCase loadFeedUseCase,
      BrandItemRepository brandItemRepository, InteractionManager interactionManager,
      AuthManager authManager, AuthInterface authInterface) {
    return new SectionFeedPageViewModel(brandConfigRepository, themeRepository, designSystemProvider, feedProvider, playerManager, analyticsTracker, bgFeedUIRenderer, sparkRepository, feedDataRepository, feedListRepository, loadFeedUseCase, brandItemRepository, interactionManager, authManager, authInterface);
  }
}
