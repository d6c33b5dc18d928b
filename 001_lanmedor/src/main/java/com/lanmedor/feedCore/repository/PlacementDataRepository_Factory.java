/*
 * Builds PlacementDataRepository objects from two providers. get passes a coroutine scope to the
 * constructor through newInstance, then hands a network manager to the new object through the
 * shared base-repository injector. Both providers are read on every get call, and nothing is
 * cached, so each call yields a new repository.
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
public final class PlacementDataRepository_Factory implements Factory<PlacementDataRepository> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private PlacementDataRepository_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public PlacementDataRepository get() {
    // The coroutine scope is the only constructor argument. It is fetched fresh here, so the scope
    // each repository receives depends on what the provider returns on that call.
    PlacementDataRepository instance = newInstance(coroutineScopeProvider.get());
    // Runs after the constructor returns, so the PlacementDataRepository constructor cannot rely
    // on the network manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static PlacementDataRepository_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new PlacementDataRepository_Factory(coroutineScopeProvider, networkManagerProvider);
  }

  /**
   * Leaves the network manager unset; it is supplied only through get or an injector.
   */
  public static PlacementDataRepository newInstance(CoroutineScope coroutineScope) {
    return new PlacementDataRepository(coroutineScope);
  }
}
