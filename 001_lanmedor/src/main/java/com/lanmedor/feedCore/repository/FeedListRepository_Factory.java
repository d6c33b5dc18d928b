/*
 * Builds FeedListRepository objects from six providers. get reads five of them as constructor
 * arguments through newInstance, then hands the network manager to the finished object through the
 * shared base-repository injector. The constructor is private, so create is the only way to make
 * the factory. newInstance can also be called directly when all five arguments are at hand, but it
 * leaves the network manager unset.
 */
package com.lanmedor.feedCore.repository;

import android.content.Context;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;
import com.lanmedor.core.repository.LinkOutDataRepository;
import com.lanmedor.core.repository.LinkOutMetaDataRepository;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class FeedListRepository_Factory implements Factory<FeedListRepository> {
  /**
   * Every provider is read only inside get, so values are fetched for each repository built, not
   * when the factory is made.
   */
  private final Provider<FeedDataRepository> feedDataRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider;

  private final Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

  /**
   * Held apart from the other five because the network manager is not a FeedListRepository
   * constructor argument.
   */
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedListRepository_Factory(Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<Context> contextProvider, Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.feedDataRepositoryProvider = feedDataRepositoryProvider;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.linkOutMetaDataRepositoryProvider = linkOutMetaDataRepositoryProvider;
    this.linkOutDataRepositoryProvider = linkOutDataRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * get stores no result, so each call constructs a new repository; this class does not reuse one
   * within FeedScope.
   */
  @Override
  public FeedListRepository get() {
    FeedListRepository instance = newInstance(feedDataRepositoryProvider.get(), contextProvider.get(), sharedPrefProvider.get(), linkOutMetaDataRepositoryProvider.get(), linkOutDataRepositoryProvider.get());
    // Runs after the constructor returns, so code in the FeedListRepository constructor cannot
    // rely on the network manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static FeedListRepository_Factory create(
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<Context> contextProvider, Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedListRepository_Factory(feedDataRepositoryProvider, contextProvider, sharedPrefProvider, linkOutMetaDataRepositoryProvider, linkOutDataRepositoryProvider, networkManagerProvider);
  }

  /**
   * Passes its five arguments to the constructor in the same order and adds nothing else.
   */
  public static FeedListRepository newInstance(FeedDataRepository feedDataRepository,
      Context context, BGSharedPrefProvider sharedPrefProvider,
      LinkOutMetaDataRepository linkOutMetaDataRepository,
      LinkOutDataRepository linkOutDataRepository) {
    return new FeedListRepository(feedDataRepository, context, sharedPrefProvider, linkOutMetaDataRepository, linkOutDataRepository);
  }
}
