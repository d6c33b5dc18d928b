/*
 * Creates a FeedDataRepository, whose constructor takes no arguments, and then injects its network
 * manager through BGBaseRepository_MembersInjector. The network manager Provider is therefore the
 * only dependency, and it is resolved afresh on each get call.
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
public final class FeedDataRepository_Factory implements Factory<FeedDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedDataRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public FeedDataRepository get() {
    // newInstance yields an object with no network manager, and the next line supplies one before
    // the repository is returned.
    FeedDataRepository instance = newInstance();
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static FeedDataRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedDataRepository_Factory(networkManagerProvider);
  }

  // Bare construction only; no injection happens here.
  public static FeedDataRepository newInstance() {
    return new FeedDataRepository();
  }
}
