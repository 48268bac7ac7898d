/*
 * loadSplashAds resets the shared lists, creates a SplashHandler and image session, requests slot
 * info and builds the popup. showSplashAds then shows one entry, reports it, removes it and starts
 * a SplashRetryThread. All state is static, so every manager instance shares the same lists and
 * popup. loadSplashAds must run before the other two methods.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class AppDriverSplashManager {
	static Handler splashHandler;
	public static List<SplashData> splashAds;
	public static List<Drawable> splashImages;
	private static AdPopup splashView;
	static boolean testMode;

	public void loadSplashAds(Context context, String appToken, int slotID, boolean splashTestMode) {
		RequestDispatcher.init(appToken, slotID); 
		
		splashAds = new ArrayList<SplashData>();
		splashImages = new ArrayList<Drawable>();

		testMode = splashTestMode;
		splashHandler = new SplashHandler(this, context);

		SdkConstants.session = ImageLoader2.getInstance(splashHandler, context);

		RequestDispatcher.startSlotInfoRequest(splashHandler, testMode, 3);
		ImageResources.loadImages(context);
		splashView = new AdPopup(context, splashHandler, ImageResources.getSplashClose(), null);
	}
		
	public boolean showSplashAds(int adIndex) {
		if(splashView == null) {
			return false;
		}
		else if(splashImages.size() <= 0) {
			return false;
		}
		else if(splashAds.size() <= 0) {
			return false;
		}
		
		// adIndex must be valid in both lists, which stay paired by position because the same
		// index is read and then removed from each. Example: with two entries, showSplashAds(0)
		// shows the first and leaves the second at index 0.
		SplashData splashAd = splashAds.get(adIndex);
		Drawable image = splashImages.get(adIndex);
		splashView.show(image, splashAd.getJumpUrl());
		RequestDispatcher.startSendValue(splashAd.getSplashId());
		
		splashImages.remove(adIndex);
		splashAds.remove(adIndex);

		SplashRetryThread splashRetryThread = new SplashRetryThread();
		splashRetryThread.start();

		return true;
	}
	
	/**
	 * True once at least one splash image is in the list.
	 */
	public boolean getLoaderOk(){
		if(splashImages.size() <= 0) {
			return false;
		}
		else
			return true;
	}
}
