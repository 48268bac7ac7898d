/*
 * Timer callback for AdFlipView. While the window has focus, it advances currentIndex, reports the
 * image shown on the timer thread, and signals FlipHandler to flip.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Message;

import java.util.TimerTask;

class FlipTask extends TimerTask {
	final AdFlipView flipView;

	FlipTask(AdFlipView flipView) {
		this.flipView = flipView;
	}

	public void run() {

		if (flipView.windowFocused) {
			// Wraps to 0: with 3 bitmaps, index 2 becomes -1 and then 0.
			if (flipView.currentIndex == (flipView.bitmaps.length - 1))
				flipView.currentIndex = -1;
			flipView.currentIndex++;

			flipView.flipListener.onAdShown(flipView.currentIndex,
					flipView.currentAd);
			flipView.flipHandler.sendMessage(new Message());
		}
	}
}
