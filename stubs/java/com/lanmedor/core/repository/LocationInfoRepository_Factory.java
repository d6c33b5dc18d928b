package com.lanmedor.core.repository;

import com.lanmedor.core.analytics.LocationInfoProvider;
import com.lanmedor.core.network.BGNetworkManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Core SDK stand-in, in the shape Dagger generates: builds a LocationInfoRepository on each get().
 */
public final class LocationInfoRepository_Factory implements Factory<LocationInfoRepository> {
  private final Provider<LocationInfoProvider> locationInfoProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private LocationInfoRepository_Factory(Provider<LocationInfoProvider> locationInfoProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.locationInfoProvider = locationInfoProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public LocationInfoRepository get() {
    return new LocationInfoRepository(locationInfoProvider.get(), networkManagerProvider.get());
  }

  public static LocationInfoRepository_Factory create(
      Provider<LocationInfoProvider> locationInfoProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new LocationInfoRepository_Factory(locationInfoProvider, networkManagerProvider);
  }
}
