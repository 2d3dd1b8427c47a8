package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the ad SDK's placement of a rewarded video; the app reads nothing from it.
 */
public class Placement{
}
