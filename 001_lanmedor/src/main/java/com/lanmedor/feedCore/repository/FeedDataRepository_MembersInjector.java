/*
 * Gives an already built FeedDataRepository its network manager, the only dependency handled here.
 * create wraps a provider, and each injectMembers call reads that provider at that moment and
 * passes the value, with the instance, to the shared base-repository injector.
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
public final class FeedDataRepository_MembersInjector implements MembersInjector<FeedDataRepository> {
  /**
   * Read on every injectMembers call, not when create runs, so injecting two instances asks the
   * provider twice.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedDataRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(FeedDataRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<FeedDataRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedDataRepository_MembersInjector(networkManagerProvider);
  }
}
