/*
 * Sets the network manager on an ExploreViewRepository built elsewhere, without touching its
 * BrandItemRepository. It forwards to BGBaseRepository_MembersInjector, the same injection step
 * inside ExploreViewRepository_Factory.get. An object built by newInstance and then passed here
 * therefore ends up the same as one from the factory.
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
public final class ExploreViewRepository_MembersInjector implements MembersInjector<ExploreViewRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private ExploreViewRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(ExploreViewRepository instance) {
    // One provider lookup per injected instance.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<ExploreViewRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new ExploreViewRepository_MembersInjector(networkManagerProvider);
  }
}
