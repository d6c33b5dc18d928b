/*
 * Gives an already built FeedListRepository its network manager and nothing else, even though that
 * class takes five constructor arguments. Each injectMembers call reads the provider stored by
 * create and passes the value, with the instance, to the shared base-repository injector.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FeedListRepository_MembersInjector implements MembersInjector<FeedListRepository> {
  /**
   * Read on every injectMembers call, not when create runs.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedListRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(FeedListRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<FeedListRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedListRepository_MembersInjector(networkManagerProvider);
  }
}
