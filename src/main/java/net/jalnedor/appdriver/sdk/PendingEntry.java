/*
 * Expected install stored by PackageReceiver.addEntry: ad index, package name and activity name.
 */
package net.jalnedor.appdriver.sdk;

class PendingEntry
{
  int index;
  String packageName;
  String activityName;
  
  PendingEntry(int index, String packageName, String activityName)
  {
    this.packageName = packageName;
    this.index = index;
    this.activityName = activityName;
  }
}
