/*
 * Builds LoadEmbedUseCase objects for Dagger by taking an EmbedDataRepository from a Provider and
 * passing it to the use case constructor. create wraps the provider, get resolves it and hands off
 * to newInstance, which callers may also use directly.
 */
package com.lanmedor.feedCore.usecase.embed;

import com.lanmedor.feedCore.repository.EmbedDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.lanmedor.feedCore.di.FeedScope")
@QualifierMetadata
@DaggerGenerated
public final class LoadEmbedUseCase_Factory implements Factory<LoadEmbedUseCase> {
  private final Provider<EmbedDataRepository> embedRepositoryProvider;

  private LoadEmbedUseCase_Factory(Provider<EmbedDataRepository> embedRepositoryProvider) {
    this.embedRepositoryProvider = embedRepositoryProvider;
  }

  @Override
  public LoadEmbedUseCase get() {
    // The provider is asked again on every call and a new use case is built each time, because
    // this class keeps no instance of its own.
    return newInstance(embedRepositoryProvider.get());
  }

  public static LoadEmbedUseCase_Factory create(
      Provider<EmbedDataRepository> embedRepositoryProvider) {
    return new LoadEmbedUseCase_Factory(embedRepositoryProvider);
  }

  public static LoadEmbedUseCase newInstance(EmbedDataRepository embedRepository) {
    return new LoadEmbedUseCase(embedRepository);
  }
}
