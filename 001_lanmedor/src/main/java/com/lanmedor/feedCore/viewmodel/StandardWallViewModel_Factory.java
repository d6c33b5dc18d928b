/*
 * Builds StandardWallViewModel objects for Dagger from six dependencies held behind Providers.
 * create only stores the providers; get resolves each one in constructor order and hands the
 * results to newInstance, which calls the constructor, so every get returns a new view model.
 * Unlike the feed page factories, it takes the brand config, feed menu and brand community
 * repositories, the theme repository, a bootstrap use case and the interaction manager, in that
 * order.
 */
package com.lanmedor.feedCore.viewmodel;

import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository;
import com.lanmedor.feedCore.repository.FeedMenuRepository;
import com.lanmedor.feedCore.usecase.standardwall.LoadStandardWallBootstrapUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StandardWallViewModel_Factory implements Factory<StandardWallViewModel> {
  // The fields follow the constructor's parameter order, which differs from the feed page
  // factories: the theme repository comes fourth, after the two feed repositories.
  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<FeedMenuRepository> feedMenuRepositoryProvider;

  private final Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<LoadStandardWallBootstrapUseCase> loadStandardWallBootstrapUseCaseProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private StandardWallViewModel_Factory(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<FeedMenuRepository> feedMenuRepositoryProvider,
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<LoadStandardWallBootstrapUseCase> loadStandardWallBootstrapUseCaseProvider,
      Provider<InteractionManager> interactionManagerProvider) {
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.feedMenuRepositoryProvider = feedMenuRepositoryProvider;
    this.feedBrandCommunityRepositoryProvider = feedBrandCommunityRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.loadStandardWallBootstrapUseCaseProvider = loadStandardWallBootstrapUseCaseProvider;
    this.interactionManagerProvider = interactionManagerProvider;
  }

  @Override
  public StandardWallViewModel get() {
    // Providers are queried left to right, brandConfigRepositoryProvider first and
    // interactionManagerProvider last. A provider that throws stops the rest, and no view model is
    // built.
    return newInstance(brandConfigRepositoryProvider.get(), feedMenuRepositoryProvider.get(), feedBrandCommunityRepositoryProvider.get(), themeRepositoryProvider.get(), loadStandardWallBootstrapUseCaseProvider.get(), interactionManagerProvider.get());
  }

  // Only stores the providers and calls none of them, so any failure to supply a dependency
  // appears at get.
  public static StandardWallViewModel_Factory create(
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<FeedMenuRepository> feedMenuRepositoryProvider,
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<LoadStandardWallBootstrapUseCase> loadStandardWallBootstrapUseCaseProvider,
      Provider<InteractionManager> interactionManagerProvider) {
    return new StandardWallViewModel_Factory(brandConfigRepositoryProvider, feedMenuRepositoryProvider, feedBrandCommunityRepositoryProvider, themeRepositoryProvider, loadStandardWallBootstrapUseCaseProvider, interactionManagerProvider);
  }

  // Builds the view model from ready-made dependencies without touching the providers. Nothing is
  // checked or cached, so each call creates a new StandardWallViewModel.
  public static StandardWallViewModel newInstance(BrandConfigRepository brandConfigRepository,
      FeedMenuRepository feedMenuRepository,
      FeedBrandCommunityRepository feedBrandCommunityRepository, ThemeRepository themeRepository,
      LoadStandardWallBootstrapUseCase loadStandardWallBootstrapUseCase,
      InteractionManager interactionManager) {
    return new StandardWallViewModel(brandConfigRepository, feedMenuRepository, feedBrandCommunityRepository, themeRepository, loadStandardWallBootstrapUseCase, interactionManager);
  }
}
