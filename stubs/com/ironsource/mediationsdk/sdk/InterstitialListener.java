package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Stand-in for the ad SDK's interstitial callbacks, under the names the app overrides.
 */
public interface InterstitialListener{
  /** Loaded. */
  void api();

  /** Loading failed. */
  void c(IronSourceError error);

  /** Opened. */
  void apj();

  /** Shown. */
  void apl();

  /** Closed. */
  void apk();

  /** Showing failed. */
  void e(IronSourceError error);

  void onInterstitialAdClicked();
}
