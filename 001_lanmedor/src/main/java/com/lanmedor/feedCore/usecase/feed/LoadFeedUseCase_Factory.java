/*
 * Produces LoadFeedUseCase objects for Dagger from a FeedListRepository Provider. create stores
 * the provider, get fetches a repository and passes it through newInstance to the constructor.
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
public final class LoadFeedUseCase_Factory implements Factory<LoadFeedUseCase> {
  private final Provider<FeedListRepository> feedListRepositoryProvider;

  /**
   * The constructor is private, so create is the only way to get a factory from outside.
   */
  private LoadFeedUseCase_Factory(Provider<FeedListRepository> feedListRepositoryProvider) {
    this.feedListRepositoryProvider = feedListRepositoryProvider;
  }

  @Override
  public LoadFeedUseCase get() {
    return newInstance(feedListRepositoryProvider.get());
  }

  public static LoadFeedUseCase_Factory create(
      Provider<FeedListRepository> feedListRepositoryProvider) {
    return new LoadFeedUseCase_Factory(feedListRepositoryProvider);
  }

  /**
   * Builds a use case straight from a repository, with no provider involved, so it works outside
   * the Dagger graph too.
   */
  public static LoadFeedUseCase newInstance(FeedListRepository feedListRepository) {
    return new LoadFeedUseCase(feedListRepository);
  }
}
