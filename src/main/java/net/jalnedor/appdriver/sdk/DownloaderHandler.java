/*
 * Handler owned by ApkDownloader that shows its toasts and clears pending downloads when a
 * DownloadTask reports success or failure.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloaderHandler extends Handler
{
    final ApkDownloader downloader;
    private final Context context;

    DownloaderHandler(ApkDownloader downloader, Context context)
    {
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    public void handleMessage(Message message)
    {

        switch (message.what)
        {
            // Reads downloader.toastText at handling time rather than from the message.
            case 1: // toast
            {
                Toast.makeText(context.getApplicationContext(),
                    downloader.toastText,
                    Toast.LENGTH_SHORT).show();
                break;
            }
            // Also receives MSG_DOWNLOAD_DONE, which shares this value and carries a null obj.
            case ApkDownloader.MSG_DOWNLOAD_SUCCESS:
            {
                String payload = (String)message.obj;
                downloader.removePending(payload);
                break;
            }
            case ApkDownloader.MSG_DOWNLOAD_FAILED:
            {
                String payload = (String)message.obj;
                downloader.onDownloadFailed(payload);
                // onDownloadFailed has already removed the entry; removing it again changes
                // nothing.
                downloader.removePending(payload);
                break;
            }
            
        }
    }
}
