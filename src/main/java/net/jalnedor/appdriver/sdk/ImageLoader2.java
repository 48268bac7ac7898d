/*
 * Singleton that loads images on background threads using two cache levels. The first is
 * soft-referenced Drawables in memory. The second is files on disk: a FileCache path when external
 * storage is mounted, otherwise the app cache directory named by the URL's last segment. Missing
 * images are downloaded. Results are posted to the callback Handler from the first getInstance
 * call. Download progress goes through ImageLoadHandler to that same handler. enable, disable,
 * resume and setRange only update the flags and range fields, and resume wakes any threads waiting
 * on lock.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader2 {
	/**
	 * resume calls notifyAll on this object to wake threads that wait on it.
	 */
	Object lock = new Object();
	boolean loaderActive = true;
	boolean loaderReady = true;
	int rangeStart = 0;
	int rangeEnd = 0;
	private Context context;
	Handler handler = null;
	private final int statusStart = 0;
	private final int statusProgress = 1;
	private final int statusComplete = 2;
	private final int statusError = 3;
	/**
	 * Soft references let the garbage collector drop drawables under memory pressure. A cleared
	 * entry falls through to the disk or network path.
	 */
	HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private FileCache fileManager;
	public final boolean debug = false;
	public final boolean useCache = true;
	private static ImageLoader2 instance = null;
	private Handler statusHandler = new ImageLoadHandler(this);

	/**
	 * Only the first call's handler and context are stored, and later arguments are ignored.
	 */
	public static synchronized ImageLoader2 getInstance(Handler callback,
			Context context) {
		if (ImageLoader2.instance == null) {
			ImageLoader2.instance = new ImageLoader2();
			ImageLoader2.instance.handler = callback;
			ImageLoader2.instance.context = context;
			ImageLoader2.instance.fileManager = new FileCache();
		}

		return ImageLoader2.instance;
	}

	private void log(String msg) {
	}

	/**
	 * A start greater than end is ignored and the previous range kept. For example, setRange(5, 2)
	 * changes nothing.
	 */
	public void setRange(int start, int end) {
		if (start > end) {
			return;
		}
		rangeStart = start;
		rangeEnd = end;
	}

	public void enable() {
		loaderActive = true;
		loaderReady = true;
	}

	public void disable() {
		loaderActive = false;
		loaderReady = false;
	}

	/**
	 * Only loaderActive is restored, while loaderReady keeps whatever value it had.
	 */
	public void resume() {
		loaderActive = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Each call starts a separate thread running ImageLoadTask, which is also given the default
	 * icon Drawable.
	 */
	public void loadImage(Integer index, String imageUrl,
			ImageLoadListener callback) {
		log("loadImage:index:" + index);
		log("loadImage:imageUrl:" + imageUrl);
		Drawable defaultDrawable = DrawableHelper.toDrawable(ImageResources
				.getIconDefault());
		ImageLoadTask task = new ImageLoadTask(this, imageUrl, index, callback,
				defaultDrawable);
		new Thread(task).start();
	}

	/**
	 * A live in-memory hit posts ImageLoadedNotifier. Otherwise the image is loaded from disk or
	 * network, cached only if non-null, and ImageLoadedCallback is posted even when the drawable
	 * is null.
	 */
	void loadImageInternal(String imageUrl, Integer index,
			ImageLoadListener callback) throws FileNotFoundException, MalformedURLException {
		if (imageCache.containsKey(imageUrl)) {
			log("loadImage: imageCache do");
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				this.handler.post(new ImageLoadedNotifier(this, callback,
						index, drawable));
				return;
			}
		}
		Drawable drawable = getDrawable(imageUrl);
		if (drawable != null) {
			imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
		}
		this.handler.post(new ImageLoadedCallback(this, callback, index,
				drawable));
	}

	public Drawable getDrawable(String imgUrl) {
		Drawable d = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = fileManager.fileFor(imgUrl);
			if (file.exists()) {
				try {
					InputStream inputStream = new FileInputStream(file);
					d = Drawable.createFromStream(inputStream, "src");
					inputStream.close();
				} catch (IOException e) {
					// A checked IOException is rethrown unchanged without being declared by
					// getDrawable.
					throw ImageLoader2.<RuntimeException>rethrow(e);
				}
			} else {
				d = downloadDrawable(imgUrl, file);
			}
		} else {
			String localFileName = "";
			if (imgUrl != null) {
				localFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			}
			File file = new File(context.getCacheDir(), localFileName);
			if (file.exists()) {
				try {
					InputStream inputStream = new FileInputStream(file);
					d = Drawable.createFromStream(inputStream, "src");
					inputStream.close();
				} catch (IOException e) {
					throw ImageLoader2.<RuntimeException>rethrow(e);
				}
			} else {
				d = downloadDrawable(imgUrl, file);
			}
		}
		return d;
	}

	@SuppressWarnings("unused")
	private Drawable downloadDrawable(String imgUrl, File file) {
		Drawable d = null;
		try {
			URL url = new URL(imgUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only HTTP 200 is handled. Any other code returns null without sending any status.
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				int fileLength = conn.getContentLength();// 获取到文件的大小
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length = 0;// 当前读取到的总大小
				int len = 0;
				sendStatus(statusStart, -1, null);
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);// 边读边写
					length += len;
					// For example, 1000 of 2000 bytes gives 50, a multiple of 5, so progress is
					// reported. With an unknown length the value is -1, and -1 % 5 is -1, so no
					// progress messages are sent.
					int percent = fileLength > 0 ? (length * 100 / fileLength) : -1;
					if (percent % 5 == 0) {
						sendStatus(statusProgress, percent, null);
					}
				}
				// Calls getDrawable again, which now finds the written file and decodes it through
				// its existence branch.
				d = getDrawable(imgUrl);
				sendStatus(statusComplete, -1, d);
				inputStream.close();
				fileOutputStream.close();
			}
		} catch (IOException e) {
			sendStatus(statusError, -1, null);
			return null;
		}
		return d;
	}

	/**
	 * The status and int value always go to statusHandler. A non-null drawable is also sent
	 * straight to the callback handler with what 4220005.
	 */
	private void sendStatus(int what, int arg1, Drawable d) {
		Message msg = new Message();
		msg.obj = arg1;
		msg.what = what;
		statusHandler.sendMessage(msg);
		if (d != null) {
			Message msg2 = new Message();
			msg2.obj = d;
			msg2.what = 4220005;
			handler.sendMessage(msg2);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
