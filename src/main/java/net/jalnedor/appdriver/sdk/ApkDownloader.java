/*
 * Starts APK downloads and relays their outcome. download checks external storage, then either
 * hands a level below 4 to a DownloadTask via a DownloadRunnable posted on uiHandler, or opens the
 * URL with ACTION_VIEW. pendingDownloads maps an index to its URL while that download runs, so a
 * repeat request only shows a toast; DownloaderHandler removes the entry on success or failure.
 * One static PackageReceiver2 reports newly installed packages, which are forwarded to the
 * caller's handler.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class ApkDownloader implements PackageListener
{
    public final static int     DEFAULT_PRIORITY        = 1000;
    public final static int     MSG_DOWNLOAD_SUCCESS    = 100861;
    public final static int     MSG_DOWNLOAD_FAILED     = 100862;

    /**
     * Same value as MSG_DOWNLOAD_SUCCESS, so DownloaderHandler handles a finished-task message in
     * its success branch, with a null payload.
     */
    public final static int MSG_DOWNLOAD_DONE = 100861;

    private String currentUrl = "";
    private final int MSG_PACKAGE_ADDED = 10000866;

    Notification        notification = null;
    NotificationManager notificationManager = null;

    Context             context;

    private Handler     callbackHandler;
    /**
     * Static so every ApkDownloader shares one receiver; each constructor registers it again and
     * makes the newest instance its listener.
     */
    private static PackageReceiver2 receiver;

    public final String TAG = "AdKitMulThreadDownloader";

    private HashMap<String, String> pendingDownloads ;
    
    public ApkDownloader(Context c, Handler callbackHandler)
    {
        context = c;

        this.callbackHandler = callbackHandler;
        if(receiver == null)
        {
            receiver = new PackageReceiver2();
        }
        receiver.register(context, this);
        uiHandler = new DownloaderHandler(this, c);
        pendingDownloads = new HashMap<String, String>();
    }

    private void sendMessage(Message msg)
    {
        if(callbackHandler != null)
        {
            callbackHandler.sendMessage(msg);
        }
        
    }

    /**
     * True unless this index is already pending with the very same URL; an index pending with a
     * different URL counts as new, and startDownloadTask overwrites its entry.
     */
    private boolean isNewUrl(String index, String url)
    {
    	if(pendingDownloads.get(index) != null)
    	{
    		String prev = pendingDownloads.get(index);
    		if(prev.equals(url))
    		{
    			return false;
    		}
    	}

    	return true;
    	
    }


    public void download(String url, String index, String level, String expectedSize)
    {
    	// Throws NumberFormatException for a non-numeric level, before the storage check.
    	int levelToInt = Integer.parseInt(level);
        if (!Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED))
        {
            showToast(Region.getNoSdCardText());
            
            removePending(index);
        }
        else
        {
        	currentUrl = url;
            downloadInternal(currentUrl, index,levelToInt,expectedSize);
        }
    }

    private void downloadInternal(String url, String index, int level, String expectedSize)
    {
        // Levels 0 to 3 are fetched and installed by this SDK; 4 and above go to whatever app
        // handles ACTION_VIEW for the URL.
        if (level < 4)
        {
            startDownloadTask(url, index, expectedSize);
        }
        else
        {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public void removePending(String index)
    {
    	pendingDownloads.remove(index);
    }
    
    Handler uiHandler;

    private final int MSG_TOAST = 1;

    String           toastText;

    private void showToast(String msg)
    {
        // The text is read only when DownloaderHandler handles MSG_TOAST, so two calls before it
        // runs both show the later text.
        toastText = msg;
        uiHandler.sendEmptyMessage(MSG_TOAST);
    }

    private void startDownloadTask(String url, String index, String expectedSize)
    {
        ensureNotification();

    	if(!this.isNewUrl(index,url))
    	{

            showToast(Region.getLoadingText());
    		
    	}
    	else
    	{
    		pendingDownloads.put(index, url);
	        // File name joins the index and AppDriverUtils.getTodayKey(); DownloadTask reuses a
	        // cached file of this name when its size matches.
	        String name = index + AppDriverUtils.getTodayKey() + ".apk";
	
	        // Posted rather than run directly, so the AsyncTask is started on uiHandler's thread.
	        uiHandler.post(new DownloadRunnable(this, url, name, index, expectedSize));
			
			showToast(Region.getStartDownloadText());
			
    	}
    	
    }

    private void ensureNotification()
    {
        // One Notification is built lazily and shared by every task this downloader starts; its
        // contentIntent reopens the context's own class.
        if (notification == null)
        {
            notification = new Notification(context
                .getApplicationInfo().icon, "",
                System.currentTimeMillis());

            notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
            
            
            Intent intent = new Intent(context, context.getClass());

            PendingIntent pi = PendingIntent.getActivity(
                context, 0, intent, 0);

            

            notification.contentIntent = pi;
        }

    }

    /**
     * Called by DownloaderHandler on MSG_DOWNLOAD_FAILED; clearing the entry lets the same index
     * and URL be requested again.
     */
    final void onDownloadFailed(String index)
    {

        showToast(Region.getDownloadErrorText());
        removePending(index);
    }

    @Override
    public void onPackageAdded(String packageName)
    {
        Message msg = this.uiHandler.obtainMessage();
        msg.what = MSG_PACKAGE_ADDED;
        msg.obj = packageName;
        

        this.sendMessage(msg);
    }
}
