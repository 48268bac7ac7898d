/*
 * Receives AdFlipView's show and click events with the image index and current ad.
 */
package net.jalnedor.appdriver.sdk;

public interface AdFlipListener {
	 void onAdClicked(int index, AdList currentAd);
	 void onAdShown(int index, AdList currentAd);
}
