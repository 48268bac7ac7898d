/*
 * Opens a cross-promotion screen by first blocking on a ConnectionCheckTask and finishing at once
 * if it reports no connection. It then builds an AppDriverPromotionLayout, copies the intent
 * extras into it and shows it. A click campaign is never set as the content view: the layout
 * starts a view intent itself and this activity finishes straight away. Orientation is applied
 * last, from the extra or from this activity's own orientation.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import java.util.concurrent.ExecutionException;

import net.jalnedor.appdriver.sdk.compress.ConnectionCheckTask;

public class AppDriverCrossPromotionActivity extends Activity {


	/**
	 * Holds the ORIENTATION extra, or this activity's orientation when that extra is missing;
	 * stays null when the intent has no extras at all.
	 */
	private String orientation = null;



	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);


		// Blocks the main thread until the task finishes; a false result, including an interrupted
		// or failed check, closes the activity before any window setup.
		boolean result = checkConnection();

		if (!result) {
			finish();
			return;
		}

		// Must come before setContentView, which happens further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		Bundle e = intent.getExtras();

		AppDriverPromotionLayout promoLayout =
				new AppDriverPromotionLayout(this);


		// Color.alpha(0) yields 0, so the background is fully transparent.
		promoLayout.setBackgroundColor(Color.alpha(0));

		if (e != null) {

			boolean isCrossWall = e.getBoolean("IS_CROSSWALL");
			boolean isInterstitial = e.getBoolean("IS_INTERSTITIAL");
			orientation = e.getString("ORIENTATION");
			// getInt yields 0 when the key is absent, and 0 means no cross media, so both flags
			// below are then ignored.
			int crossMediaId = e.getInt("CROSS_MEDIA_ID");

			if (orientation == null) {
				// Fall back to the orientation of this activity.
				orientation = AppDriverUtils.getOrientationName(this);
			}

			promoLayout.setISOrientationVal(orientation);

			if (crossMediaId != 0) {
				promoLayout.setCrossMediaId(crossMediaId);

				// Cross wall wins when both flags are true; the layout then gets only crossWall.
				if (isCrossWall) {
					promoLayout.setCrossWall(isCrossWall);
				} else if (isInterstitial) {
					promoLayout.setInterstitial(isInterstitial);
				}
			}

			// An absent PROMOTION_ID reads as 0 and skips the campaign and click settings.
			if (e.getInt("PROMOTION_ID", 0) != 0) {
				promoLayout.setCampaignId(e.getInt("PROMOTION_ID"));
				if (e.getBoolean("CLICK_PROMOTION", false)) {
					promoLayout.setClickCampaign(e.getBoolean("CLICK_PROMOTION"));
				}
			}

			if (e.getString("IDENTIFIER") != null) {
				promoLayout.setIdentifier(e.getString("IDENTIFIER"));
			}

			if (e.getString("ITEM_IDENTIFIER") != null) {
				promoLayout.setItemIdentifier(e.getString("ITEM_IDENTIFIER"));
				if (e.getInt("ITEM_PRICE", 0) != 0) {
					promoLayout.setItemPrice(e.getInt("ITEM_PRICE"));
				}
				if (e.getString("ITEM_NAME") != null) {
					promoLayout.setItemName(e.getString("ITEM_NAME"));

				}
				if (e.getString("ITEM_IMAGE") != null) {
					promoLayout.setItemImage(e.getString("ITEM_IMAGE"));
				}
			}

		}
		// A click campaign has no view to show, so it only fires the layout's intent and the
		// activity ends.
		if (!promoLayout.getClickCampaign()) {
			setContentView(promoLayout);
		}
		promoLayout.showPromotionView();
		if (promoLayout.getClickCampaign()) {
			finish();
		}

		AppDriverUtils.setOrientation(this, orientation);
	}

	// Runs the connection check and waits for its result.
	private boolean checkConnection() {
		// Stays false when get throws, so any failure counts as no connection.
		boolean result = false;

		ConnectionCheckTask task = new ConnectionCheckTask(this, (byte) 0);
		task.execute();

		try {
			result = (Boolean) task.get();
		} catch (final InterruptedException e) {
			e.printStackTrace();
			AppDriverUtils.logDebug("AppDriverCrossPromotionActivity", "InterruptedException " + e);
		} catch (final ExecutionException e) {
			e.printStackTrace();
			AppDriverUtils.logDebug("AppDriverCrossPromotionActivity", "ExecutionException " + e);
		}
		return result;
	}


}
