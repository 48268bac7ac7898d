package net.jalnedor.appdriver.sdk;

class RequestTask
  implements Runnable
{
  final AppDriverDownloader downloader;
  private final String gUrl;
  private final int gx;
  private final int gy;
  private final String extra;
  
  RequestTask(AppDriverDownloader downloader, String url, int x, int y, String extra)
  {
    this.downloader = downloader;
    this.gUrl = url;
    this.gx = x;
    this.gy = y;
    this.extra = extra;
  }
  
  /**
   * pendingUrl is read when the task runs, not when it is created, so it sees the latest value.
   */
  public void run()
  {
    this.downloader.handleDownloadRequest(this.downloader.statusHandler, this.downloader.pendingUrl, this.gUrl, this.gx, this.gy, this.extra);
  }
}
