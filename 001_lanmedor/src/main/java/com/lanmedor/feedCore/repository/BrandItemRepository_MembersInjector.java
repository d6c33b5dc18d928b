/*
 * Fills in the network manager of a BrandItemRepository that already exists, for objects built
 * without the matching factory. It only forwards to BGBaseRepository_MembersInjector, so the
 * repository's constructor arguments stay untouched and injectMembers works on any instance that
 * has already been constructed.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BrandItemRepository_MembersInjector implements MembersInjector<BrandItemRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private BrandItemRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(BrandItemRepository instance) {
    // Asks the provider again on each injection, so repeated calls may set a different manager if
    // the binding has no scope.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<BrandItemRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new BrandItemRepository_MembersInjector(networkManagerProvider);
  }
}
