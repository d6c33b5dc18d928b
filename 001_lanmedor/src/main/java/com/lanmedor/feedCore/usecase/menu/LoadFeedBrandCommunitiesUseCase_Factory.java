/*
 * Builds LoadFeedBrandCommunitiesUseCase objects for Dagger: create wraps a repository Provider,
 * and each get() asks that Provider for a repository and hands it to newInstance, which calls the
 * use case constructor.
 */
package com.lanmedor.feedCore.usecase.menu;

import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope string is only metadata; this class keeps no cache, so every get() builds a new use
 * case.
 */
@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadFeedBrandCommunitiesUseCase_Factory implements Factory<LoadFeedBrandCommunitiesUseCase> {
  private final Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider;

  private LoadFeedBrandCommunitiesUseCase_Factory(
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider) {
    this.feedBrandCommunityRepositoryProvider = feedBrandCommunityRepositoryProvider;
  }

  @Override
  public LoadFeedBrandCommunitiesUseCase get() {
    // The repository is fetched at call time rather than in create, so a null Provider only fails
    // here, with a NullPointerException.
    return newInstance(feedBrandCommunityRepositoryProvider.get());
  }

  public static LoadFeedBrandCommunitiesUseCase_Factory create(
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider) {
    return new LoadFeedBrandCommunitiesUseCase_Factory(feedBrandCommunityRepositoryProvider);
  }

  public static LoadFeedBrandCommunitiesUseCase newInstance(
      FeedBrandCommunityRepository feedBrandCommunityRepository) {
    return new LoadFeedBrandCommunitiesUseCase(feedBrandCommunityRepository);
  }
}
