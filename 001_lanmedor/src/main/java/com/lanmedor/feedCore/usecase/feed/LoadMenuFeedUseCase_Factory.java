/*
 * Creates LoadMenuFeedUseCase objects for Dagger. A FeedListRepository Provider is stored by
 * create, and get resolves that provider and passes the repository to the use case constructor via
 * newInstance.
 */
package com.lanmedor.feedCore.usecase.feed;

import com.lanmedor.feedCore.repository.FeedListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadMenuFeedUseCase_Factory implements Factory<LoadMenuFeedUseCase> {
  private final Provider<FeedListRepository> feedListRepositoryProvider;

  private LoadMenuFeedUseCase_Factory(Provider<FeedListRepository> feedListRepositoryProvider) {
    this.feedListRepositoryProvider = feedListRepositoryProvider;
  }

  @Override
  public LoadMenuFeedUseCase get() {
    // No instance is cached here, so each get returns a new use case built from whatever the
    // provider yields at that moment.
    return newInstance(feedListRepositoryProvider.get());
  }

  public static LoadMenuFeedUseCase_Factory create(
      Provider<FeedListRepository> feedListRepositoryProvider) {
    return new LoadMenuFeedUseCase_Factory(feedListRepositoryProvider);
  }

  public static LoadMenuFeedUseCase newInstance(FeedListRepository feedListRepository) {
    // The same construction path get uses, exposed for callers that already hold a repository.
    return new LoadMenuFeedUseCase(feedListRepository);
  }
}
