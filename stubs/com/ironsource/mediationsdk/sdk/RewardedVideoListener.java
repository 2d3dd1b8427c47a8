package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/**
 * Stand-in for the ad SDK's rewarded video callbacks, under the names the app overrides.
 */
public interface RewardedVideoListener{
  void onRewardedVideoAdOpened();

  void onRewardedVideoAdClosed();

  void onRewardedVideoAvailabilityChanged(boolean available);

  /** Started. */
  void apq();

  /** Ended. */
  void apr();

  /** Rewarded. */
  void b(Placement placement);

  /** Clicked. */
  void c(Placement placement);

  void onRewardedVideoAdShowFailed(IronSourceError error);
}
