/*
 * Supplies BGDrawableProvider objects to Dagger through its Factory interface. The factory itself
 * is one shared object, but each get call builds a fresh provider because no scope is declared.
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
public final class BGDrawableProvider_Factory implements Factory<BGDrawableProvider> {
  @Override
  public BGDrawableProvider get() {
    return newInstance();
  }

  public static BGDrawableProvider_Factory create() {
    // Returns the one factory held by InstanceHolder, which is created the first time this method
    // is called.
    return InstanceHolder.INSTANCE;
  }

  public static BGDrawableProvider newInstance() {
    return new BGDrawableProvider();
  }

  private static final class InstanceHolder {
    static final BGDrawableProvider_Factory INSTANCE = new BGDrawableProvider_Factory();
  }
}
