/*
 * Pairs a BitmapDrawable with the height and width of the bitmap it was made from. The size is
 * copied at construction and setDrawable does not change it, so code that swaps the drawable must
 * set height and width itself.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable together with the size of its bitmap.
 */
public class SizedDrawable {

	private BitmapDrawable drawable;
	private int height, width;

	public SizedDrawable(Bitmap bitmap) {
		this.height = bitmap.getHeight();
		this.width = bitmap.getWidth();
		this.drawable = new BitmapDrawable(bitmap);
	}

	public BitmapDrawable getDrawable() {
		return this.drawable;
	}

	public void setDrawable(BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
