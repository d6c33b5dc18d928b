/*
 * Assembles a BGFeedComponent. A caller takes a Builder, passes a non-null BGSdkDependencies, then
 * calls build, which returns an implementation whose three accessor methods each construct a new
 * provider object on every call. The dependencies object is only checked for presence, and the
 * implementation's constructor keeps no reference to it.
 */
package com.lanmedor.feed;

import com.lanmedor.core.di.BGSdkDependencies;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBGFeedComponent {
  private DaggerBGFeedComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BGSdkDependencies bGSdkDependencies;

    private Builder() {
    }

    public Builder bGSdkDependencies(BGSdkDependencies bGSdkDependencies) {
      // Rejects null at once, so a missing dependency fails here rather than later.
      this.bGSdkDependencies = Preconditions.checkNotNull(bGSdkDependencies);
      return this;
    }

    public BGFeedComponent build() {
      // Throws IllegalStateException if bGSdkDependencies was never set, so the setter has to be
      // called before build.
      Preconditions.checkBuilderRequirement(bGSdkDependencies, BGSdkDependencies.class);
      return new BGFeedComponentImpl(bGSdkDependencies);
    }
  }

  private static final class BGFeedComponentImpl implements BGFeedComponent {
    private final BGFeedComponentImpl bGFeedComponentImpl = this;

    BGFeedComponentImpl(BGSdkDependencies bGSdkDependencies) {

    }

    @Override
    public BGFeedProvider feedProvider() {
      return new BGFeedProvider();
    }

    @Override
    public BGFeedContainerProvider feedContainerProvider() {
      return new BGFeedContainerProvider();
    }

    @Override
    public BGDrawableProvider drawableProvider() {
      return new BGDrawableProvider();
    }
  }
}
