/*
 * Builds an EmbedDataRepository from a kotlinx CoroutineScope passed to its constructor, then sets
 * the network manager through BGBaseRepository_MembersInjector. Both values come from Providers
 * resolved on each get call. FeedScope is recorded only as metadata, so get itself never caches a
 * repository.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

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
public final class EmbedDataRepository_Factory implements Factory<EmbedDataRepository> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private EmbedDataRepository_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public EmbedDataRepository get() {
    // The coroutine scope has to be known at construction, while the network manager can only be
    // injected once the object exists.
    EmbedDataRepository instance = newInstance(coroutineScopeProvider.get());
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static EmbedDataRepository_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new EmbedDataRepository_Factory(coroutineScopeProvider, networkManagerProvider);
  }

  // Returns a repository whose network manager has not been injected yet.
  public static EmbedDataRepository newInstance(CoroutineScope coroutineScope) {
    return new EmbedDataRepository(coroutineScope);
  }
}
