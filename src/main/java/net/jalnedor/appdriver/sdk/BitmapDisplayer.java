/*
 * Carries a bitmap and its target ImageView between threads. display sets the bitmap and must run
 * on the view's thread, which ImageHandler provides.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDisplayer {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageView imageView;

	public BitmapDisplayer(ImageLoader loader, Bitmap bitmap, ImageView imageView) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	public void display() {
		imageView.setImageBitmap(bitmap);
	}
}
