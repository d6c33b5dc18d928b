/*
 * Gives an already built FeedMenuRepository its network manager. Each injectMembers call reads the
 * provider stored by create at that moment and passes the value, with the instance, to the shared
 * base-repository injector, so this is the whole of the class's injection work.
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
public final class FeedMenuRepository_MembersInjector implements MembersInjector<FeedMenuRepository> {
  /**
   * Read on every injectMembers call, not when create runs.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedMenuRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(FeedMenuRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<FeedMenuRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedMenuRepository_MembersInjector(networkManagerProvider);
  }
}
