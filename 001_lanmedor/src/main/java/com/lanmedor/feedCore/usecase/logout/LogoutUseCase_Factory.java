/*
 * Assembles a LogoutUseCase for Dagger from twelve dependencies, each held behind its own
 * Provider. These include feed, list, embed, placement, spark, brand community, menu, brand
 * config, link-out and theme repositories, plus a shared preferences provider and a user info
 * provider. create stores the providers, get resolves all of them and passes the results to
 * newInstance, and newInstance calls the constructor. Because every parameter has a different
 * type, a reordered argument list fails to compile rather than swapping dependencies silently.
 */
package com.lanmedor.feedCore.usecase.logout;

import com.lanmedor.core.analytics.UserInfoProvider;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.core.repository.LinkOutDataRepository;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;
import com.lanmedor.feedCore.repository.EmbedDataRepository;
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository;
import com.lanmedor.feedCore.repository.FeedDataRepository;
import com.lanmedor.feedCore.repository.FeedListRepository;
import com.lanmedor.feedCore.repository.FeedMenuRepository;
import com.lanmedor.feedCore.repository.PlacementDataRepository;
import com.lanmedor.feedCore.repository.SparkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * FeedScope is carried here only as metadata, and get itself does no caching or scoping.
 */
@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  /**
   * Each field holds one provider that get resolves, and the twelve fields mirror the use case
   * constructor's parameters one for one.
   */
  private final Provider<FeedDataRepository> feedDataRepositoryProvider;

  private final Provider<FeedListRepository> feedListRepositoryProvider;

  private final Provider<EmbedDataRepository> embedDataRepositoryProvider;

  private final Provider<PlacementDataRepository> placementDataRepositoryProvider;

  private final Provider<SparkRepository> sparkRepositoryProvider;

  private final Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider;

  private final Provider<FeedMenuRepository> feedMenuRepositoryProvider;

  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  private final Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  /**
   * This field and userInfoProvider hold providers of providers, so get calls them to obtain the
   * BGSharedPrefProvider and UserInfoProvider objects that are passed on.
   */
  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  /**
   * The constructor is private, so factories come only from create, which forwards the same twelve
   * providers in the same order.
   */
  private LogoutUseCase_Factory(Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider,
      Provider<FeedMenuRepository> feedMenuRepositoryProvider,
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.feedDataRepositoryProvider = feedDataRepositoryProvider;
    this.feedListRepositoryProvider = feedListRepositoryProvider;
    this.embedDataRepositoryProvider = embedDataRepositoryProvider;
    this.placementDataRepositoryProvider = placementDataRepositoryProvider;
    this.sparkRepositoryProvider = sparkRepositoryProvider;
    this.feedBrandCommunityRepositoryProvider = feedBrandCommunityRepositoryProvider;
    this.feedMenuRepositoryProvider = feedMenuRepositoryProvider;
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
    this.linkOutDataRepositoryProvider = linkOutDataRepositoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Java evaluates arguments left to right, so providers resolve in field order, starting with
    // the feed data repository and ending with user info. If one throws, the providers after it
    // are not called and no use case is built. A new LogoutUseCase is returned on every call.
    return newInstance(feedDataRepositoryProvider.get(), feedListRepositoryProvider.get(), embedDataRepositoryProvider.get(), placementDataRepositoryProvider.get(), sparkRepositoryProvider.get(), feedBrandCommunityRepositoryProvider.get(), feedMenuRepositoryProvider.get(), brandConfigRepositoryProvider.get(), linkOutDataRepositoryProvider.get(), themeRepositoryProvider.get(), sharedPrefProvider.get(), userInfoProvider.get());
  }

  /**
   * Argument order must match the private constructor. Since each Provider has a distinct type
   * parameter, a mismatch is rejected at compile time.
   */
  public static LogoutUseCase_Factory create(
      Provider<FeedDataRepository> feedDataRepositoryProvider,
      Provider<FeedListRepository> feedListRepositoryProvider,
      Provider<EmbedDataRepository> embedDataRepositoryProvider,
      Provider<PlacementDataRepository> placementDataRepositoryProvider,
      Provider<SparkRepository> sparkRepositoryProvider,
      Provider<FeedBrandCommunityRepository> feedBrandCommunityRepositoryProvider,
      Provider<FeedMenuRepository> feedMenuRepositoryProvider,
      Provider<BrandConfigRepository> brandConfigRepositoryProvider,
      Provider<LinkOutDataRepository> linkOutDataRepositoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    return new LogoutUseCase_Factory(feedDataRepositoryProvider, feedListRepositoryProvider, embedDataRepositoryProvider, placementDataRepositoryProvider, sparkRepositoryProvider, feedBrandCommunityRepositoryProvider, feedMenuRepositoryProvider, brandConfigRepositoryProvider, linkOutDataRepositoryProvider, themeRepositoryProvider, sharedPrefProvider, userInfoProvider);
  }

  /**
   * Lets callers build the use case from already-resolved dependencies, bypassing the providers.
   * get routes through this same method, so both paths share one construction step.
   */
  public static LogoutUseCase newInstance(FeedDataRepository feedDataRepository,
      FeedListRepository feedListRepository, EmbedDataRepository embedDataRepository,
      PlacementDataRepository placementDataRepository, SparkRepository sparkRepository,
      FeedBrandCommunityRepository feedBrandCommunityRepository,
      FeedMenuRepository feedMenuRepository, BrandConfigRepository brandConfigRepository,
      LinkOutDataRepository linkOutDataRepository, ThemeRepository themeRepository,
      BGSharedPrefProvider sharedPrefProvider, UserInfoProvider userInfoProvider) {
    // Arguments go to the LogoutUseCase constructor unchanged and in parameter order, and this
    // method adds no checks of its own, including for null.
    return new LogoutUseCase(feedDataRepository, feedListRepository, embedDataRepository, placementDataRepository, sparkRepository, feedBrandCommunityRepository, feedMenuRepository, brandConfigRepository, linkOutDataRepository, themeRepository, sharedPrefProvider, userInfoProvider);
  }
}
