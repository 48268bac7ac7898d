/*
 * Single background worker for ImageLoader. It waits on the request stack, pops the newest
 * request, loads its bitmap from disk or network, caches it and hands it to the UI handler.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;

class FetchThread extends Thread {
	final ImageLoader loader;

	FetchThread(ImageLoader loader) {
		this.loader = loader;
	}

	public void run() {
		try {
			while (true)
			{
				synchronized (loader.taskQueue.requests) {
					// The empty check and the wait share one lock, so a push with notifyAll can't
					// slip in between them unnoticed.
					if (loader.taskQueue.requests.size() == 0)
						loader.taskQueue.requests.wait();
				}
				if (loader.taskQueue.requests.size() != 0) {
					ImageRequest photoToLoad;
					synchronized (loader.taskQueue.requests) {
						// Stack.pop takes the most recent request first.
						photoToLoad = loader.taskQueue.requests.pop();
					}
					Bitmap bmp = loader.loadBitmap(photoToLoad.url);
					if (bmp == null)
						continue;
					loader.memoryCache.putBitmap(photoToLoad.url, bmp);
					String tag = loader.viewUrls.get(photoToLoad.imageView);
					// Displays only if the view still wants this URL, so a view reused for another
					// URL keeps its newer image.
					if ((tag != null) && (tag.equals(photoToLoad.url))) {
						DisplayRunnable bmpDisplayer = new DisplayRunnable(loader, bmp, photoToLoad.imageView);
						// Posted on the loader's handler, so the view's context need not be an
						// Activity.
						loader.uiHandler.post(bmpDisplayer);
					}
				}

				// An interrupt during wait throws InterruptedException, which the outer catch
				// turns into the end of the thread.
				if (Thread.interrupted())
					break;
			}
		} catch (Exception e) {}
	}
}
