/*
 * AsyncTask that downloads one APK into the app's external adkit_cache directory and launches the
 * system installer. doInBackground unpacks eight positional arguments in readParams, then
 * startDownload checks the URL and runs downloadFile, which reuses a complete cached file when it
 * can. Progress goes to a status-bar notification through notifyState, at most once a second, and
 * success or failure is posted to callbackHandler as MSG_DOWNLOAD_SUCCESS or MSG_DOWNLOAD_FAILED
 * carrying the payload. onPostExecute then clears the notification and posts MSG_DOWNLOAD_DONE.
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

/**
 * Raw AsyncTask: parameters, progress and result are plain Objects, cast in the overrides below.
 */
@SuppressWarnings("rawtypes")
public class DownloadTask extends AsyncTask {
    private Notification notification;

    private PendingIntent pendingIntent = null;
    private NotificationManager notificationManager;

    // title
    private String fileName;
    // source file url
    private String url;
    // notify id
    private int notificationId = 0;
    // context
    private Context context;

    private boolean notifyEnabled = true;

    /**
     * Running byte count; with totalBytes it gives the notification percentage and detects
     * completion.
     */
    private int downloadedBytes = 0;
    /**
     * Server content length, -1 when unknown; downloadFile then installs only after the stream
     * ends.
     */
    private float totalBytes = 0;
    private int lastReadCount = 0;

    private boolean finished = false;
    private File cacheFile;
    /**
     * Set only in onFinished, on the UI thread after doInBackground has returned.
     */
    private boolean done = false;

    private long lastUpdateTime;
    private String expectedSize;

    private Handler callbackHandler = null;
    private String uuid = null;
    private String payload = null;

    public DownloadTask(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public boolean isDone() {
        return done;
    }

    public String getUuid() {
        return uuid;
    }

    // This is called each time you call publishProgress()
    @Override
    protected void onProgressUpdate(Object... progress) {
        // Only the notification id is ever published, and onProgress just passes it back to the
        // base class.
        onProgress((Integer[])progress);
    }

    // This is called when doInBackground() is finished
    @Override
    protected void onPostExecute(Object result) {
        onFinished((Void)result);
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Always returns null, so onPostExecute receives a null result.
        return readParams(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    protected Void readParams(Object... params) {
        // Casts assume the exact order in which DownloadRunnable passes its arguments.
        notification = (Notification)params[0];
        notificationManager = (NotificationManager)params[1];
        String dlUrl = String.valueOf(params[2]);
        fileName = String.valueOf(params[3]);
        context = (Context)params[4];
        pendingIntent = (PendingIntent)params[5];
        payload = (String)params[6];
        uuid = UUID.randomUUID().toString();
        expectedSize = (String)params[7];
        // The expected size string doubles as the notification id, so a non-numeric size fails
        // here, and files with the same expected size use the same notification id.
        notificationId = Integer.parseInt(expectedSize);

        startDownload(dlUrl);

        return null;
    }

    protected void onFinished(Void result) {
        super.onPostExecute(result);

        // Cancelled again here because success, failure and an invalid URL all end in this
        // callback.
        notificationManager.cancel(notificationId);
        done = true;

        Message msg = new Message();
        // MSG_DOWNLOAD_DONE has the success code's value and carries no obj, only the uuid in its
        // data bundle.
        msg.what = ApkDownloader.MSG_DOWNLOAD_DONE;
        msg.getData().putString("uuid", uuid);


        this.callbackHandler.sendMessage(msg);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Fetches url into adkit_cache/fileName, truncating any partial file and rewriting it from the
     * start; it installs when the byte count reaches the content length, or at end of stream when
     * the length is unknown, and reports failure for any exception.
     */
    public void downloadFile() {

        InputStream inputStream = null;
        URL targetUrl = null;

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        HttpURLConnection urlConn = null;
        HttpURLConnection connection = null;

        try {
            targetUrl = new URL(url);

            urlConn = (HttpURLConnection)targetUrl.openConnection();
            connection = (HttpURLConnection)targetUrl.openConnection();

            // getExternalFilesDir needs mounted storage, which ApkDownloader.download checks
            // before any task starts.
            cacheFile = context.getExternalFilesDir("adkit_cache");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            cacheFile = new File(cacheFile, fileName);

            // A NumberFormatException from a non-numeric expected size is caught below and
            // reported as a failure.
            int totalLength = Integer.parseInt(expectedSize);

            // A cached file whose length equals the expected size is installed without any network
            // request; an empty file with expected size 0 falls through to the download.
            if (     
                     totalLength == cacheFile.length())
            {
                if(cacheFile.length() == 0)
                {
                    
                }
                else
                {
                    installApk();
                    return;
                }
            }

             urlConn.setConnectTimeout((5 * 1000));  
             urlConn.setRequestMethod("GET");  
             urlConn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");  
             urlConn.setRequestProperty("Accept-Language", "zh-CN");  
             urlConn.setRequestProperty("Referer", targetUrl.toString());     
             urlConn.setRequestProperty("Charset", "UTF-8");  
             urlConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");  
             urlConn.setRequestProperty("Connection", "Keep-Alive");
             
            
            // The request is sent here; the cache check above uses the caller's size, the one
            // below uses the server's.
            inputStream = urlConn.getInputStream();
            totalBytes = urlConn.getContentLength();
            if (inputStream == null) {
                notifyState(-1, totalBytes);
                return;
            }

            totalLength = urlConn.getContentLength();

            // The server length matches the cached file, e.g. both 2048000 bytes, so the copy
            // counts as complete and is installed without reading the body.
            if (totalLength == cacheFile.length()&& totalLength!=0
                ) {
                finished = true;
                notifyState(2, -1);
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                installApk();
                return;
            }
            // Mode rwd writes content synchronously to storage; setLength(0) discards an earlier
            // partial file so writing restarts at byte 0.
            RandomAccessFile raf = new RandomAccessFile(cacheFile, "rwd");
            raf.seek(0);
            raf.setLength(0);

            int readCount = 0;
            int len = 0;
            // The loop has no finished check, so it reads until end of stream; installApk runs
            // inside it when the count equals totalBytes.
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                if (buffer.length > 0) {
                    raf.write(buffer, 0, len);
                    downloadedBytes += len;
                    // Called for every chunk of up to 1024 bytes; notifyState drops updates that
                    // come within a second of the last shown one.
                    notifyState(1, downloadedBytes);

                }
                if (downloadedBytes == totalBytes) {
                    finished = true;
                    notifyState(2, -1);
                    installApk();
                }

                if (lastReadCount == -1) {
                }
            }
            // An unknown length (-1) never equals the byte count, so installation waits for the
            // end of the stream.
            if (totalBytes < 0) {
                finished = true;
                notifyState(2, -1);
                installApk();
            }
            raf.close();
            inputStream.close();
            urlConn.disconnect();
            return;

        } catch (Exception e) {
            // Any exception, including a 5-second connect timeout or a parse error, becomes
            // MSG_DOWNLOAD_FAILED with the payload.
            notifyState(-1, totalBytes);
            return;
        }
    }

    /**
     * Same cache rules as downloadFile, using plain streams, 30-second timeouts and a loop that
     * stops once finished; all streams and the connection are closed in the finally block.
     */
    public void downloadWithStreams() {

        HttpURLConnection urlConn = null;
        
        FileOutputStream mFileOutputStream = null;
        FileInputStream mFileInputStream = null;
        InputStream inputStream = null;
        URL targetUrl = null;
            try {
                targetUrl = new URL(url);
                
                urlConn = (HttpURLConnection)targetUrl.openConnection();
            
                cacheFile = context.getExternalFilesDir("adkit_cache");
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                cacheFile = new File(cacheFile, fileName);
                
                int totalLength = Integer.parseInt(expectedSize);
                
                if (totalLength == cacheFile.length()) {
                    
                    if(cacheFile.length() == 0)
                    {
                        
                    }
                    else
                    {
                        installApk();
                        return;
                    }
                }
                
                urlConn.setConnectTimeout(30000);
                urlConn.setReadTimeout(30000);
                urlConn.setRequestMethod("GET");
                urlConn.setDoInput(true);
                urlConn.setRequestProperty("Accept-Language", "zh-CN");
                urlConn.setRequestProperty("Charset", "UTF-8");
             
                 
                urlConn.connect();
                totalBytes = urlConn.getContentLength();
                totalLength = urlConn.getContentLength();
                if (totalLength == cacheFile.length() &&
                    totalLength!=0     
                   )
                {
                    finished = true;
                    notifyState(2, -1);
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                    installApk();
                    return;
                }
                // FileOutputStream truncates the cache file, so an earlier partial download is
                // discarded.
                mFileOutputStream = new FileOutputStream(cacheFile);
                mFileInputStream = new FileInputStream(cacheFile);
                

                inputStream = urlConn.getInputStream();
                if (inputStream == null)
                {
                    notifyState(-1, totalBytes);
                    return;
                }
                
                byte[] buffer = new byte[1024];
                
                lastReadCount = 0;
                // State 0 records totalBytes and shows the 0% notification, starting the
                // one-second throttle clock.
                notifyState(0, totalBytes);
                do{
                    lastReadCount = inputStream.read(buffer);
                    if(lastReadCount > 0 ){
                        mFileOutputStream.write(buffer, 0, lastReadCount);
                        downloadedBytes += lastReadCount;
                        notifyState(1, downloadedBytes);
                    }
                    if (downloadedBytes == totalBytes) {
                        finished = true;
                        notifyState(2, -1);
                        installApk();
                    }
                }while(lastReadCount != -1 && !finished);
                if (totalBytes < 0) {
                    finished = true;
                    notifyState(2, -1);
                    installApk();
                }
            } catch (Exception e) {
                notifyState(-1, 0);
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
    
                    }
                }
    
                if (mFileOutputStream != null) {
                    try {
                        mFileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
    
                if (mFileInputStream != null) {
                    try {
                        mFileInputStream.close();
                    } catch (IOException e) {
                    }
                }
    
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
    }

    /**
     * Does nothing until a download method has set cacheFile; FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work from a context that is not an Activity.
     */
    private void installApk() {

        if (cacheFile == null) {

        } else {
            Intent intent = new Intent();
            // 执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            Uri uri = Uri.fromFile(cacheFile);
            // 执行的数据类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private long curUpdate;

    /**
     * State codes: 0 start, 1 progress, 2 finished, -1 error; progress is the total for 0 and the
     * byte count for 1, and is ignored otherwise. Codes 2 and -1 cancel the notification and post
     * to callbackHandler with the payload, which DownloaderHandler uses to clear the pending
     * entry.
     */
    public void notifyState(int state, float progress) {
        Message msg;
        switch (state) {
            case 0: // start
                totalBytes = progress;
                notification.setLatestEventInfo(context, fileName, "正在下载：0%", pendingIntent);
                publishProgress(new Integer[]{notificationId});
                if (notifyEnabled) {
                    notificationManager.notify(notificationId, notification);
                }
                lastUpdateTime = System.currentTimeMillis();
                break;

            case 1: // doing
                curUpdate = System.currentTimeMillis();
                // Throttles to one update per second; downloadFile never sends state 0, so
                // lastUpdateTime starts at 0 and its first chunk always shows.
                if (curUpdate - lastUpdateTime < 1000L) {
                    return;

                }
                // Percentage truncated to int, e.g. 512000 of 2048000 bytes gives 25.
                int r = (int)(progress / totalBytes * 100);
                notification.setLatestEventInfo(context, fileName, "正在下载：" + r + "%", pendingIntent);
                if (notifyEnabled) {
                    notificationManager.notify(notificationId, notification);
                }
                publishProgress(new Integer[]{notificationId});
                lastUpdateTime = curUpdate;
                break;

            case 2: // finish
                notificationManager.cancel(notificationId);

                msg = new Message();
                msg.what = ApkDownloader.MSG_DOWNLOAD_SUCCESS;
                // The payload is the ApkDownloader index, so the success handler can remove its
                // pending entry.
                msg.obj = payload;

                this.callbackHandler.sendMessage(msg);
                break;

            case -1: // ERROR
                notificationManager.cancel(notificationId);
                msg = new Message();
                msg.what = ApkDownloader.MSG_DOWNLOAD_FAILED;
                msg.obj = payload;

                this.callbackHandler.sendMessage(msg);
                break;
        }
    }

    public boolean isValidUrl(String url) {
        // Accepts only non-blank http or https URLs, checked after trimming; startDownload still
        // stores the untrimmed string.
        if (url == null || "".equals(url.trim()) || !(url.trim().startsWith("http://") || url.trim().startsWith("https://"))) {
            return false;
        }
        return true;
    }

    private void startDownload(String dlUrl) {
        String url = dlUrl;
        if (!isValidUrl(url)) {
            // An invalid URL only clears the notification; neither success nor failure is posted.
            notificationManager.cancel(notificationId);
            return;
        } else {
            this.url = url;

            downloadFile();
        }
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        // Cancels the current notification even when enabling, so it reappears only with the next
        // shown update.
        notificationManager.cancel(notificationId);
    }
}
