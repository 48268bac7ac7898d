/*
 * Forwards each click on the flipper to AdFlipView's listener, with the index and ad current at
 * click time.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;

class FlipClickListener implements View.OnClickListener {
	final AdFlipView adView;

	FlipClickListener(AdFlipView adView) {
		this.adView = adView;
	}

	public void onClick(View v) {
		adView.getFlipListener()
				.onAdClicked(adView.getCurrentIndex(), adView.currentAd);
	}
}
