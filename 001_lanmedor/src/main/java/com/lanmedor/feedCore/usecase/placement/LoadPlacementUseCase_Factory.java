/*
 * Supplies LoadPlacementUseCase objects by asking a PlacementDataRepository Provider for a
 * repository on every get() and passing it to newInstance.
 */
package com.lanmedor.feedCore.usecase.placement;

import com.lanmedor.feedCore.repository.PlacementDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadPlacementUseCase_Factory implements Factory<LoadPlacementUseCase> {
  /**
   * Kept unresolved: the repository is looked up anew on each get() call, not once when the
   * factory is created.
   */
  private final Provider<PlacementDataRepository> placementRepositoryProvider;

  private LoadPlacementUseCase_Factory(
      Provider<PlacementDataRepository> placementRepositoryProvider) {
    this.placementRepositoryProvider = placementRepositoryProvider;
  }

  @Override
  public LoadPlacementUseCase get() {
    return newInstance(placementRepositoryProvider.get());
  }

  /**
   * Static entry point for building the factory; it does no null check, so a null Provider
   * surfaces only when get() runs.
   */
  public static LoadPlacementUseCase_Factory create(
      Provider<PlacementDataRepository> placementRepositoryProvider) {
    return new LoadPlacementUseCase_Factory(placementRepositoryProvider);
  }

  public static LoadPlacementUseCase newInstance(PlacementDataRepository placementRepository) {
    return new LoadPlacementUseCase(placementRepository);
  }
}
