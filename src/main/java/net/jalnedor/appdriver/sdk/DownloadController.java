/*
 * Singleton that queues an APK download with the system DownloadManager and tracks in-flight
 * downloads by caller payload in a static synchronized map. init must run before download: it
 * builds the Request and fixes its destination as apkName under the external files directory
 * apkDir. download posts message 102 when the payload is already pending. When the APK file
 * already exists, download also starts a DownloadPollTask on the same downloadId.
 * DownloadCompleteReceiver or DownloadPollTask later calls unregister to clear the entry.
 */
package net.jalnedor.appdriver.sdk;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class DownloadController {
	/**
	 * Maps each payload to its download id. It is wrapped as synchronized because the broadcast
	 * receiver and the Timer thread of DownloadPollTask both remove entries.
	 */
	public static Map<String, Long> pendingDownloads = Collections.synchronizedMap(new HashMap<String, Long>());
	Context context;
	DownloadManager downloadManager;
	/**
	 * Holds only the most recent enqueue. DownloadPollTask reads it on every tick, so a later
	 * download changes what earlier poll tasks query.
	 */
	long downloadId = 0;
	private Handler handler;
	private static DownloadController instance = null;
	private Request request;
	private String apkDir;
	private String apkName;

	public void register(long downloadId, String payload) {
		DownloadController.pendingDownloads.put(payload, downloadId);
	}

	public static void unregister(String payload) {
		DownloadController.pendingDownloads.remove(payload);
	}
	
	private DownloadController() {
	}
	
	/**
	 * Creates the instance lazily on the first call. Fields set by init persist until the next
	 * init.
	 */
	public static DownloadController getInstance() {
		if(instance == null) {
			instance = new DownloadController();
		}
		
		return instance;
	}

	/**
	 * Each call replaces the Request, so an init and download pair covers one URL. Wi-Fi and
	 * mobile networks are both allowed.
	 */
	public void init(Handler handler, Context context, String url,
			String description, String title, boolean showRunningNotification,
			boolean visibleInDownloadsUi, String apkDir, String apkName) {
		this.handler = handler;
		this.context = context;
		this.apkDir = apkDir;
		this.apkName = apkName;
		this.downloadManager = (DownloadManager) this.context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		this.request = new Request(Uri.parse(url));
		this.request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
		this.request.setDescription(description);
		this.request.setTitle(title);
		this.request.setShowRunningNotification(showRunningNotification);
		this.request.setVisibleInDownloadsUi(visibleInDownloadsUi);

		this.context.getExternalFilesDir(this.apkDir).mkdir();

		// The destination is the same path getApkFile computes, which the existence check and the
		// poll task depend on.
		request.setDestinationInExternalFilesDir(this.context, this.apkDir, this.apkName);
	}

	/**
	 * Unless the payload is already pending, both branches enqueue and register. Polling is
	 * started only when the APK file existed beforehand, letting DownloadPollTask react to
	 * ERROR_FILE_ALREADY_EXISTS or to a matching size.
	 */
	public void download(String payload) {
		if (!isApkExists()) {
			if (DownloadController.pendingDownloads.containsKey(payload)) {
				this.handler.sendEmptyMessage(102);
			} else {
				downloadId = this.downloadManager.enqueue(request);
				this.register(this.downloadId, payload);
			}
		} else {
			if (DownloadController.pendingDownloads.containsKey(payload)) {
				this.handler.sendEmptyMessage(102);
			} else {
				downloadId = this.downloadManager.enqueue(request);
				this.register(this.downloadId, payload);
				startPolling(apkDir, apkName, payload);
			}
		}

	}

	private boolean isApkExists() {
		if (getApkFile(apkDir, apkName).exists()) {
			return true;
		}

		return false;
	}

	File getApkFile(String apkDir, String apkName) {
		return new File(context.getExternalFilesDir(apkDir), apkName);
	}

	/**
	 * A new Timer runs the task immediately and then every 500 ms on its own thread. Only the
	 * task's own cancel stops it, since the Timer reference is not kept.
	 */
	public void startPolling(String apkDir, String apkName, String payload) {
		Timer poll = new Timer();
		poll.schedule(new DownloadPollTask(this, payload, apkDir, apkName), 0L,
				500L);
	}
}
