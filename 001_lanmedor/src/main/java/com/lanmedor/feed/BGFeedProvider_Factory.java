/*
 * Builds BGFeedProvider objects for Dagger. get and newInstance both construct a new instance on
 * every call, so each caller receives its own provider.
 */
package com.lanmedor.feed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class BGFeedProvider_Factory implements Factory<BGFeedProvider> {
  @Override
  public BGFeedProvider get() {
    return newInstance();
  }

  public static BGFeedProvider_Factory create() {
    // All callers share this one factory, since it holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static BGFeedProvider newInstance() {
    return new BGFeedProvider();
  }

  private static final class InstanceHolder {
    static final BGFeedProvider_Factory INSTANCE = new BGFeedProvider_Factory();
  }
}
