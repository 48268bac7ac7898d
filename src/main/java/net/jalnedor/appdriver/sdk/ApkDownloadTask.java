/*
 * Downloads an APK over HTTP on an AsyncTask worker thread into the app's external
 * "appdriver_cache" folder, keeps a notification updated with the percentage, and then opens the
 * package installer on the file. execute must receive eight params in a fixed order: notification,
 * manager, url, file name, context, pending intent, payload and notification id. doInBackground
 * unpacks them into fields that downloadFile, onStatusChanged and installApk then share. Errors
 * and completion go to the constructor's Handler as messages carrying the payload. onPostExecute
 * cancels the notification, marks the task done and posts a message tagged with the task UUID.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ApkDownloadTask extends AsyncTask {
	private String url;// apk下载链接
	private String fileName;// apk文件名称
	private File file;// 下载生成的apk文件对象
	/**
	 * This count only ever grows, because the loops add each chunk to it. Reaching totalSize is
	 * how a finished download is detected inside the loop.
	 */
	private int downloadedBytes = 0;// 已下载的字节数
	private int lastRead = 0;
	/**
	 * Holds the Content-Length as a float, or -1 when the server sends none. It is the divisor for
	 * the progress percentage and is compared with both the file length and downloadedBytes.
	 */
	private float totalSize = 0f;
	private boolean finished = false;
	private Handler handler = null;
	private PendingIntent pendingIntent = null;
	private int notificationId = 0;
	private boolean done = false;
	private Notification notification;
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * When false, progress is still computed and published, but notificationManager.notify is
	 * skipped.
	 */
	private boolean notificationVisible = true;
	private String taskId = null;
	private String payload = null;
	/**
	 * These are the two "what" codes posted to the handler: the first when a download finishes or
	 * the task ends, the second on error.
	 */
	private static final int DOWNLOADFILE_EXIST = 100861;
	private static final int DOWNLOADFILE_ERROR = 100862;
	
	public ApkDownloadTask(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Params are read by position, so any reordering breaks the casts. Index 7 goes through
	 * String.valueOf and parseInt, so any object whose text is an integer works, and anything else
	 * throws NumberFormatException. A fresh UUID is made on every run.
	 */
	protected Void downloadInBackground(Object... params) {
		notification = (Notification) params[0];
		notificationManager = (NotificationManager) params[1];
		String url = String.valueOf(params[2]);
		fileName = String.valueOf(params[3]);
		context = (Context) params[4];
		pendingIntent = (PendingIntent) params[5];
		payload = (String) params[6];
		taskId = UUID.randomUUID().toString();
		notificationId = Integer.parseInt(String.valueOf(params[7]));
		startDownload(url);
		return null;
	}

	/**
	 * Runs on the UI thread after the worker returns. downloadFile catches its own exceptions, so
	 * this normally runs even after an ERRORED report. Unlike onStatusChanged, it puts the UUID
	 * into the message's data bundle rather than the payload into obj.
	 */
	protected void finishTask(Void result) {
		super.onPostExecute(result);
		notificationManager.cancel(notificationId);
		done = true;
		Message msg = new Message();
		msg.what = DOWNLOADFILE_EXIST;
		msg.getData().putString("uuid", this.taskId);
		handler.sendMessage(msg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The values are the notification id published by onStatusChanged. Only the base class sees
	 * them here.
	 */
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 下载apk到指定目录
	 */
	public void downloadFile() {
		// Puts the file under the external files "appdriver_cache" directory and connects with a 5
		// second timeout. If the local file already has the server's nonzero length, it installs
		// that file straight away. Otherwise it rewrites the file from offset zero and reports
		// progress, completion or error through onStatusChanged.
		int bufferSize = 1024;
		InputStream inputStream = null;
		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			String cachefolder = "appdriver_cache";
			// getExternalFilesDir returns null when shared storage is unavailable. The following
			// exists() call then throws, and the catch below reports that as ERRORED.
			file = context.getExternalFilesDir(cachefolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(file, fileName);
			httpURLConnection.setConnectTimeout(5 * 1000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			httpURLConnection.setRequestProperty("Accept-Language", "zh-CN");
			httpURLConnection.setRequestProperty("Referer", url.toString());
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			
			// This call sends the GET. The response headers are available from here on.
			inputStream = httpURLConnection.getInputStream();
			
			// HttpURLConnection returns -1 when Content-Length is absent, so a missing header can
			// never match an existing file's length.
			totalSize = (float) httpURLConnection.getContentLength();
			
			// An existing file whose nonzero length equals Content-Length is treated as already
			// complete. The installer opens with no FINISHED status, so the only handler message
			// comes later from onPostExecute.
			if (totalSize == file.length() && file.length() != 0) {
				inputStream.close();
				httpURLConnection.disconnect();
				installApk();
				return;
			}
			
			if (inputStream == null) {
				onStatusChanged(ApkDownloadTask.ERRORED, totalSize);
				return;
			}
			
			int fileLength = httpURLConnection.getContentLength();
			if(fileLength == file.length() && fileLength != 0) {
				finished = true;
				onStatusChanged(ApkDownloadTask.FINISHED, -1);
				
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// 下载完成通知安装
				installApk();
				return;
			}
			
			byte[] buffer = new byte[bufferSize];
			int length = 0;
			// In "rwd" mode each write reaches storage synchronously. Seeking to 0 and truncating
			// discards any earlier partial file, so the download always starts fresh rather than
			// resuming.
			RandomAccessFile rFile = new RandomAccessFile(file, "rwd");
			rFile.seek(0);
			rFile.setLength(0);
			while ((length = inputStream.read(buffer, 0, bufferSize)) != -1) {
				if (buffer.length > 0) {
					rFile.write(buffer, 0, length);
					downloadedBytes += length;
					// Every 1 KB chunk calls onStatusChanged, which limits notification updates to
					// one per second.
					onStatusChanged(ApkDownloadTask.PROGRESSING, downloadedBytes);
				}

				// When the byte count reaches Content-Length, FINISHED and the installer fire
				// inside the loop. The loop still keeps reading until read returns -1. For
				// example, a 3072-byte file matches after the third full buffer.
				if (downloadedBytes == totalSize) {
					finished = true;
					onStatusChanged(ApkDownloadTask.FINISHED, -1);
					installApk();
				}
				if (lastRead == -1) {

				}
			}
			// With an unknown length (-1), completion can only be known once the stream ends, so
			// finishing happens here instead.
			if (totalSize < 0) {
				finished = true;
				onStatusChanged(ApkDownloadTask.FINISHED, -1);
				installApk();
			}
			rFile.close();
			inputStream.close();
			httpURLConnection.disconnect();
		} catch (Exception ex) {
			// Any failure, such as a bad URL, a failed connect or missing storage, ends up here
			// and reports ERRORED with the current totalSize.
			onStatusChanged(ApkDownloadTask.ERRORED, totalSize);
		}
	}
	
	/**
	 * This is an alternative download path with 30 second connect and read timeouts and a plain
	 * FileOutputStream. It reports STARTED before reading and stops reading once the expected size
	 * arrives. All streams and the connection are closed in finally on every path.
	 */
	public void downloadWithStreams() {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileInputStream inputStream2 = null;
		try {
			URL url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();
			String cachefolder = "appdriver_cache";
			file = context.getExternalFilesDir(cachefolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(file, fileName);
			conn.setConnectTimeout(30 * 1000);// 设置超时连接时间
			conn.setReadTimeout(30 * 1000);// 设置读取数据的超时时间
			conn.setRequestMethod("GET");// 设置请求方式为GET
			conn.setDoInput(true);// 使用输入流
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.connect();
			
			totalSize = conn.getContentLength();
			int fileLength = conn.getContentLength();
			if(totalSize == file.length() && file.length() != 0) {
				installApk();
				return;
			}
			if(fileLength == file.length() && fileLength != 0) {
				finished = true;
				onStatusChanged(ApkDownloadTask.FINISHED, -1);
				if (conn != null) {
					conn.disconnect();
				}
				// 下载完成通知安装
				installApk();
				return;
			}
			
			// FileOutputStream truncates an existing file, so a mismatched earlier copy is
			// overwritten.
			outputStream = new FileOutputStream(file);
			inputStream2 = new FileInputStream(file);
			inputStream = conn.getInputStream();// 用流接受网络数据
			if (inputStream == null) {
				onStatusChanged(ApkDownloadTask.ERRORED, totalSize);
				return;
			}
			int bufferSize = 1024;// 设置每次读取的字节数1Kb
			byte[] buffer = new byte[bufferSize];
			lastRead = 0;// 记录每次已读的字节数
			// STARTED copies totalSize into the field again and shows "0%". It also stamps
			// lastNotifyTime, so the first PROGRESSING update waits a full second.
			onStatusChanged(ApkDownloadTask.STARTED, totalSize);
			do {
				// read returns -1 at end of stream, and a zero-length read writes nothing. Only
				// positive counts are written and counted.
				if ((lastRead = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, lastRead);// 读取多少写多少
					downloadedBytes += lastRead;
					onStatusChanged(ApkDownloadTask.PROGRESSING, downloadedBytes);
				}
				if (downloadedBytes == totalSize) {
					finished = true;
					onStatusChanged(ApkDownloadTask.FINISHED, -1);
					installApk();
				}
			} while (lastRead != -1 && !finished);// 循环判断是否读取完毕
			if (totalSize < 0) {
				finished = true;
				onStatusChanged(ApkDownloadTask.FINISHED, -1);
				installApk();
			}

		} catch (Exception ex) {
			// Unlike downloadFile, the error here reports 0 as its value. Cleanup still runs in
			// finally.
			onStatusChanged(ApkDownloadTask.ERRORED, 0);
		} finally {// 关闭IO流
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ex) {
				}
			}
			if (inputStream2 != null) {
				try {
					inputStream2.close();
				} catch (IOException ex) {

				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 显示安装提示框
	 */
	private void installApk() {
		if (file != null) {
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(file);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	// 状态码
	public static final int ERRORED = -1;
	public static final int STARTED = 0;
	public static final int PROGRESSING = 1;
	public static final int FINISHED = 2;

	/**
	 * Time in milliseconds of the last notification refresh. PROGRESSING updates within one second
	 * of it are dropped.
	 */
	private long lastNotifyTime = 0;
	private long now = 0;

	/**
	 * ERRORED and FINISHED cancel the notification and post the payload to the handler with their
	 * own code. PROGRESSING refreshes the notification at most once per second. STARTED replaces
	 * totalSize with value and shows 0%.
	 */
	public void onStatusChanged(int status, float value) {
		switch (status) {
		case ApkDownloadTask.ERRORED:
			notificationManager.cancel(notificationId);
			Message msg = new Message();
			msg.what = DOWNLOADFILE_ERROR;
			msg.obj = this.payload;
			handler.sendMessage(msg);
			break;
		case ApkDownloadTask.FINISHED:
			notificationManager.cancel(notificationId);
			Message msg2 = new Message();
			msg2.what = DOWNLOADFILE_EXIST;
			msg2.obj = this.payload;
			handler.sendMessage(msg2);
			break;
		case ApkDownloadTask.PROGRESSING:
			now = System.currentTimeMillis();
			if ((now - lastNotifyTime) >= 1 * 1000) {
				// value is the downloaded byte count. For example, 512000 of 1024000 gives
				// (int)(0.5 * 100) = 50%.
				int per = (int) (value / totalSize * 100);
				notification.setLatestEventInfo(context, fileName,
						"正在下载：" + per + "%", pendingIntent);
				if (notificationVisible) {
					notificationManager.notify(notificationId, notification);
				}
				// The notification id is sent as the progress value. It arrives in
				// onProgressUpdate and is passed on to updateProgress.
				this.publishProgress(new Integer[] { notificationId });
				lastNotifyTime = now;
			}
			break;
		case ApkDownloadTask.STARTED:
			totalSize = value;
			notification.setLatestEventInfo(context, fileName, "正在下载：0%",
					pendingIntent);
			this.publishProgress(new Integer[] { notificationId });
			if (notificationVisible) {
				notificationManager.notify(notificationId, notification);
			}
			lastNotifyTime = System.currentTimeMillis();
			break;
		}
	}

	/**
	 * 验证url是否有效
	 */
	public boolean isValidUrl(String url) {
		if (url != null && !"".equals(url.trim()) && (url.trim().startsWith("http://") || url.trim().startsWith("https://"))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * An invalid URL only cancels the notification and sends no handler message here.
	 * onPostExecute still runs afterwards.
	 */
	private void startDownload(String url) {
		if(isValidUrl(url)) {
			this.url = url;
			downloadFile();
		}
		else {
			notificationManager.cancel(notificationId);
		}
	}

	public boolean isNotificationVisible() {
		return notificationVisible;
	}

	/**
	 * The current notification is cancelled whatever the new value is. This needs
	 * notificationManager, which is set only once doInBackground has started; before that it is
	 * null.
	 */
	public void setNotificationVisible(boolean notificationVisible) {
		this.notificationVisible = notificationVisible;
		notificationManager.cancel(notificationId);
	}

	public boolean isDone() {
		return this.done;
	}
	
	public String getTaskId() {
		return this.taskId;
	}

	/**
	 * With raw AsyncTask generics, these three overrides forward to the typed helpers. The
	 * (Integer[]) cast holds because publishProgress is always given an Integer[] array, which
	 * arrives unchanged as the varargs array.
	 */
	@Override
	protected void onPostExecute(Object result) {
		this.finishTask((Void) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.downloadInBackground(params);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		this.updateProgress((Integer[]) values);
	}

}
