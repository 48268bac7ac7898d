package net.jalnedor.appdriver.sdk;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.TimerTask;

class DownloadPollTask extends TimerTask {
	final DownloadController owner;
	private final String key;
	private final String fileName;
	private final String dir;

	DownloadPollTask(DownloadController owner, String key, String dir,
			String fileName) {
		super();
		this.owner = owner;
		this.key = key;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// owner.downloadId is read fresh each time rather than being captured when the task was
		// created.
		Query query = new Query().setFilterById(owner.downloadId);
		Cursor c = owner.downloadManager.query(query);
		if (c == null)
			;
		else {
			c.moveToFirst();

			long totalSize = c.getLong(c
					.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		 int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
		 
		 if (reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
			 owner.downloadManager.remove(owner.downloadId);
			 DownloadController.unregister(key);
			 Intent i = new Intent(Intent.ACTION_VIEW);
			 String path = owner.getApkFile(dir, fileName).toString();
			 String url = "file://" + path;
			 i.setDataAndType(Uri.parse(url),
			 "application/vnd.android.package-archive");
			 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 owner.context.startActivity(i);
			 c.close();
			 this.cancel();
			 return;
		 }
		
		 // Total size reads -1 until the server size is known. Once it is known, an equal local
		 // file length means the destination file is fully written.
		 if (totalSize > 0) {
			 if (owner.getApkFile(dir, fileName).length() == totalSize) {
			 owner.downloadManager.remove(owner.downloadId);
			 DownloadController.unregister(key);
			 Intent i = new Intent(Intent.ACTION_VIEW);
			 String path = owner.getApkFile(dir, fileName).toString();
			 String url = "file://" + path;
			 i.setDataAndType(Uri.parse(url),
			 "application/vnd.android.package-archive");
			 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 owner.context.startActivity(i);
			 c.close();
			 this.cancel();
			 return;
			 }
		 }
		 c.close();
		}
	}
}
