package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the attribution SDK's callbacks.
 */
public interface AppsFlyerConversionListener{
  void onInstallConversionDataLoaded(Map<String,String> conversionData);

  void onInstallConversionFailure(String errorMessage);

  void onAppOpenAttribution(Map<String,String> conversionData);

  void onAttributionFailure(String errorMessage);
}
