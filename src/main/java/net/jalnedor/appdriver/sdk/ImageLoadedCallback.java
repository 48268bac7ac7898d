/*
 * Delivers a loaded drawable to its listener for a list position, and drops it if the owning
 * loader's loaderActive flag is false when the runnable runs.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

class ImageLoadedCallback implements Runnable {

	final ImageLoader2 owner;

	private final Integer listItemPosition;
	private final Drawable drawable;
	private final ImageLoadListener async;

	ImageLoadedCallback(ImageLoader2 imagel, ImageLoadListener imagelistener,
			Integer integer, Drawable drawable) {
		owner = imagel;
		async = imagelistener;
		listItemPosition = integer;
		this.drawable = drawable;
	}

	public void run() {
		if (owner.loaderActive) {
			async.onImageLoaded(listItemPosition, drawable);
		}
	}
}
