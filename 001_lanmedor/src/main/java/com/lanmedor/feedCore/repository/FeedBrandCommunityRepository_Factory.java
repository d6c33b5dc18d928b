/*
 * Builds a FeedBrandCommunityRepository from a shared-preferences provider object, then sets the
 * network manager through BGBaseRepository_MembersInjector. The sharedPrefProvider field is a
 * Dagger Provider of BGSharedPrefProvider. get unwraps it once, so the repository receives the
 * BGSharedPrefProvider itself rather than the Dagger wrapper.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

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
public final class FeedBrandCommunityRepository_Factory implements Factory<FeedBrandCommunityRepository> {
  // A Dagger Provider wrapping the BGSharedPrefProvider; despite the similar names, the field and
  // the type it supplies are two different layers.
  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private FeedBrandCommunityRepository_Factory(Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public FeedBrandCommunityRepository get() {
    // Constructor injection runs first and field injection second, on every call. Any caching for
    // FeedScope happens outside get.
    FeedBrandCommunityRepository instance = newInstance(sharedPrefProvider.get());
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static FeedBrandCommunityRepository_Factory create(
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new FeedBrandCommunityRepository_Factory(sharedPrefProvider, networkManagerProvider);
  }

  // Returns an object whose network manager has not been set.
  public static FeedBrandCommunityRepository newInstance(BGSharedPrefProvider sharedPrefProvider) {
    return new FeedBrandCommunityRepository(sharedPrefProvider);
  }
}
