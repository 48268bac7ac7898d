/*
 * Captures display metrics from an Activity and derives a banner ad slot type from either an
 * explicit ad size or the display density. The banner width, height and slot id all follow from
 * that type. The constructor also computes orientation-independent short and long screen sides.
 * dp-to-pixel helpers scale only when the density is not the standard 160 dpi.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenInfo {
	private int widthPixels;
	private int heightPixels;
	private boolean standardDensity = true;
	private float density = 1.0f;
	private int densityDpi;
	private int reflectedDensityDpi = 160;
	private int shortSide;
	private int longSide;
	private int adWidth;
	private int adHeight;
	private int adType;
	private String label = "";

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setAdSize(int width, int height) {
		adWidth = width;
		adHeight = height;
	}

	/**
	 * Returns null on any failure. Resource metrics become the default values, and the window's
	 * display metrics are used for the side lengths.
	 */
	public static ScreenInfo fromActivity(Activity activity) {
		try {
			DisplayMetrics retval = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(retval);
			DisplayMetrics resourceMetrics = activity.getResources().getDisplayMetrics();
			return new ScreenInfo(resourceMetrics, retval);
		} catch (Exception exception) {
			return null;
		}
	}

	protected ScreenInfo(DisplayMetrics defaultDisplayMetrics,
			DisplayMetrics trueDisplayMetrics) {
		adWidth = 0;
		adHeight = 0;
		widthPixels = defaultDisplayMetrics.widthPixels;
		heightPixels = defaultDisplayMetrics.heightPixels;
		density = defaultDisplayMetrics.density;
		densityDpi = defaultDisplayMetrics.densityDpi;
		reflectedDensityDpi = 160;

		try {
			// The public densityDpi field is read by reflection. If it cannot be read, the value
			// stays at 160 and the screen counts as standard density.
			Field densityDpiField = defaultDisplayMetrics.getClass().getField(
					"densityDpi");
			if (densityDpiField != null)
				reflectedDensityDpi = densityDpiField
						.getInt(defaultDisplayMetrics);
		} catch (Exception e) {
			// intentionally blank
		}
		// At standard density the sides are pixels times density from the window metrics; for
		// example, 320x480 at density 1.0 gives 320 and 480. Otherwise the default metrics' raw
		// pixels are used.
		if (reflectedDensityDpi == 160) {
			standardDensity = true;
			shortSide = (int) Math.round(trueDisplayMetrics.widthPixels
					* trueDisplayMetrics.density);
			longSide = (int) Math.round(trueDisplayMetrics.heightPixels
					* trueDisplayMetrics.density);
		} else {
			standardDensity = false;
			shortSide = widthPixels;
			longSide = heightPixels;
		}
		// Swapping keeps shortSide no greater than longSide in either orientation.
		if (shortSide > longSide) {
			int temp = shortSide;
			shortSide = longSide;
			longSide = temp;
		}
	}

	public int getBannerHeight() {
		return heightForType();
	}

	public int getBannerWidth() {
		return widthForType();
	}

	public String getSlotId() {
		return "a" + getBannerType();
	}

	/**
	 * An explicit 728x90 or 150x30 ad size takes precedence. Otherwise dpi above 320 gives type 1,
	 * and unlisted dpi values fall back to 4. For example, 240 dpi gives type 5, a 480x75 banner
	 * and slot id "a5".
	 */
	private int getBannerType() {
		if (adWidth == 728 && adHeight == 90)
			return 1;
		if (adWidth == 150 && adHeight == 30)
			return 2;
		if (densityDpi > 320)
			return 1;
		switch (densityDpi) {
		case 160:
			return 4;
		case 240:
			return 5;
		case 320:
			return 6;
		case 120:
			return 3;
		default:
			return 4;
		}
	}

	private int heightForType() {
		switch (getBannerType()) {
		case 2:
			return 30;
		case 4:
			return 50;
		case 5:
			return 75;
		case 6:
			return 100;
		case 1:
			return 90;
		case 3:
			return 38;
		}
		return 50;
	}

	private int widthForType() {
		switch (getBannerType()) {
		case 2:
			return 150;
		case 4:
			return 320;
		case 5:
			return 480;
		case 6:
			return 640;
		case 1:
			return 728;
		case 3:
			return 240;
		}
		return 50;
	}

	/**
	 * Changes the banner type only; standardDensity and the side lengths keep their constructor
	 * values.
	 */
	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	boolean isStandardDensity() {
		return standardDensity;
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getReflectedDensityDpi() {
		return reflectedDensityDpi;
	}

	int getScreenShortSide() {
		return widthPixels <= heightPixels ? widthPixels : heightPixels;
	}

	int getShortSide() {
		return shortSide;
	}

	int getLongSide() {
		return longSide;
	}

	/**
	 * Non-positive input is clamped to 1. At standard density the value is returned unscaled;
	 * otherwise it is scaled and rounded with a minimum of 1. For example, 50 at density 1.5 gives
	 * 75.
	 */
	public int dpToPx(int originalPixels) {

		int edPixels = originalPixels;

		if (edPixels <= 0) {
			edPixels = 1;
		}

		if (isStandardDensity())
			return edPixels;

		edPixels = Math.round(edPixels * density);

		if (edPixels <= 0) {
			edPixels = 1;
		}

		return edPixels;
	}

	/**
	 * Works like dpToPx but without rounding. For example, 0.5 at density 2.0 gives 1.0, and -3 is
	 * first raised to 1 and then scaled.
	 */
	public float dpToPxFloat(float originalPixels) {

		float edPixels = originalPixels;

		if (edPixels <= 0) {
			edPixels = 1;
		}

		if (isStandardDensity())
			return edPixels;

		edPixels = edPixels * density;

		if (edPixels <= 0) {
			edPixels = 1;
		}

		return edPixels;
	}
}
