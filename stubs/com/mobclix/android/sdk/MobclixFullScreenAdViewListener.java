/*
 * Stand-in for the Mobclix ad SDK, which can't be had: what a full-screen ad tells its listener.
 */
package com.mobclix.android.sdk;

public interface MobclixFullScreenAdViewListener {
	public void onFinishLoad(MobclixFullScreenAdView pAdView);

	public void onFailedLoad(MobclixFullScreenAdView pAdView, int pErrorCode);

	public void onPresentAd(MobclixFullScreenAdView pAdView);

	public void onDismissAd(MobclixFullScreenAdView pAdView);
}
