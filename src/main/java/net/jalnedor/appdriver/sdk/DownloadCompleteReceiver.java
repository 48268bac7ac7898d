/*
 * Listens for system DownloadManager completion broadcasts. For a successful download it drops the
 * matching entry from DownloadController's pending map and opens the package installer on the
 * downloaded local file. register must be called to attach the receiver, and any registration
 * failure is silently ignored.
 */
package net.jalnedor.appdriver.sdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	private DownloadManager downloadManager;

	/**
	 * Registering on the application context keeps the receiver tied to the process rather than to
	 * a single Activity.
	 */
	void register(Context context) {
		try {
			IntentFilter intentFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			intentFilter.setPriority(1000);
			context.getApplicationContext().registerReceiver(this,
					intentFilter);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		String action = intent.getAction();
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// The extra defaults to -1 when absent. That id matches no row, so moveToFirst returns
			// false and nothing happens.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			if (downloadManager != null) {

				DownloadManager.Query query = new DownloadManager.Query()
						.setFilterById(downloadId);
				Cursor c = downloadManager.query(query);
				if (c.moveToFirst()) {
					int status = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {
						// Pending keys are the payload strings given to
						// DownloadController.download. This looks up the download's source URI, so
						// only a payload equal to the download URL is cleared here.
						String payload = c
								.getString(c
										.getColumnIndex(DownloadManager.COLUMN_URI));
						if (DownloadController.pendingDownloads
								.containsKey(payload)) {
							DownloadController.unregister(payload);
						}
						
						// COLUMN_LOCAL_URI already holds a Uri string, so it is parsed directly
						// instead of being built from a path.
						String downloadFilePath = c.getString(
						        c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.parse(downloadFilePath),
						        "application/vnd.android.package-archive");
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);

					}
				}
				c.close();
			}

		}

	}

}
