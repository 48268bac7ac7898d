/*
 * Carries one SDK event as a mutable object that is posted to an Android Handler. A caller builds
 * an instance with create(), fills the code and other fields through setters, then calls send().
 * send() puts code in the Message's what field and the object itself in obj, so a receiving
 * handler can switch on what and cast obj back to read the status, text, URL and ad item. The
 * constants are the codes available for that switch. Nothing in this class checks that code is one
 * of them.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

public class AdMessage
{
  public static final int ERROR_GENERIC = 101;
  /**
   * 102 is also the what value that ToastHandler answers by showing the downloading text.
   */
  public static final int ERROR_TOAST = 102;
  /**
   * PackageReceiver posts this same value, 4130001, with a PendingEntry as obj when a registered
   * package is installed.
   */
  public static final int PACKAGE_ADDED = 4130001;
  public static final int AD_LOAD_START = 4140001;
  public static final int AD_LOAD_SUCCESS = 4140002;
  public static final int AD_LOAD_FAILURE = 4140003;
  public static final int AD_CLICK = 4140004;
  public static final int AD_CLOSE = 4140005;
  public static final int AD_SHOW = 4140006;
  public static final int AD_DISMISS = 4140007;
  public static final int AD_REWARD = 4140008;
  public static final int AD_IMPRESSION = 4140009;
  public static final int AD_TIMEOUT = 4140010;
  public static final int AD_PAUSE = 4140011;
  public static final int AD_RESUME = 4140012;
  public static final int SESSION_START = 4150000;
  public static final int SESSION_END = 4150001;
  public static final int DOWNLOAD_START = 4170000;
  public static final int DOWNLOAD_PROGRESS = 4170001;
  public static final int DOWNLOAD_DONE = 4170002;
  public static final int INSTALL_START = 4180000;
  public static final int INSTALL_PROGRESS = 4180001;
  public static final int INSTALL_DONE = 4180002;
  public static final int INSTALL_FAILED = 4180003;
  public static final int LAUNCH_START = 4180004;
  public static final int LAUNCH_DONE = 4190000;
  public static final int LAUNCH_FAILED = 4190001;
  public static final int CACHE_HIT = 4190002;
  public static final int CACHE_MISS = 4190003;
  public static final int CACHE_CLEAR = 4190004;
  public static final int NETWORK_ONLINE = 4190005;
  public static final int NETWORK_OFFLINE = 4190006;
  public static final int REQUEST_START = 4200000;
  public static final int REQUEST_SUCCESS = 4200001;
  public static final int REQUEST_FAILED = 4200002;
  public static final int PARSE_START = 4210000;
  public static final int PARSE_DONE = 4210002;
  public static final int RETRY_START = 4220000;
  public static final int RETRY_DONE = 4220001;
  public static final int RETRY_FAILED = 4220002;
  public static final int CANCEL = 4220003;
  public static final int TIMEOUT_SHORT = 4220004;
  public static final int TIMEOUT_LONG = 4220005;
  private int code;
  private int type;
  private int status;
  /**
   * Starts as the empty string, so getMessage() returns non-null unless setMessage(null) is
   * called; url and ad start as null.
   */
  private String message = "";
  private String url;
  private AppListItem ad;
  
  public static AdMessage create()
  {
    return new AdMessage();
  }
  
  public void send(Handler mailbox)
  {
    // obtainMessage() takes a Message from the shared pool with its target already set to this
    // handler.
    Message envelope = mailbox.obtainMessage();
    envelope.what = this.code;
    // obj holds this very instance, not a copy, so fields changed after send() are what a handler
    // that has not yet run will read.
    envelope.obj = this;
    mailbox.sendMessage(envelope);
  }
  

  public AppListItem getAd()
  {
    return this.ad;
  }
  
  public void setAd(AppListItem ad)
  {
    this.ad = ad;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  


  public AdMessage() {}
  
  public int getStatus()
  {
    return this.status;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public void setCode(int code)
  {
    this.code = code;
  }
  
  public String getMessage()
  {
    return this.message;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
}
