package com.lanmedor.core.repository;

import com.lanmedor.core.network.BGNetworkManager;

/**
 * Core SDK stand-in, in the shape Dagger generates: sets the network manager field of every
 * repository that the feed's factories build.
 */
public final class BGBaseRepository_MembersInjector {
  private BGBaseRepository_MembersInjector() {
  }

  public static void injectNetworkManager(BGBaseRepository instance,
      BGNetworkManager networkManager) {
    instance.setNetworkManager(networkManager);
  }
}
