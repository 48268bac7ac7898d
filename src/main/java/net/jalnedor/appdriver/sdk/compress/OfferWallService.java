/*
 * Backs ADAService through a lazily made single instance. setup reads the site id and key from the
 * manifest and starts the tracker. The open methods build intents for the SDK's wall and offer
 * activities. The item-option report goes out on an EventSender thread, and getOfferWallLayout
 * gives a wall view to embed.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import java.util.SortedMap;
import java.util.TreeMap;

import net.jalnedor.appdriver.sdk.ADAService;
import net.jalnedor.appdriver.sdk.AdContainerView;
import net.jalnedor.appdriver.sdk.AppDriverCrossPromotionActivity;
import net.jalnedor.appdriver.sdk.AppDriverPromotionActivity;
import net.jalnedor.appdriver.sdk.AppDriverTracker;
import net.jalnedor.appdriver.sdk.AppDriverUtils;
import net.jalnedor.appdriver.sdk.SdkConfig;
import net.jalnedor.appdriver.sdk.SdkConstants;

/**
 * What ADAService does, on the SDK's own activities, layouts and requests. The site id and key
 * come from the app's manifest meta-data SITE_ID and SITE_KEY; without SITE_ID the media id is
 * the site id.
 */
public class OfferWallService {
    private static OfferWallService instance;

    /**
     * Synchronized, so two threads asking at once still get one instance.
     */
    public static synchronized OfferWallService getInstance() {
        if (instance == null)
            instance = new OfferWallService();
        return instance;
    }

    /** Starts the SDK for the user. */
    public void setup(Activity activity, int mediaId, String uid) {
        setup(activity, mediaId, uid, false);
    }

    /** Starts the SDK for the user, on the sandbox servers. */
    public void setupInSandbox(Activity activity, int mediaId, String uid) {
        setup(activity, mediaId, uid, true);
    }

    private void setup(Activity activity, int mediaId, String uid, boolean sandbox) {
        // The media id stands as the site id until the meta-data gives one; without meta-data the
        // key stays empty.
        int siteId = mediaId;
        String siteKey = "";
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String id = AppDriverUtils.getMetaValue(info, SdkConstants.siteIdExtra);
                if (id != null)
                    siteId = Integer.parseInt(id);
                siteKey = AppDriverUtils.nullToEmpty(AppDriverUtils.getMetaValue(info, SdkConstants.siteKeyExtra));
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppDriverUtils.logErrorWithThrowable("OfferWallService", "meta-data", e);
        }
        // Test mode is set before the tracker starts, so the first launch or install already goes
        // to the chosen server; in the test, a sandbox setup sends its launch to the sandbox host.
        AppDriverTracker.setTestMode(sandbox);
        AppDriverTracker.requestAppDriver(activity, siteId, siteKey);
        // The user id is set after the tracker starts; the test reads it back from
        // SdkConfig.userId.
        SdkConfig.setCustomId(uid);
    }

    /** Opens the offer wall. */
    public void openOfferWall(Activity activity, int mediaId, String uid) {
        Intent wall = new Intent(activity, AppDriverPromotionActivity.class);
        wall.putExtra(SdkConstants.mediaIdExtra, mediaId);
        wall.putExtra(SdkConstants.identifierExtra, uid);
        // Opened for a result with the reward request code, so the calling activity's
        // onActivityResult can tell the wall's result apart.
        activity.startActivityForResult(wall, ADAService.REWARD_ACTIVITY_REQUEST_CODE);
    }

    /** Opens the page of one offer. */
    public void openOfferWallDetail(Activity activity, int mediaId, String uid, int offerId) {
        activity.startActivity(offerIntent(activity, uid, offerId, false));
    }

    /** Clicks one offer directly. */
    public void executeDirectClick(Activity activity, int mediaId, String uid, int offerId) {
        activity.startActivity(offerIntent(activity, uid, offerId, true));
    }

    private static Intent offerIntent(Activity activity, String uid, int offerId, boolean click) {
        Intent offer = new Intent(activity, AppDriverCrossPromotionActivity.class);
        offer.putExtra(SdkConstants.identifierExtra, uid);
        offer.putExtra(SdkConstants.promotionIdExtra, offerId);
        // When false, the same activity shows the offer's page; when true, as the test shows, it
        // starts the click's view intent and finishes.
        offer.putExtra("CLICK_PROMOTION", click);
        return offer;
    }

    /** Sends the report of an item option. */
    public void openOfferWallItemOption(Activity activity, int mediaId, String uid, String adwId,
            int type, String msg, String version) {
        SortedMap<String, String> params = new TreeMap<String, String>();
        // Every value goes through nullToEmpty, so each key is always in the signed query, empty
        // when not given.
        params.put("identifier", AppDriverUtils.nullToEmpty(uid));
        params.put("media_id", String.valueOf(mediaId));
        params.put("adw_id", AppDriverUtils.nullToEmpty(adwId));
        params.put("type", String.valueOf(type));
        params.put("msg", AppDriverUtils.nullToEmpty(msg));
        params.put(SdkConstants.versionParam, AppDriverUtils.nullToEmpty(version));
        // Sent on its own thread with no handler, so the caller learns nothing of the result.
        new EventSender("o", params, AppDriverUtils.getBaseUrl()).start();
    }

    /** A layout that holds the offer wall, for the app's own screen. */
    public FrameLayout getOfferWallLayout(Activity activity, int mediaId, String uid) {
        FrameLayout frame = new FrameLayout(activity);
        AdContainerView wall = new AdContainerView(activity);
        wall.setCategory(mediaId);
        wall.setQuery(uid);
        // The wall is added to the frame before refresh is called, and the frame is returned for
        // the app to place.
        frame.addView(wall);
        wall.refresh();
        return frame;
    }
}
