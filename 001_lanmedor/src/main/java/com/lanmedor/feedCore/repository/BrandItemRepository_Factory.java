/*
 * Creates a BrandItemRepository in two steps. The constructor takes the URL constants, and the
 * network manager is set afterwards through BGBaseRepository_MembersInjector. Both inputs arrive
 * as Providers and are resolved on each get call.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.network.URLConstants;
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
public final class BrandItemRepository_Factory implements Factory<BrandItemRepository> {
  private final Provider<URLConstants> urlConstantsProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private BrandItemRepository_Factory(Provider<URLConstants> urlConstantsProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.urlConstantsProvider = urlConstantsProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public BrandItemRepository get() {
    // Construction has to come first, because the member injector needs an existing object to
    // write into.
    BrandItemRepository instance = newInstance(urlConstantsProvider.get());
    // newInstance alone skips this step, so an object built that way still needs its network
    // manager injected separately.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static BrandItemRepository_Factory create(Provider<URLConstants> urlConstantsProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new BrandItemRepository_Factory(urlConstantsProvider, networkManagerProvider);
  }

  public static BrandItemRepository newInstance(URLConstants urlConstants) {
    return new BrandItemRepository(urlConstants);
  }
}
