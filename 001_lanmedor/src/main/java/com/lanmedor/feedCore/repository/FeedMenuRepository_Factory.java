/*
 * Creates FeedMenuRepository objects, whose constructor takes no arguments, so the network manager
 * is the only dependency. get calls newInstance, then passes the new object and a freshly read
 * network manager to the shared base-repository injector. Nothing is cached, so each get returns a
 * separate object.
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
public final class FeedMenuRepository_Factory implements Factory<FeedMenuRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedMenuRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public FeedMenuRepository get() {
    FeedMenuRepository instance = newInstance();
    // Comes after construction, so the FeedMenuRepository constructor runs without the network
    // manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static FeedMenuRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedMenuRepository_Factory(networkManagerProvider);
  }

  public static FeedMenuRepository newInstance() {
    return new FeedMenuRepository();
  }
}
