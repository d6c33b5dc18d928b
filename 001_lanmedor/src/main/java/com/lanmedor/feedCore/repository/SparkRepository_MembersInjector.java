/*
 * Gives an already built SparkRepository its network manager. Each injectMembers call reads the
 * provider stored by create at that moment and passes the value, with the instance, to the shared
 * base-repository injector.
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
public final class SparkRepository_MembersInjector implements MembersInjector<SparkRepository> {
  /**
   * Read on every injectMembers call, not when create runs.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private SparkRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(SparkRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<SparkRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new SparkRepository_MembersInjector(networkManagerProvider);
  }
}
