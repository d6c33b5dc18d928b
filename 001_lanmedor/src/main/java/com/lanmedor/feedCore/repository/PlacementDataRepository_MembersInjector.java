/*
 * Gives an already built PlacementDataRepository its network manager and nothing else. The
 * coroutine scope belongs to its constructor and is not handled here. Each injectMembers call
 * reads the provider stored by create and passes the value to the shared base-repository injector.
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
public final class PlacementDataRepository_MembersInjector implements MembersInjector<PlacementDataRepository> {
  /**
   * Read on every injectMembers call, not when create runs.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private PlacementDataRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(PlacementDataRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<PlacementDataRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new PlacementDataRepository_MembersInjector(networkManagerProvider);
  }
}
