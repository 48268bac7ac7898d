package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import net.jalnedor.appdriver.sdk.compress.a;

/**
 * Only static entry points; each one passes its arguments unchanged to a method on a.a().
 */
final public class ADAService {
	/**
	 * Not final, so any caller can reassign this request code at run time.
	 */
	static public int REWARD_ACTIVITY_REQUEST_CODE = 8595;
	/**
	 * If success.
	 */
	static public final int REWARD_ACTIVITY_SUCCESS = 1;
	/**
	 * If there was an error.
	 */
	static public final int REWARD_ACTIVITY_FAILD = 0;

	/**
	 * Landscape.
	 */
	static public final String REWARD_LANDSCAPE = "landscape";
	/**
	 * Portrait.
	 */
	static public final String REWARD_PORTRAIT = "portrait";

	/**
	 * Reward mode
	 */
	static public final int MODE_REWORD = 0;
	/**
	 * Promotion mode
	 */
	static public final int MODE_PROMOTION = 1;
	/**
	 * Gyro mode
	 */
	static public final int MODE_GYRO = 2;

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void setup(Activity activity, int media_id, String uid) {
		// Takes the same arguments as setupInSandbox; only the method called on a.a() differs.
		a.a().a(activity, media_id, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void setupInSandbox(Activity activity,
			int media_id, String uid) {
		a.a().b(activity, media_id, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void openOfferWall(Activity activity, int media_id,
			String uid) {
		a.a().c(activity, media_id, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 * @param offer_id
	 *            Click to advertisement open the page's id.
	 */
	static public void openOfferWallDetail(Activity activity,
			int media_id, String uid, int offer_id) {
		// Takes the same arguments as executeDirectClick, but calls a instead of b on a.a().
		a.a().a(activity, media_id, uid, offer_id);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 * @param offer_id
	 *            Click to advertisement open the page's id.
	 */
	static public void executeDirectClick(Activity activity,
			int media_id, String uid, int offer_id) {
		a.a().b(activity, media_id, uid, offer_id);

	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param type
	 *            report type.
	 */
	static public void openOfferWallItemOption(Activity activity,
			int media_id, String uid, String adwId, int type, String msg,
			String version) {
		// uid, adwId, msg and version are passed on exactly as given, with no checks here.
		a.a().a(activity, media_id, uid, adwId, type, msg, version);
	}

	/**
	 * Get banner layout:
	 * 
	 * @param activity
	 *            Current application activity.
	 * @param media_id
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public FrameLayout getOfferWallLayout(Activity activity,
			int media_id, String uid) {
		// The layout comes straight from a_2; nothing here checks or wraps it before returning.
		return a.a().a_2(activity, media_id, uid);
	}
}
