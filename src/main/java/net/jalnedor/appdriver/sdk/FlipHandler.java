/*
 * Runs each flip tick on the looper thread that created it. It installs a random effect unless
 * autoFlip is off, then shows the next child, wrapping to the first.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class FlipHandler extends Handler {
	final AdFlipView flipView;

	FlipHandler(AdFlipView flipView) {
		this.flipView = flipView;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Math.random is in [0, 1), so this yields 1 to 10; for example, 0.95 gives 10.5, which
		// casts to 10.
		flipView.effectType = (int) (1 + Math.random() * 10);
		flipView.effects = new FlipEffects();
		if (flipView.autoFlip)
			flipView.effects.applyEffect(flipView.flipper, flipView.slotWidth,
					flipView.slotHeight, flipView.effectType);
		flipView.flipper.showNext();
	}
}
