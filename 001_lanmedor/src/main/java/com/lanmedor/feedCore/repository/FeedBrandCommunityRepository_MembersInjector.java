/*
 * Injects the network manager into a FeedBrandCommunityRepository that was constructed with its
 * shared-preferences provider already in place. injectMembers forwards to
 * BGBaseRepository_MembersInjector, the same routine FeedBrandCommunityRepository_Factory uses, so
 * both paths leave the repository in the same state.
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
public final class FeedBrandCommunityRepository_MembersInjector implements MembersInjector<FeedBrandCommunityRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedBrandCommunityRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(FeedBrandCommunityRepository instance) {
    // The provider is queried on each call; the injector holds only the Provider, never the
    // manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<FeedBrandCommunityRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedBrandCommunityRepository_MembersInjector(networkManagerProvider);
  }
}
