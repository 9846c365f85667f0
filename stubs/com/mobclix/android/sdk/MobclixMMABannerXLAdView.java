/*
 * Stand-in for the Mobclix ad SDK, which can't be had: the 320x50 banner, serving no ad.
 */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Context pContext) {
		super(pContext);
	}
}
