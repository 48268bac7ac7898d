/*
 * Watches for new package installs, opens each one that has a launch intent, and reports the ones
 * registered beforehand. The constructor registers this receiver on the application context for
 * PACKAGE_ADDED with the package data scheme. Callers record expected installs with addEntry().
 * When a broadcast arrives, onReceive() launches the package and, if findEntry() matches it, posts
 * what 4130001 with that PendingEntry to the handler. The static helpers snapshot installed
 * packages into AppInfo objects and test whether a package is among them.
 */
package net.jalnedor.appdriver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class PackageReceiver
  extends BroadcastReceiver
{
  private List<PendingEntry> entries;
  private Handler handler;
  
  PackageReceiver(Context context, Handler handler)
  {
    try
    {
      IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
      filter.addDataScheme("package");
      filter.setPriority(1000);
      context.getApplicationContext().registerReceiver(this, filter);
      // Both fields are set only after registration succeeds; if it throws, the catch leaves them
      // null.
      this.handler = handler;
      this.entries = new ArrayList<PendingEntry>();
    }
    catch (Exception exception) {}
  }
  
  private PendingEntry findEntry(String packageName)
  {
    for (int i = 0; i < this.entries.size(); i++) {
      // Matches by suffix: a stored "a.b.game" matches the argument "b.game" as well as itself.
      // The first match in insertion order wins.
      if (this.entries.get(i).packageName.endsWith(packageName)) {
        return this.entries.get(i);
      }
    }
    return null;
  }
  
  public void addEntry(int index, String packageName, String activityName)
  {
    // Duplicates are kept, and findEntry returns the earliest one.
    this.entries.add(new PendingEntry(index, packageName, activityName));
  }
  
  public void onReceive(Context ctx, Intent intent)
  {
    try
    {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      if (action.trim().equals("android.intent.action.PACKAGE_ADDED"))
      {
        // For a package scheme URI, the scheme-specific part is the package name.
        String p = intent.getData().getSchemeSpecificPart();
        if ((p != null) && (p.trim().length() > 0)) {
          try
          {
            // Launch the freshly installed package and report it if it was pending
            Intent intent1 = ctx.getPackageManager().getLaunchIntentForPackage(p.trim());
            if (intent1 != null)
            {
              ctx.startActivity(intent1);
              if ((findEntry(p.trim()) != null) && (this.handler != null)) {
                // findEntry runs a second time to build the message. The matched entry stays in
                // the list after it is reported.
                this.handler.sendMessage(this.handler.obtainMessage(4130001, findEntry(p.trim())));
              }
            }
          }
          catch (Exception exception) {}
        }
      }
    }
    catch (Exception e) {}
  }
  
  public static AppInfo[] getInstalledApps(Context context)
  {
    List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
    if (packages.size() == 0) {
      // Returns null rather than an empty array, so callers must check before passing the result
      // to isInstalled, which reads list.length.
      return null;
    }
    AppInfo[] infos = new AppInfo[packages.size()];
    for (int i = 0; i < packages.size(); i++)
    {
      PackageInfo pkg = packages.get(i);
      AppInfo info = new AppInfo();
      info.appName = pkg.applicationInfo.loadLabel(context.getPackageManager()).toString();
      info.packageName = pkg.packageName;
      info.versionName = pkg.versionName;
      info.versionCode = pkg.versionCode;
      infos[i] = info;
    }
    return infos;
  }
  
  public static boolean isInstalled(AppInfo[] list, String packageName)
  {
    boolean result = false;
    for (int i = 0; i < list.length; i++) {
      // Exact, case-sensitive comparison, unlike the suffix match in findEntry.
      if (list[i].packageName.equals(packageName))
      {
        result = true;
        break;
      }
    }
    return result;
  }
}
