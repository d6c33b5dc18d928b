/*
 * Supplies LoadFeedMenusUseCase objects: get() pulls a FeedMenuRepository from the stored Provider
 * on each call and passes it to newInstance, which runs the constructor.
 */
package com.lanmedor.feedCore.usecase.menu;

import com.lanmedor.feedCore.repository.FeedMenuRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadFeedMenusUseCase_Factory implements Factory<LoadFeedMenusUseCase> {
  private final Provider<FeedMenuRepository> feedMenuRepositoryProvider;

  /**
   * Private, so instances of this factory come only from create.
   */
  private LoadFeedMenusUseCase_Factory(Provider<FeedMenuRepository> feedMenuRepositoryProvider) {
    this.feedMenuRepositoryProvider = feedMenuRepositoryProvider;
  }

  @Override
  public LoadFeedMenusUseCase get() {
    return newInstance(feedMenuRepositoryProvider.get());
  }

  public static LoadFeedMenusUseCase_Factory create(
      Provider<FeedMenuRepository> feedMenuRepositoryProvider) {
    return new LoadFeedMenusUseCase_Factory(feedMenuRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without any Provider; get()
   * goes through this same path.
   */
  public static LoadFeedMenusUseCase newInstance(FeedMenuRepository feedMenuRepository) {
    return new LoadFeedMenusUseCase(feedMenuRepository);
  }
}
