/*
 * One pending load: the URL to fetch and the ImageView it is for, pushed by ImageLoader and popped
 * by FetchThread.
 */
package net.jalnedor.appdriver.sdk;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public ImageView imageView;

	public ImageRequest(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
