/*
 * Listens for newly installed packages, opens each one's launcher activity and then tells the
 * registered PackageListener. Also lists installed apps as AdParam entries and checks such a list
 * for a package name.
 */
package net.jalnedor.appdriver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

class PackageReceiver2 extends BroadcastReceiver 
{
	private PackageListener listener;
	
	/**
	 * Registers on the application context with the package data scheme, which
	 * ACTION_PACKAGE_ADDED broadcasts need to match; any exception is swallowed and leaves
	 * listener unchanged.
	 */
	void register(Context context, PackageListener listener)
	{
		try
		{
		  IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		  filter.addDataScheme("package");
	      filter.setPriority(ApkDownloader.DEFAULT_PRIORITY);
	      context.getApplicationContext().registerReceiver(this, filter);
	      
	      this.listener = listener;
		}
		catch(Exception e)
		{
		}
	}
	
	public static AdParam[] getInstalledApps(Context context)
	{
		PackageManager pm = context.getPackageManager();
   	    List<PackageInfo> packages = pm.getInstalledPackages(0);   	    
   	    
	    // Returns null, not an empty array, when no packages come back; callers must check before
	    // isInstalled.
	    if(packages.size() == 0)
	    {
	    	return null;
	    }
   	    
	    AdParam[] retVal = new AdParam[packages.size()]; 
	    for(int i = 0; i < packages.size(); i++)
	    {
	    	PackageInfo packageInfo = packages.get(i);
	    	
	    	AdParam appInfo = new AdParam();
	    	appInfo.key = (packageInfo.applicationInfo.loadLabel(pm).toString()); // app name 
	    	appInfo.value = (packageInfo.packageName); // package name;
	    	appInfo.label = (packageInfo.versionName); // version name
	    	appInfo.index = (packageInfo.versionCode); // version code
    	
	    	retVal[i] = appInfo;
	    }
   	    
	    return retVal;
	}
	
	
	public static boolean isInstalled(AdParam[] packages, String packageName)
	{
		for(int i = 0; i < packages.length; i++)
		{
			// Matches on value, the package name getInstalledApps stored; a null array throws.
			if(packages[i].value.equals(packageName))
			{
				return true;
			}
		}
		
		return false;
	}
	

	@Override
	public void onReceive(Context context, Intent intent)
	{
	      try
	      {
		        String action = intent.getAction();
		        if(action != null)
		        {
		          	action = action.trim();
		        }
		        else
		        {
		        	return;
		        }
		        
		        if(action.equals(Intent.ACTION_PACKAGE_ADDED))
		        {
		        	// For package URIs the scheme-specific part is the package name, e.g.
		        	// package:com.example.app gives com.example.app.
		        	String packageName = intent.getData().getSchemeSpecificPart();
		        	
		        	if(packageName != null)
		        	{
			        	packageName = packageName.trim();
			        }
			        else
			        {
			        	return;
			        }
		        	
		        	if(packageName.length() > 0)
		        	{
				        try
				        {
				          // Null for packages without a launcher activity; those are neither
				          // opened nor reported to the listener.
				          Intent open = context.getPackageManager().getLaunchIntentForPackage(packageName);
				          if(open != null)
				          {
				        	  // The listener runs only after startActivity returns; if that
				        	  // throws, the catch below skips the callback.
				        	  context.startActivity(open);
				        	  
				        	  if(listener != null)
				        	  {
				        		  listener.onPackageAdded(packageName);
				        	  }
				          }
				        }
				        catch(Exception e)
				        {
				          
				        }
		        	}
		        }
	      }
	      catch(Exception e)
	      {
	      }
    }
}
