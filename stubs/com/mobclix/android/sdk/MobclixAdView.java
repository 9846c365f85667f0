/*
 * Stand-in for the Mobclix ad SDK, which can't be had: a banner view that serves no ad.
 * Only the members that Game calls are here.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class MobclixAdView extends View {

	/* Error code given to onFailedLoad: this stand-in has no ad to give */
	public static final int NO_AD = -1;

	private final ArrayList<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context pContext) {
		super(pContext);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener pListener) {
		mListeners.add(pListener);
	}

	/* Test ads or real ones: this stand-in serves neither */
	public void setTestMode(boolean pTestMode) { }

	/**
	 * Asks for an ad; there is none to serve, so every listener hears that the load failed.
	 */
	public void getAd() {
		for (MobclixAdViewListener listener : mListeners) {
			listener.onFailedLoad(this, NO_AD);
		}
	}
}
