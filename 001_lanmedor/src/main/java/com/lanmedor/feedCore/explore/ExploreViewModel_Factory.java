/*
 * Builds an ExploreViewModel for Dagger from five dependencies: auth manager, auth interface, URL
 * constants, explore view repository and brand config repository. The factory stores one Provider
 * per dependency when it is created and resolves each one only when get runs. Every view model
 * therefore receives whatever those providers yield at that moment, whether a scoped instance or a
 * new one. newInstance lets callers skip the providers and pass ready objects, in the same
 * argument order as the constructor.
 */
package com.lanmedor.feedCore.explore;

import com.lanmedor.core.auth.AuthInterface;
import com.lanmedor.core.auth.AuthManager;
import com.lanmedor.core.network.URLConstants;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.feedCore.repository.ExploreViewRepository;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthInterface> authInterfaceProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private final Provider<ExploreViewRepository> exploreViewRepositoryProvider;

  private final Provider<BrandConfigRepository> brandConfigRepositoryProvider;

  // Private, so instances come only from create, which keeps the argument order fixed.
  private ExploreViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<AuthInterface> authInterfaceProvider,
      Provider<URLConstants> urlConstantsProvider,
      Provider<ExploreViewRepository> exploreViewRepositoryProvider,
      Provider<BrandConfigRepository> brandConfigRepositoryProvider) {
    this.authManagerProvider = authManagerProvider;
    this.authInterfaceProvider = authInterfaceProvider;
    this.urlConstantsProvider = urlConstantsProvider;
    this.exploreViewRepositoryProvider = exploreViewRepositoryProvider;
    this.brandConfigRepositoryProvider = brandConfigRepositoryProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Resolves the providers left to right, in constructor order. A provider that throws stops
    // construction before the view model exists.
    return newInstance(authManagerProvider.get(), authInterfaceProvider.get(), urlConstantsProvider.get(), exploreViewRepositoryProvider.get(), brandConfigRepositoryProvider.get());
  }

  public static ExploreViewModel_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<AuthInterface> authInterfaceProvider,
      Provider<URLConstants> urlConstantsProvider,
      Provider<ExploreViewRepository> exploreViewRepositoryProvider,
      Provider<BrandConfigRepository> brandConfigRepositoryProvider) {
    return new ExploreViewModel_Factory(authManagerProvider, authInterfaceProvider, urlConstantsProvider, exploreViewRepositoryProvider, brandConfigRepositoryProvider);
  }

  // The argument order here has to match ExploreViewModel's constructor. Adding a dependency there
  // means updating the fields, create, get and this method together.
  public static ExploreViewModel newInstance(AuthManager authManager, AuthInterface authInterface,
      URLConstants urlConstants, ExploreViewRepository exploreViewRepository,
      BrandConfigRepository brandConfigRepository) {
    return new ExploreViewModel(authManager, authInterface, urlConstants, exploreViewRepository, brandConfigRepository);
  }
}
