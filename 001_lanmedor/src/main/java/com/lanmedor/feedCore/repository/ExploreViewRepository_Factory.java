/*
 * Constructs an ExploreViewRepository from a BrandItemRepository, then injects a network manager
 * through BGBaseRepository_MembersInjector. This repository is one of the inputs
 * ExploreViewModel_Factory asks for, and every link in that chain is resolved lazily when get
 * runs.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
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
public final class ExploreViewRepository_Factory implements Factory<ExploreViewRepository> {
  private final Provider<BrandItemRepository> brandItemRepositoryProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private ExploreViewRepository_Factory(
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.brandItemRepositoryProvider = brandItemRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ExploreViewRepository get() {
    // brandItemRepositoryProvider.get may itself build a BrandItemRepository with its own injected
    // network manager, so one get here can trigger nested construction.
    ExploreViewRepository instance = newInstance(brandItemRepositoryProvider.get());
    // Injected after construction. This network manager lookup and the one inside the brand item
    // repository are separate provider calls.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static ExploreViewRepository_Factory create(
      Provider<BrandItemRepository> brandItemRepositoryProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new ExploreViewRepository_Factory(brandItemRepositoryProvider, networkManagerProvider);
  }

  public static ExploreViewRepository newInstance(BrandItemRepository brandItemRepository) {
    return new ExploreViewRepository(brandItemRepository);
  }
}
