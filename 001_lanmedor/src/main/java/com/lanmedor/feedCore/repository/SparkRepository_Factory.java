/*
 * Creates SparkRepository objects through a constructor that takes no arguments, so the network
 * manager is the only dependency. get calls newInstance and then passes the new object and a
 * freshly read network manager to the shared base-repository injector. Nothing is cached, so each
 * get returns a separate object.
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
public final class SparkRepository_Factory implements Factory<SparkRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private SparkRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public SparkRepository get() {
    SparkRepository instance = newInstance();
    // Comes after construction, so the SparkRepository constructor runs without the network
    // manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static SparkRepository_Factory create(Provider<BGNetworkManager> networkManagerProvider) {
    return new SparkRepository_Factory(networkManagerProvider);
  }

  public static SparkRepository newInstance() {
    return new SparkRepository();
  }
}
