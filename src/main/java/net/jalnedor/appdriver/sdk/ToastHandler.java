/*
 * Runs download commands posted to it. 100861 removes the download keyed by the String in obj, and
 * 100862 cancels it and then removes it. 102 shows the downloading text, and 1 shows the
 * downloader's current statusText. Other codes are ignored.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler
  extends Handler
{
  final AppDriverDownloader downloader;
  private final Context context;
  
  ToastHandler(AppDriverDownloader downloader, Context context)
  {
    this.downloader = downloader;
    this.context = context;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 100861: 
      this.downloader.removeDownload((String)msg.obj);
      break;
    case 100862: 
      // Cancel runs before remove, and both use the same key from obj.
      this.downloader.cancelDownload((String)msg.obj);
      this.downloader.removeDownload((String)msg.obj);
      break;
    case 102: 
      Toast.makeText(this.context, RegionStrings.getDownloadingText(), Toast.LENGTH_SHORT).show();
      break;
    case 1: 
      // Uses the application context.
      Toast.makeText(this.context.getApplicationContext(), this.downloader.statusText, Toast.LENGTH_SHORT).show();
    }
  }
}
