/*
 * Bound to the thread that built the ImageLoader. It casts each message obj to BitmapDisplayer and
 * displays it, so every message must carry one.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
	final ImageLoader loader;

	ImageHandler(ImageLoader loader) {
		this.loader = loader;
	}

	public void handleMessage(Message message) {
		BitmapDisplayer bitmapDisplayer = (BitmapDisplayer) message.obj;
		bitmapDisplayer.display();
	}
}
