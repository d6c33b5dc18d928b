/*
 * Supplies LoadCommunityFeedUseCase objects to Dagger by pulling a FeedListRepository from its
 * Provider and handing it to the use case constructor. create builds the factory, get resolves the
 * repository and calls newInstance.
 */
package com.lanmedor.feedCore.usecase.feed;

import com.lanmedor.feedCore.repository.FeedListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The FeedScope name is only recorded as metadata here, and nothing in this class limits the use
 * case to one instance per scope.
 */
@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadCommunityFeedUseCase_Factory implements Factory<LoadCommunityFeedUseCase> {
  private final Provider<FeedListRepository> feedListRepositoryProvider;

  private LoadCommunityFeedUseCase_Factory(
      Provider<FeedListRepository> feedListRepositoryProvider) {
    this.feedListRepositoryProvider = feedListRepositoryProvider;
  }

  @Override
  public LoadCommunityFeedUseCase get() {
    // Each call resolves the repository provider again and constructs a new use case.
    return newInstance(feedListRepositoryProvider.get());
  }

  public static LoadCommunityFeedUseCase_Factory create(
      Provider<FeedListRepository> feedListRepositoryProvider) {
    return new LoadCommunityFeedUseCase_Factory(feedListRepositoryProvider);
  }

  public static LoadCommunityFeedUseCase newInstance(FeedListRepository feedListRepository) {
    return new LoadCommunityFeedUseCase(feedListRepository);
  }
}
