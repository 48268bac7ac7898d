/*
 * Shows a series of ad images in a ViewFlipper that fades in once and then advances on a timer
 * with a transition animation. Callers set the slot size, interval, listener and current ad. They
 * then call initWithBitmaps or initWithDrawables, which builds one FIT_XY ImageView per image.
 * Finally they call playEffect once, which attaches the flipper and starts a Timer. On each tick,
 * FlipTask runs on the timer thread, advances currentIndex and messages FlipHandler, which picks a
 * random effect and calls showNext.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.Timer;

public class AdFlipView extends RelativeLayout {
	int slotWidth;
	int slotHeight;
	Bitmap[] bitmaps;
	/**
	 * Index of the image being shown. FlipTask advances it and wraps past the last bitmap to 0,
	 * and clicks report it.
	 */
	int currentIndex = 0;
	private int currentDuration;
	private int index;
	private View container;
	AdList currentAd;
	private int[] durations;
	private int interval;
	/**
	 * One Timer per view. Its background thread runs FlipTask, and onDetachedFromWindow cancels
	 * it.
	 */
	Timer timer = new Timer();
	Handler flipHandler;
	/**
	 * FlipTask reads this on the timer thread and skips ticks while it is false, so the index and
	 * image hold still while the window lacks focus.
	 */
	boolean windowFocused = true;
	/**
	 * When false, FlipHandler still flips but keeps whatever in and out animations were last
	 * installed.
	 */
	public boolean autoFlip = true;
	int effectType;
	AdFlipListener flipListener;
	ViewFlipper flipper = null;
	private ImageView[] imageViews = null;
	FlipEffects effects;

	public boolean isWindowFocused() {
		return windowFocused;
	}

	public AdFlipListener getFlipListener() {
		return flipListener;
	}

	public void setFlipListener(AdFlipListener flipListener) {
		this.flipListener = flipListener;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getCurrentDuration() {
		// durations is null until an init method runs, and currentIndex must stay below its
		// length.
		currentDuration = durations[currentIndex];
		return currentDuration;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getSlotWidth() {
		return slotWidth;
	}

	public void setSlotWidth(int slotWidth) {
		this.slotWidth = slotWidth;
	}

	public int getSlotHeight() {
		return slotHeight;
	}

	public void setSlotHeight(int slotHeight) {
		this.slotHeight = slotHeight;
	}

	private void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
	}

	public View getContainer() {
		return container;
	}

	public void setContainer(View container) {
		this.container = container;
	}

	public AdFlipView(Context context) {
		super(context);
	}

	public void setCurrentAd(AdList ad) {
		currentAd = ad;
	}

	public void onWindowFocusChanged(boolean focusStatus) {
		if (focusStatus) {
			windowFocused = true;
		} else
			windowFocused = false;
		super.onWindowFocusChanged(focusStatus);
	}

	/**
	 * The flip timer ends when the view leaves its window, as when its activity is destroyed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	/**
	 * Each loop indexes one array by the other's length, so durations and bitmaps must be the same
	 * length. Each call builds a new flipper that playEffect then attaches.
	 */
	public void initWithBitmaps(Context context, Bitmap[] bitmaps,
			int[] durations) {
		flipper = new ViewFlipper(context);
		effects = new FlipEffects();
		setBitmaps(bitmaps);
		imageViews = null;
		imageViews = new ImageView[bitmaps.length];

		int durLength = durations.length;
		this.durations = new int[durLength];

		for (index = 0; index < durLength; index++)
			imageViews[index] = null;

		for (index = 0; index < bitmaps.length; index++) {
			imageViews[index] = new ImageView(context);
			imageViews[index].setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews[index].setImageBitmap(bitmaps[index]);
			this.durations[index] = durations[index];
			flipper.addView(imageViews[index]);
		}
		startIntroAnimation();
	}

	/**
	 * Each drawable must be a BitmapDrawable, since toBitmap casts it.
	 */
	public void initWithDrawables(Context context, Drawable[] drawables,
			int[] durations) {
		Bitmap[] bitmaps = new Bitmap[drawables.length];
		for (index = 0; index < drawables.length; index++) {
			Drawable drawable = drawables[index];
			bitmaps[index] = toBitmap(drawable);
		}

		initWithBitmaps(context, bitmaps, durations);
	}

	private void startIntroAnimation() {
		// Fades in from transparent while sliding up from 50 pixels below, both over 1000 ms, once
		// per init.
		AnimationSet animationSet = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(alphaAnimation);
		Animation translateAnimation = null;
		translateAnimation = new TranslateAnimation(0, 0, 50, 0);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		translateAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		flipper.startAnimation(animationSet);
		// Clicks on the flipper report currentIndex and currentAd through FlipClickListener.
		flipper.setOnClickListener(new FlipClickListener(this));
	}

	private void startEffectThree() {
		// The flipper joins the layout first, then gets its animations, then the timer starts.
		addFlipperToLayout();
		effects.applyEffect(flipper, slotWidth, slotHeight, 3);
		scheduleFlipping();
	}

	private void startEffectTwo() {
		addFlipperToLayout();
		effects.applyEffect(flipper, slotWidth, slotHeight, 2);
		scheduleFlipping();
	}

	private void startEffectOne() {
		addFlipperToLayout();
		effects.applyEffect(flipper, slotWidth, slotHeight, 1);
		scheduleFlipping();
	}

	/**
	 * Call this once per flipper: addView throws if the flipper already has a parent, which limits
	 * playEffect to one call per init.
	 */
	private void addFlipperToLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(flipper, params);
	}

	private void scheduleFlipping() {
		// The first tick comes one interval after scheduling, then one every interval ms, and
		// Timer rejects a period of zero or less. Example: an interval of 5000 flips at 5 s, 10 s
		// and 15 s.
		timer.scheduleAtFixedRate(new FlipTask(this), interval, interval);
		// The no-argument Handler binds to the calling thread's Looper, so playEffect must run on
		// a thread that has one, normally the main thread.
		flipHandler = new FlipHandler(this);
	}

	public void playEffect(int type) {
		// Index 0 is reported shown before any tick, so flipListener must be set first.
		flipListener.onAdShown(0, currentAd);
		switch (type) {
		case 1:
			startEffectOne();
			break;

		case 2:
			startEffectTwo();
			break;

		case 3:
			startEffectThree();
			break;

		default:
			// Any type outside 1 to 3 runs effect 3.
			startEffectThree();
		}
	}

	public static Bitmap toBitmap(Drawable drawable) {
		// Throws ClassCastException for any Drawable that is not a BitmapDrawable.
		return ((BitmapDrawable) drawable).getBitmap();
	}
}
