/*
 * Loads one image for a list position through ImageLoader2, waiting on the owner's lock while the
 * loader is inactive. A URL that fails to load gets the default drawable cached in its place, and
 * the listener is told of the failure.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;

class ImageLoadTask implements Runnable {
	final ImageLoader2 owner;

	private final String url;
	private final Drawable defaultDrawable;
	private final ImageLoadListener listener;
	private final Integer position;

	ImageLoadTask(ImageLoader2 imagel, String s, Integer integer,
			ImageLoadListener imagelistener, Drawable drawable) {
		owner = imagel;
		url = s;
		position = integer;
		listener = imagelistener;
		defaultDrawable = drawable;
	}

	public void run() {
		// wait until the loader becomes active
		if (!owner.loaderActive) {
			// The wait is not in a loop: one notify or an interrupt, which is swallowed, ends it,
			// and the flag checks below decide whether anything loads.
			synchronized (owner.lock) {
				try {
					owner.lock.wait();
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
		if (owner.loaderActive && owner.loaderReady) {
			try {
				owner
						.loadImageInternal(url, position, listener);

			} catch (FileNotFoundException filenotfoundexception) {
				// on failure the default drawable is cached for this url
				owner.imageCache.put(url, new SoftReference<Drawable>(
						defaultDrawable));
				listener.onImageFailed(position);
			} catch (MalformedURLException malformedurlexception) {
				owner.imageCache.put(url, new SoftReference<Drawable>(
						defaultDrawable));
				listener.onImageFailed(position);
			}
		}
		// Range bounds are inclusive: with rangeStart 10 and rangeEnd 20, position 15 loads and 21
		// does not.
		if (owner.loaderActive && position <= owner.rangeEnd
				&& position >= owner.rangeStart) {
			try {
				owner
						.loadImageInternal(url, position, listener);

			} catch (FileNotFoundException filenotfoundexception1) {
				owner.imageCache.put(url, new SoftReference<Drawable>(
						defaultDrawable));
				listener.onImageFailed(position);
			} catch (MalformedURLException malformedurlexception1) {
				owner.imageCache.put(url, new SoftReference<Drawable>(
						defaultDrawable));
				listener.onImageFailed(position);
			}
		}
	}
}
