/*
 * Supplies BGFeedUIRenderer instances to Dagger through a no-argument constructor. FeedScope
 * appears here only as metadata, so any reuse of a renderer within a feed scope happens outside
 * this factory, and each get or newInstance call returns a fresh renderer.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BGFeedUIRenderer_Factory implements Factory<BGFeedUIRenderer> {
  @Override
  public BGFeedUIRenderer get() {
    return newInstance();
  }

  public static BGFeedUIRenderer_Factory create() {
    // Created lazily and only once, through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static BGFeedUIRenderer newInstance() {
    return new BGFeedUIRenderer();
  }

  private static final class InstanceHolder {
    static final BGFeedUIRenderer_Factory INSTANCE = new BGFeedUIRenderer_Factory();
  }
}
