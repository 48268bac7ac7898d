/*
 * Runnable that hands a finished drawable and its list position to the listener, but only while
 * the owning loader still reports loaderActive when it runs.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

class ImageLoadedNotifier implements Runnable {

	final ImageLoader2 owner;

	private final Integer position;
	private final Drawable drawable;
	private final ImageLoadListener listener;

	ImageLoadedNotifier(ImageLoader2 imagel, ImageLoadListener imagelistener,
			Integer integer, Drawable drawable) {
		owner = imagel;
		listener = imagelistener;
		position = integer;
		this.drawable = drawable;
	}

	public void run() {
		if (owner.loaderActive)
			listener.onImageLoaded(position, drawable);
	}
}
