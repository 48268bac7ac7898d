/*
 * Holds one installed package's label, name and version, filled by getInstalledApps.
 */
package net.jalnedor.appdriver.sdk;

class AppInfo
{
  public String appName = "";
  public String packageName = "";
  public String versionName = "";
  public int versionCode = 0;
  
  public static AppInfo create()
  {
    return new AppInfo();
  }
}
