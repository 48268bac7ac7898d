/*
 * Callback pair telling a listener whether an AppDriverAdView loaded or failed.
 */
package net.jalnedor.appdriver.sdk;

public interface AdViewListener 
{
	void onAdLoaded(AppDriverAdView adView);
	void onAdFailed(AppDriverAdView adView);
}
