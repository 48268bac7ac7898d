/*
 * Notified with the package name after an app is installed.
 */
package net.jalnedor.appdriver.sdk;

public interface PackageListener 
{
	void onPackageAdded(String packageName);
}
