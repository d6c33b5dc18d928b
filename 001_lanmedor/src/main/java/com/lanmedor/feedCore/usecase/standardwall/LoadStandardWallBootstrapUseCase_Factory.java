/*
 * Assembles a LoadStandardWallBootstrapUseCase from one BrandConfigRepository and four other use
 * cases: embed, placement, feed menus and brand communities. The five Providers are stored by
 * create and resolved only inside get(), which passes their results straight to newInstance and
 * then to the constructor. Nothing is cached, so every get() yields a new use case built from
 * whatever the Providers return at that moment.
 */
package com.lanmedor.feedCore.usecase.standardwall;

import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase;
import com.lanmedor.feedCore.usecase.menu.LoadFeedBrandCommunitiesUseCase;
import com.lanmedor.feedCore.usecase.menu.LoadFeedMenusUseCase;
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadStandardWallBootstrapUseCase_Factory implements Factory<LoadStandardWallBootstrapUseCase> {
  /**
   * Field order matches the parameter order of the constructor and of newInstance, which get()
   * follows when it forwards the five values.
   */
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider;

  private final Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider;

  private final Provider<LoadFeedMenusUseCase> loadFeedMenusUseCaseProvider;

  private final Provider<LoadFeedBrandCommunitiesUseCase> loadFeedBrandCommunitiesUseCaseProvider;

  private LoadStandardWallBootstrapUseCase_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider,
      Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider,
      Provider<LoadFeedMenusUseCase> loadFeedMenusUseCaseProvider,
      Provider<LoadFeedBrandCommunitiesUseCase> loadFeedBrandCommunitiesUseCaseProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.loadEmbedUseCaseProvider = loadEmbedUseCaseProvider;
    this.loadPlacementUseCaseProvider = loadPlacementUseCaseProvider;
    this.loadFeedMenusUseCaseProvider = loadFeedMenusUseCaseProvider;
    this.loadFeedBrandCommunitiesUseCaseProvider = loadFeedBrandCommunitiesUseCaseProvider;
  }

  @Override
  public LoadStandardWallBootstrapUseCase get() {
    // Java evaluates the arguments left to right, so the Providers are asked in the order brand
    // config, embed, placement, menus, brand communities; an exception from one stops the later
    // ones from being called and no use case is built.
    return newInstance(brandConfigRepositoryProvider.get(), loadEmbedUseCaseProvider.get(), loadPlacementUseCaseProvider.get(), loadFeedMenusUseCaseProvider.get(), loadFeedBrandCommunitiesUseCaseProvider.get());
  }

  /**
   * Takes the Providers in the same order as the private constructor and keeps them as given.
   */
  public static LoadStandardWallBootstrapUseCase_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<LoadEmbedUseCase> loadEmbedUseCaseProvider,
      Provider<LoadPlacementUseCase> loadPlacementUseCaseProvider,
      Provider<LoadFeedMenusUseCase> loadFeedMenusUseCaseProvider,
      Provider<LoadFeedBrandCommunitiesUseCase> loadFeedBrandCommunitiesUseCaseProvider) {
    return new LoadStandardWallBootstrapUseCase_Factory(brandConfigRepositoryProvider, loadEmbedUseCaseProvider, loadPlacementUseCaseProvider, loadFeedMenusUseCaseProvider, loadFeedBrandCommunitiesUseCaseProvider);
  }

  /**
   * All five parameter types differ, so a swapped argument here or in get() is a compile error
   * rather than a silent mix-up.
   */
  public static LoadStandardWallBootstrapUseCase newInstance(
      BrandConfigRepository brandConfigRepository, LoadEmbedUseCase loadEmbedUseCase,
      LoadPlacementUseCase loadPlacementUseCase, LoadFeedMenusUseCase loadFeedMenusUseCase,
      LoadFeedBrandCommunitiesUseCase loadFeedBrandCommunitiesUseCase) {
    return new LoadStandardWallBootstrapUseCase(brandConfigRepository, loadEmbedUseCase, loadPlacementUseCase, loadFeedMenusUseCase, loadFeedBrandCommunitiesUseCase);
  }
}
