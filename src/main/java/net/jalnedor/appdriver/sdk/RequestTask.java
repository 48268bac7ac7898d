package net.jalnedor.appdriver.sdk;

class RequestTask
  implements Runnable
{
  final AppDriverDownloader downloader;
  private final String gUrl;
  private final int gx;
  private final int gy;
  private final String extra;
  private final String downloadUrl;
  
  RequestTask(AppDriverDownloader downloader, String url, int x, int y, String extra)
  {
    this.downloader = downloader;
    this.gUrl = url;
    this.gx = x;
    this.gy = y;
    this.extra = extra;
    this.downloadUrl = downloader.pendingUrl;
  }
  
  /**
   * pendingUrl is read when the task is created, so a later download cannot change this task's URL.
   */
  public void run()
  {
    this.downloader.handleDownloadRequest(this.downloader.statusHandler, this.downloadUrl, this.gUrl, this.gx, this.gy, this.extra);
  }
}
