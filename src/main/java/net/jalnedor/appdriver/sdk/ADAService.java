package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import net.jalnedor.appdriver.sdk.compress.OfferWallService;

/**
 * Only static entry points; each one passes its arguments unchanged to OfferWallService.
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
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void setup(Activity activity, int mediaId, String uid) {
		OfferWallService.getInstance().setup(activity, mediaId, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void setupInSandbox(Activity activity,
			int mediaId, String uid) {
		OfferWallService.getInstance().setupInSandbox(activity, mediaId, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public void openOfferWall(Activity activity, int mediaId,
			String uid) {
		OfferWallService.getInstance().openOfferWall(activity, mediaId, uid);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 * @param offerId
	 *            Click to advertisement open the page's id.
	 */
	static public void openOfferWallDetail(Activity activity,
			int mediaId, String uid, int offerId) {
		OfferWallService.getInstance().openOfferWallDetail(activity, mediaId, uid, offerId);
	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 * @param offerId
	 *            Click to advertisement open the page's id.
	 */
	static public void executeDirectClick(Activity activity,
			int mediaId, String uid, int offerId) {
		OfferWallService.getInstance().executeDirectClick(activity, mediaId, uid, offerId);

	}

	/**
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param type
	 *            report type.
	 */
	static public void openOfferWallItemOption(Activity activity,
			int mediaId, String uid, String adwId, int type, String msg,
			String version) {
		// uid, adwId, msg and version are passed on exactly as given, with no checks here.
		OfferWallService.getInstance().openOfferWallItemOption(activity, mediaId, uid, adwId, type, msg,
				version);
	}

	/**
	 * Get banner layout:
	 * 
	 * @param activity
	 *            Current application activity.
	 * @param mediaId
	 *            Current application media id.
	 * @param uid
	 *            Publisher user unique id.
	 */
	static public FrameLayout getOfferWallLayout(Activity activity,
			int mediaId, String uid) {
		return OfferWallService.getInstance().getOfferWallLayout(activity, mediaId, uid);
	}
}
