/*
 * Creates BGInstreamAudioSessionRegistry objects for Dagger. FeedScope appears only as scope
 * metadata and is applied outside this class, so get itself builds a new registry on every call.
 */
package com.lanmedor.feedCore.bgInstream;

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
public final class BGInstreamAudioSessionRegistry_Factory implements Factory<BGInstreamAudioSessionRegistry> {
  @Override
  public BGInstreamAudioSessionRegistry get() {
    return newInstance();
  }

  public static BGInstreamAudioSessionRegistry_Factory create() {
    // Returns the shared factory. It keeps no state, so a second factory would add nothing.
    return InstanceHolder.INSTANCE;
  }

  public static BGInstreamAudioSessionRegistry newInstance() {
    return new BGInstreamAudioSessionRegistry();
  }

  private static final class InstanceHolder {
    static final BGInstreamAudioSessionRegistry_Factory INSTANCE = new BGInstreamAudioSessionRegistry_Factory();
  }
}
