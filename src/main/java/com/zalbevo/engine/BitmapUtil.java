package com.zalbevo.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Decodes an image asset. pKey is taken from the callers but not applied: the images here are
	 * plain image files.
	 */
	public static Bitmap decodeFromAsset(AssetManager pAssetManager, String pPath, int pKey) {
		try (InputStream in = pAssetManager.open(pPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot open asset " + pPath, e);
		}
	}
}
