/*
 * Builds an in and out animation pair for a ViewFlipper from an effect number and installs it;
 * ViewFlipper plays the pair on its next view change, such as FlipHandler's showNext. FlipHandler
 * passes random numbers from 1 to 10, and AdFlipView passes 1 to 3. Numbers 1 to 10 have distinct
 * effects, and any other number falls back to the slide-up pair of case 2.
 */
package net.jalnedor.appdriver.sdk;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class FlipEffects {
	/**
	 * These values match the case labels below one for one, but the switch tests literals, so
	 * changing a constant does not change which effect it selects.
	 */
	public static final int SCALE_2X = 1;
	public static final int SLIDE_UP = 2;
	public static final int SLIDE_360 = 3;
	public static final int ROTATE_3D = 4;
	public static final int SCALE_CENTER = 5;
	public static final int SCALE_TOP_LEFT = 6;
	public static final int SCALE_VIEW_SIZE = 7;
	public static final int SLIDE_RIGHT = 8;
	public static final int SLIDE_LEFT = 9;
	public static final int FADE = 10;

	/**
	 * Both speed arguments are passed to setDuration, so they are milliseconds. Cases 1 to 3 and
	 * any other index use flipSpeed for the outgoing animation; cases 4 to 10 use transitionSpeed
	 * for both.
	 */
	public void applyEffect(ViewFlipper flipper, int transitionSpeed,
			int flipSpeed, int effectIndex) {
		Animation inAnimation = null;
		Animation outAnimation = null;

		// Pivots come from the flipper's current size. Before layout its width and height are 0,
		// so these pivots then sit at the top-left corner. Example: a 320 by 50 flipper gives 160,
		// 25.
		float centerX = flipper.getWidth() / 2.0f;
		float centerY = flipper.getHeight() / 2.0f;

		switch (effectIndex) {

		case 1:
			// No pivot is given, so scaling runs from the top-left: the new view shrinks from
			// double size to normal while the old one shrinks to half.
			inAnimation = new ScaleAnimation(2, 1, 2, 1);
			inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new ScaleAnimation(1, (1f / 2), 1, 1f / 2);
			outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			outAnimation.setDuration(flipSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 2:
			// The new view rises from 50 pixels below, and the old view leaves 50 pixels upward.
			inAnimation = new TranslateAnimation(0, 0, 50, 0);
			inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new TranslateAnimation(0, 0, 0, -50);
			outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			outAnimation.setDuration(flipSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 3:
			// The offsets are a fixed 360 pixels whatever the width: the new view comes in from
			// the right and the old one leaves to the left.
			inAnimation = new TranslateAnimation(360f, 0f, 0f, 0f);
			inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new TranslateAnimation(0, -360, 0f, 0f);
			outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			outAnimation.setDuration(flipSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 4:
			// The outgoing animation runs the same two values in reverse order around the flipper
			// center. Cases 4 to 10 set no interpolator, so each keeps the Animation default.
			inAnimation = new FlipAnimation(270, 360, centerX, centerY, 0, true);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new FlipAnimation(360, 270, centerX, centerY, 0, true);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 5:
			// The new view grows from nothing about the center, and the old view shrinks to
			// nothing about the same point.
			inAnimation = new ScaleAnimation(0, 1, 0, 1, centerX, centerY);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new ScaleAnimation(1, 0, 1, 0, centerX, centerY);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 6:
			// Pivot 0, 0 anchors both scales at the top-left corner.
			inAnimation = new ScaleAnimation(0, 1, 0, 1, 0, 0);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new ScaleAnimation(1, 0, 1, 0, 0, 0);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 7:
			// A pivot at the width and height is the bottom-right corner; for a 320 by 50 flipper
			// that is 320, 50.
			inAnimation = new ScaleAnimation(0, 1, 0, 1, flipper.getWidth(),
					flipper.getHeight());
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new ScaleAnimation(1, 0, 1, 0, flipper.getWidth(),
					flipper.getHeight());
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 8:
			// The new view slides in from one full width to the right while the old one slides out
			// to the right. For a width of 320, that is 320 pixels each way.
			inAnimation = new TranslateAnimation(flipper.getWidth(), 0, 0, 0);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new TranslateAnimation(0, flipper.getWidth(), 0, 0);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 9:
			// Mirror of case 8: the new view enters from one width to the left, and the old one
			// leaves to the left.
			inAnimation = new TranslateAnimation(-flipper.getWidth(), 0, 0, 0);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new TranslateAnimation(0, -flipper.getWidth(), 0, 0);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		case 10:
			// Cross-fade: the new view goes from transparent to opaque while the old one does the
			// reverse.
			inAnimation = new AlphaAnimation(0f, 1f);
			inAnimation.setDuration(transitionSpeed);
			outAnimation = new AlphaAnimation(1f, 0f);
			outAnimation.setDuration(transitionSpeed);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			break;

		default:
			// Any number outside 1 to 10, such as 0 or 11, gets the same slide-up pair as case 2.
			Animation slideIn = new TranslateAnimation(0, 0, 50, 0);
			slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
			slideIn.setDuration(transitionSpeed);
			Animation slideOut = new TranslateAnimation(0, 0, 0, -50);
			slideOut.setInterpolator(new AccelerateDecelerateInterpolator());
			slideOut.setDuration(flipSpeed);
			flipper.setInAnimation(slideIn);
			flipper.setOutAnimation(slideOut);
			break;

		}// switch
	}
}// class
