/*
 * Shows a splash screen: a solid background colour with a bitmap scaled to 180 by 206 pixels
 * centred in the given size.
 */
package com.zalbevo.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class UbinuriView extends View {

	private final int color = Color.parseColor("#68badd");
	/**
	 * Runs after super(context), so getResources is usable here.
	 */
	private Bitmap forall = BitmapFactory.decodeResource(getResources(), R.drawable.ubinuri_forall);
	private final int x;
	private final int y;

	public UbinuriView(Context context, int width, int height) {
		super(context);
		forall = Bitmap.createScaledBitmap(forall, 180, 206, true);
		// Integer division: a width of 480 gives x = 240 - 90 = 150.
		x = (int) (width / 2 - forall.getWidth() / 2);
		y = (int) (height / 2 - forall.getHeight() / 2);
	}

	@Override
	public void onDraw(Canvas mCanvas) {
		mCanvas.drawColor(color);
		mCanvas.drawBitmap(forall, x, y, null);
	}
}
