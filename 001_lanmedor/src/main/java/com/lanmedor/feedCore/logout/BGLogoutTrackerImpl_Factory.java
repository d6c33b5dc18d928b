/*
 * Produces a BGLogoutTrackerImpl for Dagger from a LogoutUseCase. The use case is fetched from its
 * Provider on each get call rather than when the factory is created, so every new tracker receives
 * whatever instance the provider hands out at that call.
 */
package com.lanmedor.feedCore.logout;

import com.lanmedor.feedCore.usecase.logout.LogoutUseCase;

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
public final class BGLogoutTrackerImpl_Factory implements Factory<BGLogoutTrackerImpl> {
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private BGLogoutTrackerImpl_Factory(Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public BGLogoutTrackerImpl get() {
    // No scope is declared, so each call gives a new tracker wrapping the use case the provider
    // currently returns.
    return newInstance(logoutUseCaseProvider.get());
  }

  public static BGLogoutTrackerImpl_Factory create(
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new BGLogoutTrackerImpl_Factory(logoutUseCaseProvider);
  }

  public static BGLogoutTrackerImpl newInstance(LogoutUseCase logoutUseCase) {
    return new BGLogoutTrackerImpl(logoutUseCase);
  }
}
