/*
 * FetchThread posts this to the loader's handler. When run, it wraps the bitmap in a
 * BitmapDisplayer and sends it back through the same handler as the message obj, where
 * ImageHandler displays it.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class DisplayRunnable implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageView imageView;

	public DisplayRunnable(ImageLoader loader, Bitmap bitmap, ImageView imageView) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	public void run() {
		BitmapDisplayer bitmapDisplayer = new BitmapDisplayer(loader, bitmap, imageView);
		Message m = loader.uiHandler.obtainMessage(0, bitmapDisplayer);
		loader.uiHandler.sendMessage(m);
	}
}
