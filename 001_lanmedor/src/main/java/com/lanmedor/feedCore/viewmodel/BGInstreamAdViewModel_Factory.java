/*
 * Builds BGInstreamAdViewModel objects from twelve dependencies spanning repositories, rendering,
 * playback, analytics, interaction and authentication. create stores one Provider per dependency,
 * and get() resolves all twelve and forwards them to newInstance. newInstance calls the view model
 * constructor with them in the same order, so the three parameter lists must stay aligned.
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
import com.lanmedor.feedCore.repository.SparkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata: no scope annotation applies, and this class adds no caching of its own, so
 * each get() returns a distinct view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BGInstreamAdViewModel_Factory implements Factory<BGInstreamAdViewModel> {
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  /**
   * Unlike the other fields this has no Provider suffix beyond the type's own name, yet it is
   * still a Provider wrapping an IDesignSystemProvider; calling get() on it yields the design
   * system provider itself.
   */
  private final Provider<IDesignSystemProvider> designSystemProvider;

  /**
   * The renderer is resolved per get() like the rest, so a Provider that returns a new renderer
   * each time gives each view model its own.
   */
  private final Provider<BGFeedUIRenderer> bgFeedUIRendererProvider;

  private final Provider<IFeedProvider> feedProvider;

  private final Provider<BGPlayerManager> playerManagerProvider;

  private final Provider<BGAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<SparkRepository> sparkRepositoryProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  /**
   * AuthManager and AuthInterface are kept as two distinct Providers and resolved independently in
   * get(), so the view model receives two separately obtained values.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  /**
   * Private, so the order of the twelve Providers is fixed by create alone.
   */
  private BGInstreamAdViewModel_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<IFeedProvider> feedProvider,
      Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthInterface> authInterfaceProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.designSystemProvider = designSystemProvider;
    this.bgFeedUIRendererProvider = bgFeedUIRendererProvider;
    this.feedProvider = feedProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sparkRepositoryProvider = sparkRepositoryProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
  }

  @Override
  public BGInstreamAdViewModel get() {
    // Each call resolves all twelve Providers left to right in parameter order; if any get()
    // throws, the Providers after it are not called and no view model is built.
    return newInstance(brandConfigRepositoryProvider.get(), brandItemRepositoryProvider.get(), themeRepositoryProvider.get(), designSystemProvider.get(), bgFeedUIRendererProvider.get(), feedProvider.get(), playerManagerProvider.get(), analyticsTrackerProvider.get(), sparkRepositoryProvider.get(), interactionManagerProvider.get(), authManagerProvider.get(), authInterfaceProvider.get());
  }

  public static BGInstreamAdViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<IDesignSystemProvider> designSystemProvider,
      Provider<BGFeedUIRenderer> bgFeedUIRendererProvider,
      Provider<IFeedProvider> feedProvider, Provider<BGPlayerManager> playerManagerProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthInterface> authInterfaceProvider) {
    // Passes the Providers through unchanged and unchecked; a null one is only detected when get()
    // dereferences it.
    return new BGInstreamAdViewModel_Factory(brandConfigRepositoryProvider, brandItemRepositoryProvider, themeRepositoryProvider, designSystemProvider, bgFeedUIRendererProvider, feedProvider, playerManagerProvider, analyticsTrackerProvider, sparkRepositoryProvider, interactionManagerProvider, authManagerProvider, authInterfaceProvider);
  }

  /**
   * Every parameter has its own type, so reordering arguments between get(), this method and the
   * constructor fails to compile instead of passing a wrong dependency.
   */
  public static BGInstreamAdViewModel newInstance(BrandConfigRepository brandConfigRepository,
      BrandItemRepository brandItemRepository, ThemeRepository themeRepository,
      IDesignSystemProvider designSystemProvider, BGFeedUIRenderer bgFeedUIRenderer,
      IFeedProvider feedProvider, BGPlayerManager playerManager,
      BGAnalyticsTracker analyticsTracker, SparkRepository sparkRepository,
      InteractionManager interactionManager, AuthManager authManager,
      AuthInterface authInterface) {
    return new BGInstreamAdViewModel(brandConfigRepository, brandItemRepository, themeRepository, designSystemProvider, bgFeedUIRenderer, feedProvider, playerManager, analyticsTracker, sparkRepository, interactionManager, authManager, authInterface);
  }
}
