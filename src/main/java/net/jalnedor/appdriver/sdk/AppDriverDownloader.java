/*
 * Starts app downloads and reports progress as short status messages. download checks external
 * storage, then hands the request to a RequestTask thread. handleDownloadRequest either opens the
 * URL in a viewer or downloads inside the app. In-app downloads use DownloadController on SDK 10
 * and above, and ApkDownloadTask with one shared notification below that. downloadingUrls maps
 * each app ID to the URL in flight, so a repeat shows a status instead of restarting;
 * cancelDownload and removeDownload clear the entry.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;

import java.util.HashMap;

public class AppDriverDownloader {

	private Context context;
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	Handler statusHandler;
	/**
	 * Text for the next status message; showStatus sets it before posting, so a second call made
	 * before the first is handled replaces it.
	 */
	String statusText;
	private final int statusWhat = 1;
	String pendingUrl = "";

	private static DownloadCompleteReceiver cacheManager;
	private HashMap<String, String> downloadingUrls;
	public static final int MSG_DOWNLOAD_ERROR = 100861;
	public static final int MSG_CANCEL_DOWNLOAD = 100861;
	public static final int DEFAULT_LIMIT = 1000;
	public static final int DOWNLOAD_NOTIFY_ID = 100862;
	public final String logTag = "AppDriverMulThreadDownloader";
	public static int sdkVersion;

	public AppDriverDownloader(Context context) {
		this.context = context;

		// The receiver is static and built once per process, yet register runs again for every new
		// downloader with that downloader's context.
		if (cacheManager == null) {
			cacheManager = new DownloadCompleteReceiver();
		}
		cacheManager.register(context);
		sdkVersion = VERSION.SDK_INT;
		statusHandler = new ToastHandler(this, context);
		downloadingUrls = new HashMap<String, String>();
	}

	private boolean isNewDownload(String appID, String downloadUrl) {
		// Only the same app ID with an equal URL counts as a repeat; a different URL for a known
		// app ID is treated as new, and startDownload replaces the entry.
		if (downloadingUrls.get(appID) != null
				&& downloadingUrls.get(appID).equals(downloadUrl)) {
			return false;
		}
		return true;
	}

	public void download(String url, String appID, int accessibility, int permission, String permissionStr) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showStatus(RegionStrings.getNoSdCardMessage());
			removeDownload(appID);
			return;
		}
		// The URL is not passed to RequestTask; it is kept in pendingUrl, which the task reads
		// when it is created.
		pendingUrl = url;
		RequestTask task = new RequestTask(this,appID , accessibility, permission, permissionStr);
		new Thread(task).start();
	}

	final void handleDownloadRequest(Handler handler,String url, String appID, int accessibility,
			int permission, String permissionStr) {		
		// Accessibility 0, 1 or 2 downloads inside the app; any other value, such as 3 or -1,
		// opens the URL with ACTION_VIEW instead.
		if (accessibility >= 0 && accessibility <= 2) {
			downloadWithVersionCheck(handler,url, appID, permission, permissionStr);
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(i);
	}

	final void removeDownload(String appID) {
		downloadingUrls.remove(appID);
	}

	private void showStatus(String title) {
		statusText = title;
		statusHandler.sendEmptyMessage(statusWhat);
	}

	private void startDownload(String url, String appID, int permission) {
		ensureNotification();
		if (!isNewDownload(appID, url)) {
			showStatus(RegionStrings.getDownloadingText());
		} else {
			downloadingUrls.put(appID, url);
			// For app ID "abc" on 5 March the name is "abc52.apk": day 5 followed by month 2,
			// since the month from Time counts from zero.
			String fileName = appID + buildFileSuffix() + ".apk";
			// The task takes its arguments as one untyped array, so this order is part of the
			// contract with ApkDownloadTask.
			new ApkDownloadTask(this.statusHandler).execute(new Object[] { notification,
					notificationManager, url, fileName, context,
					notification.contentIntent, appID, permission });
			showStatus(RegionStrings.getDownloadStartMessage());
		}
	}

	// day of month followed by month, in GMT+8
	static String buildFileSuffix() {
		Time time = new Time("GMT+8");
		time.setToNow();
		int month = time.month;
		int day = time.monthDay;
		return String.valueOf(String.valueOf(day))+String.valueOf(month);
	}
	
	private void ensureNotification() {
		// Created on first use and reused by every later download on this path; tapping it opens
		// AppDriverPromotionActivity.
		if (notification == null) {
			notification = new Notification(context.getApplicationInfo().icon,
					"", System.currentTimeMillis());
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, AppDriverPromotionActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			notification.contentIntent = contentIntent;
		}
	}

	final void cancelDownload(String appID) {		
		showStatus(RegionStrings.getDownloadErrorMessage());
		removeDownload(appID);
	}

	private void downloadWithVersionCheck(Handler handler,String url, String appID, int permission,
			String permStr) {
		
		// The DownloadController path never adds the app ID to downloadingUrls, so the repeat
		// check covers only the older path.
		if (sdkVersion >= 10) {
			DownloadController controller = DownloadController.getInstance();
			String fileName = appID + buildFileSuffix() + ".apk";
			controller.init(handler,context, url, permStr, RegionStrings.getDownloadingText(), true, true, "appdriver_cache",
					fileName);
			controller.download(url);			
		} else {
			startDownload(url, appID, permission);
		}
	}
}
