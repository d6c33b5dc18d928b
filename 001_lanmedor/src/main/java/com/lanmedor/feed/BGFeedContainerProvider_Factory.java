/*
 * Hands out BGFeedContainerProvider objects through Dagger's Factory interface using a no-argument
 * constructor. get delegates to newInstance, so each call yields a new object, while create
 * returns the same factory every time.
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
public final class BGFeedContainerProvider_Factory implements Factory<BGFeedContainerProvider> {
  @Override
  public BGFeedContainerProvider get() {
    return newInstance();
  }

  public static BGFeedContainerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BGFeedContainerProvider newInstance() {
    return new BGFeedContainerProvider();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates INSTANCE only when create first touches this holder class, and class
     * initialization makes sure that happens once.
     */
    static final BGFeedContainerProvider_Factory INSTANCE = new BGFeedContainerProvider_Factory();
  }
}
