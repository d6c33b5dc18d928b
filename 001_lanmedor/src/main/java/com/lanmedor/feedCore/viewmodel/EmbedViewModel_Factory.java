/*
 * Builds EmbedViewModel instances for the Dagger graph from seventeen dependencies. The graph
 * passes one provider per dependency to create, and the factory keeps them in final fields. Each
 * get call asks every provider for a value and hands the results to newInstance, which calls the
 * EmbedViewModel constructor. Apart from these fields the factory holds no state, so one factory
 * can serve any number of requests. Because newInstance is static and takes values that are
 * already resolved, code that already has the dependencies can build the view model without any
 * providers.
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
import com.lanmedor.feedCore.repository.SparkRepository;
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase;
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty, so no scope and no qualifier are recorded for this binding.
 * The suppressed warnings cover raw and unchecked generic use and access to Kotlin internal
 * declarations from Java.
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
public final class EmbedViewModel_Factory implements Factory<EmbedViewModel> {
  // All seventeen provider fields are set only in the constructor. None of them is checked for
  // null, so a null provider fails with a NullPointerException when get runs, not when create is
  // called.
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<IDesignSystemProvider> designSystemProvider;

  private final Provider<IFeedProvider> feedProvider;

  private final Provider<BGPlayerManager> playerManagerProvider;

  private final Provider<BGAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BGFeedUIRenderer> bgFeedUIRendererProvider;

  private final Provider<SparkRepository> sparkRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<EmbedDataRepository> embedDataRepositoryProvider;

  private final Provider<FeedDataRepository> feedDataRepositoryProvider;

  private final Provider<FeedListRepository> feedListRepositoryProvider;

  private final Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider;

  private final Provider<LoadFeedUseCase> loadFeedUseCaseProvider;

  // The constructor is private, so create is the only way to obtain a factory. It stores each
  // provider under the field of the same name and calls none of them.
  private EmbedViewModel_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider,
      Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthInterface> authInterfaceProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.designSystemProvider = designSystemProvider;
    this.feedProvider = feedProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.bgFeedUIRendererProvider = bgFeedUIRendererProvider;
    this.sparkRepositoryProvider = sparkRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.embedDataRepositoryProvider = embedDataRepositoryProvider;
    this.feedDataRepositoryProvider = feedDataRepositoryProvider;
    this.feedListRepositoryProvider = feedListRepositoryProvider;
    this.loadEmbedUseCaseProvider = loadEmbedUseCaseProvider;
    this.loadFeedUseCaseProvider = loadFeedUseCaseProvider;
  }

  // Java evaluates arguments left to right, so the providers are asked in the order written,
  // starting with the brand config repository. If any provider throws, the remaining ones are
  // never asked and no view model is built.
  @Override
  public EmbedViewModel get() {
    // Each call makes a new EmbedViewModel through newInstance. Whether the dependencies passed in
    // are fresh or shared depends on how each provider is bound in the graph.
    return newInstance(brandConfigRepositoryProvider.get(), themeRepositoryProvider.get(), designSystemProvider.get(), feedProvider.get(), playerManagerProvider.get(), analyticsTrackerProvider.get(), bgFeedUIRendererProvider.get(), sparkRepositoryProvider.get(), authManagerProvider.get(), authInterfaceProvider.get(), interactionManagerProvider.get(), brandItemRepositoryProvider.get(), embedDataRepositoryProvider.get(), feedDataRepositoryProvider.get(), feedListRepositoryProvider.get(), loadEmbedUseCaseProvider.get(), loadFeedUseCaseProvider.get());
  }

  // Adding or removing a view-model dependency means changing the fields, the constructor, create,
  // get and newInstance together, keeping one order across all of them. Otherwise the arguments
  // fall into the wrong positions or the code does not compile.
  public static EmbedViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider,
      Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthInterface> authInterfaceProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider,
      Provider<LoadFeedUseCase> loadFeedUseCaseProvider) {
    return new EmbedViewModel_Factory(brandConfigRepositoryProvider, themeRepositoryProvider, designSystemProvider, feedProvider, playerManagerProvider, analyticsTrackerProvider, bgFeedUIRendererProvider, sparkRepositoryProvider, authManagerProvider, authInterfaceProvider, interactionManagerProvider, brandItemRepositoryProvider, embedDataRepositoryProvider, feedDataRepositoryProvider, feedListRepositoryProvider, loadEmbedUseCaseProvider, loadFeedUseCaseProvider);
  }

  // Each value is passed straight to the EmbedViewModel constructor, with no checks or wrapping.
  // The parameter list mirrors that constructor's order, from the brand config repository through
  // to the feed load use case.
  public static EmbedViewModel newInstance(BrandConfigRepository brandConfigRepository,
      ThemeRepository themeRepository, IDesignSystemProvider designSystemProvider,
      IFeedProvider feedProvider, BGPlayerManager playerManager,
      BGAnalyticsTracker analyticsTracker, BGFeedUIRenderer bgFeedUIRenderer,
      SparkRepository sparkRepository, AuthManager authManager, AuthInterface authInterface,
      InteractionManager interactionManager, BrandItemRepository brandItemRepository,
      EmbedDataRepository embedDataRepository, FeedDataRepository feedDataRepository,
      FeedListRepository feedListRepository, LoadEmbedUseCase loadEmbedUseCase,
      LoadFeedUseCase loadFeedUseCase) {
    return new EmbedViewModel(brandConfigRepository, themeRepository, designSystemProvider, feedProvider, playerManager, analyticsTracker, bgFeedUIRenderer, sparkRepository, authManager, authInterface, interactionManager, brandItemRepository, embedDataRepository, feedDataRepository, feedListRepository, loadEmbedUseCase, loadFeedUseCase);
  }
}
