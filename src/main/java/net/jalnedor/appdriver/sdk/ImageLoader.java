/*
 * Loads images by URL into ImageViews through a memory cache, a disk cache and one background
 * FetchThread. displayImageOrClear records the view's wanted URL and sets a memory hit at once. On
 * a miss, it pushes a request that FetchThread pops, loads from disk or network, caches and posts
 * back through uiHandler. getBitmap and getDrawable instead load synchronously on the caller's
 * thread and check file freshness.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;

import org.apache.http.client.methods.HttpGet;

public class ImageLoader {
	final BitmapCache memoryCache = new BitmapCache();
	/**
	 * Static, so every constructor replaces it for all loaders; initialize creates it only when
	 * none exists.
	 */
	private static FileCache diskCache;
	/**
	 * Weak keys let views be collected. FetchThread shows a result only if this map still ties the
	 * view to that URL.
	 */
	final WeakHashMap<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private final FetchThread fetchThread = new FetchThread(this);
	TaskQueue taskQueue = new TaskQueue(this);
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the loader must be
	 * built on the UI thread.
	 */
	final Handler uiHandler = new ImageHandler(this);

	public ImageLoader(Context context)	{
		fetchThread.setPriority(Thread.MAX_PRIORITY);
		diskCache = new FileCache(context);
	}
	
	public ImageLoader() {
		fetchThread.setPriority(Thread.MAX_PRIORITY);
		diskCache = new FileCache();
	}

	public static boolean initialize(Context context)
	{
		if(diskCache == null){
			diskCache = new FileCache(context);
		}
		return diskCache.isAvailable();
	}

	public void displayImage(String url, ImageView imageView) {
		displayImageDefault(url, imageView);
	}
	
	public void displayImageDefault(String url, ImageView imageView)	{
		displayImageOrClear(url, imageView, true);
	}

	public void displayImageOrClear(String url, ImageView imageView, boolean keepCurrentImageOnDownload)	{
		// Recorded before the cache check, so any in-flight load of an older URL for this view is
		// dropped when it arrives.
		viewUrls.put(imageView, url);

		try	{
			Bitmap bitmap = memoryCache.getBitmap(url);
			if (bitmap != null)	{
				imageView.setImageBitmap(bitmap);
				imageView.postInvalidate();
			} else {
				queueDownload(url, imageView);
				// With false, the view is blanked while its image downloads.
				if (!keepCurrentImageOnDownload)
					imageView.setImageBitmap(null);
			}
		} catch (Exception e)
		{}
	}

	private void queueDownload(String url, ImageView imageView) {
		// Removes older pending requests for this view, so only its newest URL is fetched.
		taskQueue.cancelRequests(imageView);
		ImageRequest r = new ImageRequest(this, url, imageView);
		synchronized (taskQueue.requests) {
			taskQueue.requests.push(r);
			// Wakes FetchThread if it is waiting on the empty stack.
			taskQueue.requests.notifyAll();
		}
		
		updateFetcherState(fetchThread.getState());
		// The thread starts only on the first queued download, since a Java thread can't be
		// started twice.
		if (fetchThread.getState() == Thread.State.NEW) {
			fetchThread.start();
		}
	}

	private void updateFetcherState(Thread.State state)	{
		if ((state == Thread.State.NEW) || (state == Thread.State.BLOCKED) || (state == Thread.State.RUNNABLE));
		else if ((state != Thread.State.WAITING) && (state == Thread.State.TERMINATED));
	}

	final Bitmap loadBitmap(String imageUrl)
	{
		// Uses any existing file regardless of its age, unlike loadBitmapByKey.
		File f = diskCache.fileFor(imageUrl);

		Bitmap b = decodeFile(f);
		if (b != null)
			return b;
		else
			return downloadBitmap(imageUrl, f);
	}
	
	private Bitmap downloadBitmap(String imageUrl, File f) {
		try	{
			HttpGet httpRequest = null;
			httpRequest = new HttpGet(imageUrl);

			// The response body is written to the cache file and then decoded from it; any failure
			// returns null.
			InputStream is = AppDriverUtils.createDefaultHttpClient().execute(httpRequest).getEntity().getContent();

			OutputStream os = new FileOutputStream(f);
			copyStream(is, os);
			os.close();
			is.close();

			return decodeFile(f);
		}
		catch (Exception e) {
			return null;
		}
	}

	private void copyStream(InputStream is, OutputStream os)	{
		try	{
			byte[] bytes = new byte[1024];
			int len = 0;
			while (true) {
				len = is.read(bytes, 0, bytes.length);
				// read returns -1 at end of stream; bytes are copied in 1024-byte chunks until
				// then.
				if (len == -1) {
					return;
				}
				os.write(bytes, 0, len);
			}
		} catch (Exception e) {
			return;
		}
	}

	private Bitmap decodeFile(File f) {
		try {
			// BitmapFactory returns null for a missing or undecodable file.
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			return null;
		}
	}

	public void stopFetching() {
		// The interrupt breaks FetchThread out of its wait and ends it.
		fetchThread.interrupt();
	}
	
	/**
	 * The cache key is url plus data, so one URL with different data strings maps to separate
	 * files; url "a" with data "v2" uses key "av2".
	 */
	public Bitmap getBitmap(String url, String data) {
		return loadBitmapByKey(url, data);
	}
	
	public Bitmap getBitmap(String url) {
		return loadBitmapByKey(url, "");
	}
	
	public Drawable getDrawable(String url) {
		return new BitmapDrawable(loadBitmapByKey(url, ""));
	}
	
	private Bitmap loadBitmapByKey(String url, String data) {
		// Tries a fresh cached file first and then a download.
		File f = diskCache.fileFor(url + data);
		Bitmap b = null;
		if(AppDriverUtils.isFileFresh(f)){
			b = decodeFile(f);
			if (b != null)
				return b;
		}
		
		try{
			b = downloadBitmap(url, f);
			if(b != null){
				return b;
			}
		}
		catch(Exception ex){}

		// On failure, the file is deleted so no partial or stale copy stays under this key.
		if(f.exists())
			f.delete();

		return null;
	}

	public boolean clearCache(){
		try{
			// Clears only the memory cache and the URL map. Disk files remain, and results still
			// in flight are cached but no longer shown.
			boolean ret = memoryCache.clearCache();
			viewUrls.clear();
			return ret;
		}catch(Exception ex){
			return false;
		}
	}
}
