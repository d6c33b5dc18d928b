/*
 * Injects the network manager into an EmbedDataRepository that already exists, leaving the
 * coroutine scope it received at construction as it is. The work goes to
 * BGBaseRepository_MembersInjector, the same call the factory makes right after construction.
 */
package com.lanmedor.feedCore.repository;

import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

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
public final class EmbedDataRepository_MembersInjector implements MembersInjector<EmbedDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private EmbedDataRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(EmbedDataRepository instance) {
    // The provider is resolved on each call and the result is never stored, so the injector itself
    // keeps no manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<EmbedDataRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new EmbedDataRepository_MembersInjector(networkManagerProvider);
  }
}
