/*
 * Runs on the thread of ApkDownloader.uiHandler and starts one DownloadTask, passing it the
 * downloader's shared notification state.
 */
package net.jalnedor.appdriver.sdk;

class DownloadRunnable implements Runnable
{

    final ApkDownloader downloader;
    private final String url;
    private final String filePath;
    private final String key;
    private final String fileSize;
    
    DownloadRunnable(ApkDownloader downloader, String url, String filePath, String key, String expectedSize)
    {
        this.downloader = downloader;
        this.url = url;
        this.filePath = filePath;
        this.key = key;
        this.fileSize = expectedSize;
    }

    @Override
    public void run()
    {
        DownloadTask task = new DownloadTask(downloader.uiHandler);
        

        // Argument order must match readParams: key becomes the task's payload, and the expected
        // size is also parsed into the notification id.
        task.execute(downloader.notification, downloader.notificationManager, url, filePath, downloader.context, downloader.notification.contentIntent, key, fileSize);
        
    }
}
