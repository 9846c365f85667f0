/*
 * Stand-in for the Mobclix ad SDK, which can't be had: the full-screen ad, never shown here.
 */
package com.mobclix.android.sdk;

public class MobclixFullScreenAdView {
}
