/*
 * Builds BGInstreamAudioAdViewModel objects from the Android Application plus audio, location,
 * shared preference and analytics dependencies. create keeps one Provider for each, and get()
 * resolves all five and forwards them to newInstance, which calls the constructor in the same
 * order.
 */
package com.lanmedor.feedCore.viewmodel;

import android.app.Application;

import com.lanmedor.core.analytics.BGAnalyticsTracker;
import com.lanmedor.core.player.BGAudioManager;
import com.lanmedor.core.repository.LocationInfoRepository;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is named and nothing is cached, so each get() produces a new view model, while the
 * Application it receives is whatever its Provider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BGInstreamAudioAdViewModel_Factory implements Factory<BGInstreamAudioAdViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BGAudioManager> audioManagerProvider;

  private final Provider<LocationInfoRepository> locationInfoRepositoryProvider;

  /**
   * Holds a Provider of BGSharedPrefProvider; the name drops the extra Provider suffix, so
   * sharedPrefProvider.get() returns the BGSharedPrefProvider itself.
   */
  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<BGAnalyticsTracker> analyticsTrackerProvider;

  private BGInstreamAudioAdViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BGAudioManager> audioManagerProvider,
      Provider<LocationInfoRepository> locationInfoRepositoryProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.locationInfoRepositoryProvider = locationInfoRepositoryProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public BGInstreamAudioAdViewModel get() {
    // Arguments are evaluated left to right, so the Application is requested first and the
    // analytics tracker last; an exception from any Provider stops the rest.
    return newInstance(applicationProvider.get(), audioManagerProvider.get(), locationInfoRepositoryProvider.get(), sharedPrefProvider.get(), analyticsTrackerProvider.get());
  }

  public static BGInstreamAudioAdViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BGAudioManager> audioManagerProvider,
      Provider<LocationInfoRepository> locationInfoRepositoryProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<BGAnalyticsTracker> analyticsTrackerProvider) {
    return new BGInstreamAudioAdViewModel_Factory(applicationProvider, audioManagerProvider, locationInfoRepositoryProvider, sharedPrefProvider, analyticsTrackerProvider);
  }

  /**
   * Usable directly when the caller already holds all five objects, skipping the Providers
   * entirely.
   */
  public static BGInstreamAudioAdViewModel newInstance(Application application,
      BGAudioManager audioManager, LocationInfoRepository locationInfoRepository,
      BGSharedPrefProvider sharedPrefProvider, BGAnalyticsTracker analyticsTracker) {
    return new BGInstreamAudioAdViewModel(application, audioManager, locationInfoRepository, sharedPrefProvider, analyticsTracker);
  }
}
