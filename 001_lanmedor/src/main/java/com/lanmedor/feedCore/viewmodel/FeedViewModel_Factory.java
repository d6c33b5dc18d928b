/*
 * Supplies FeedViewModel instances to the Dagger graph from two providers, one for the player
 * manager and one for the link-out data repository. Each get call asks both providers and builds a
 * new view model through the static newInstance. Callers that already hold both values can call
 * newInstance directly.
 */
package com.lanmedor.feedCore.viewmodel;

import com.lanmedor.core.player.BGPlayerManager;
import com.lanmedor.core.repository.LinkOutDataRepository;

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
public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<BGPlayerManager> playerManagerProvider;

  private final Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

  private FeedViewModel_Factory(Provider<BGPlayerManager> playerManagerProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.linkOutDataRepositoryProvider = linkOutDataRepositoryProvider;
  }

  @Override
  public FeedViewModel get() {
    // The player manager is requested before the link-out repository, following Java's
    // left-to-right argument order. If either provider throws, no view model is built.
    return newInstance(playerManagerProvider.get(), linkOutDataRepositoryProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<BGPlayerManager> playerManagerProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider) {
    return new FeedViewModel_Factory(playerManagerProvider, linkOutDataRepositoryProvider);
  }

  // Passes both values to the FeedViewModel constructor unchanged; the parameter order must match
  // that constructor.
  public static FeedViewModel newInstance(BGPlayerManager playerManager,
      LinkOutDataRepository linkOutDataRepository) {
    return new FeedViewModel(playerManager, linkOutDataRepository);
  }
}
