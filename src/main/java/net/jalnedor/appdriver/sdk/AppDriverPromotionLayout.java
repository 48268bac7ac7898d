package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import net.jalnedor.appdriver.sdk.compress.PromotionCheckTask;
import net.jalnedor.appdriver.sdk.compress.PromotionWebViewClient;
import net.jalnedor.appdriver.sdk.compress.ReachabilityTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Shows a promotion page in a WebView, or, for a click campaign, opens the click URL in another
 * activity. The empty string and 0 in the fields mean not set.
 */
public class AppDriverPromotionLayout extends LinearLayout {


	private Context context;
	private WebView webView;
	private int mediaId;
	private String identifier = "";
	private String itemIdentifier = "";
	private int itemPrice = 0;
	private String itemName = "";
	private String itemImage = "";
	private int campaignId = 0;
	private boolean clickCampaign = false;
	private boolean crossWall = false;
	private boolean interstitial = false;
	private String orientation = null;
	private int crossMediaId = 0;




	public AppDriverPromotionLayout(Context context) {
		super(context);
		init(context);
	}

	public AppDriverPromotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}




	/**
	 * When promotions cannot be shown, context and webView stay null, and showPromotionView then
	 * shows nothing. closeLayout then falls back to removeAllViews.
	 */
	private void init(Context context) {
		// Nothing is set up when promotions cannot be shown.
		if (!canShowPromotion()) return;


		setOrientation(VERTICAL);
		this.context = context;
		setLayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		webView = new WebView(context);
		addView(webView,
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	final void setClickCampaign(boolean clickCampaign) {
		this.clickCampaign = clickCampaign;
	}

	/**
	 * @param mediaId
	 */
	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	/**
	 * @param identifier
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @param itemIdentifier
	 */
	public void setItemIdentifier(String itemIdentifier) {
		this.itemIdentifier = itemIdentifier;
	}

	/**
	 * @param itemPrice
	 */
	public void setItemPrice(int itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * @param itemName
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @param itemImage
	 */
	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}

	/**
	 * @param campaignId
	 */
	public void setCampaignId(int campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * @param promotionId
	 */
	public void setPromotionId(int promotionId) {
		this.campaignId = promotionId;
	}

	/**
	 * @return clickCampaign
	 */
	public boolean getClickCampaign() {
		return clickCampaign;
	}

	/**
	 * @param mediaId
	 * @param identifier
	 */
	public void showPromotionView(int mediaId, String identifier) {
		setMediaId(mediaId);
		setIdentifier(identifier);
		showPromotionView();
	}


	public void showPromotionView() {
		// Same test as in init, and a layout that init left empty shows nothing. It may run another
		// blocking reachability check when SdkConfig.reachable is null.
		if (!canShowPromotion() || webView == null) return;

		setVisibility(View.VISIBLE);

		if (clickCampaign) {
			String clickUrl = buildUrl("c");
			AppDriverUtils.logDebug("clickUrl: ", clickUrl);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(clickUrl));

			context.startActivity(intent);
		} else {
			webView.setWebViewClient(new PromotionWebViewClient(this));
			loadPromotion();
		}
	}



	/**
	 * @param inAnimation
	 */
	public void showPromotionView(Animation inAnimation) {
		showPromotionView();
		startAnimation(inAnimation);
	}


	/**
	 * Blocking GET to the server URL, with a 5 s connect timeout and a 5 s read timeout. Returns
	 * true only for HTTP 200.
	 */
	private static boolean pingServer() {
		final HttpClient client = new DefaultHttpClient();
		final HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);

		final HttpGet get = new HttpGet(AppDriverUtils.getBaseUrl());
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(get);
			final int status = httpResponse.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				AppDriverUtils.logError("AppDriverPromotionLayout", "connection　failed. status: " + status);

				return false;
			}
		} catch (final ClientProtocolException e) {
			AppDriverUtils.logErrorWithThrowable("AppDriverPromotionLayout", "connection　failed.", e);
			return false;
		} catch (final IOException e) {
			AppDriverUtils.logErrorWithThrowable("AppDriverPromotionLayout", "connection　failed.", e);
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return true;
	}

	private String buildUrl(String path) {
		// TreeMap keeps the keys sorted, so the query passed to buildQuery with the signature key
		// always has the same parameter order.
		final SortedMap params = new TreeMap();

		params.put("IDENTIFIER".toLowerCase(Locale.US), this.identifier);
		if (this.isCrossPromoAdvertisement()) {
			params.put("CROSS_MEDIA_ID".toLowerCase(Locale.US), String.valueOf(this.getCrossMediaId()));
		} else {
			params.put("MEDIA_ID".toLowerCase(Locale.US), String.valueOf(this.mediaId));
		}

		params.put("user", SdkConfig.userId);
		params.put("model", Build.MODEL);
		params.put("system", Build.VERSION.RELEASE);
		params.put("sdk", "4.6.4");
		params.put("app", String.valueOf(SdkConfig.appId));
		// Item data is sent only when the identifier is non-empty and the price is above 0. Name
		// and image can still go out as empty strings.
		if (this.itemIdentifier.length() != 0 && this.itemPrice > 0) {
			params.put("ITEM_IDENTIFIER".toLowerCase(Locale.US), this.itemIdentifier);
			params.put("ITEM_PRICE".toLowerCase(Locale.US), String.valueOf(this.itemPrice));
			params.put("ITEM_NAME".toLowerCase(Locale.US), this.itemName);
			params.put("ITEM_IMAGE".toLowerCase(Locale.US), this.itemImage);
		}
		// The campaign id is sent only for "i" and "c" or for cross promotion. For example, path
		// "i" with campaignId 5 requests "r", while "si" and "xi" keep their own path.
		if (this.campaignId != 0 && (path.equals("i") || path.equals("c") ||
				this.isCrossPromoAdvertisement())) {
			params.put("CAMPAIGN_ID".toLowerCase(Locale.US), String.valueOf(this.campaignId));
			// A campaign view uses the "r" endpoint instead of "i".
			if (path.equals("i")) {
				path = "r";
			}
		}
		if (SdkConfig.rooted) {
			params.put("privileged", "1");
		}

		if (this.isCrossPromoAdvertisement()) {
			params.put("ORIENTATION".toLowerCase(Locale.US), this.getISOrientationVal());
		}

		final String query = AppDriverUtils.buildSignedQuery(params, SdkConfig.appKey);

		String url;
		// "c" always uses 3.0, cross promotion uses 3.0, and everything else uses 3.1. For
		// example, a plain "r" gives serverUrl + "3.1." + apiPath + "r?" + query.
		if ((path.equals("c"))) {
			url = AppDriverUtils.getBaseUrl() + "3." + "0." + SdkConfig.apiPath + path + "?" + query;
		} else if (this.isCrossPromoAdvertisement()) {
			url = AppDriverUtils.getBaseUrl() + "3.0." + SdkConfig.apiPath + path + "?" + query;
		} else {
			url = AppDriverUtils.getBaseUrl() + "3." + "1." + SdkConfig.apiPath + path + "?" + query;
		}


		return url;
	}

	/**
	 * Blocks on the PromotionCheckTask result. If it returns false, a toast is shown and nothing
	 * loads. Interruption or a task failure is only logged.
	 */
	private void loadPromotion() {
		boolean result = false;

		final PromotionCheckTask task = new PromotionCheckTask(this);
		task.execute();
		try {
			result = (Boolean) task.get();
			if (result) {
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setJavaScriptEnabled(true);
				String url;
				// Cross wall is checked before interstitial, the same order the activity uses.
				if (this.isCrossWall()) {
					url = buildUrl("xi");
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);

				} else if (this.isInterstitial()) {
					url = buildUrl("si");
					webView.setBackgroundColor(Color.alpha(0));
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);

				} else {
					url = buildUrl("i");
				}

				AppDriverUtils.logDebug("promotionUrl: ", url);
				webView.loadUrl(url);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			} else {
				Toast.makeText(context, "connection　failed.", Toast.LENGTH_SHORT).show();
			}
		} catch (final InterruptedException e) {
			AppDriverUtils.logError("AppDriverPromotionLayout", "connection　failed." + e);
		} catch (final ExecutionException e) {
			AppDriverUtils.logError("AppDriverPromotionLayout", "connection　failed." + e);
		}
	}


	/**
	 * Set boolean value for is cross wall active or not.
	 * @param isCrossWall
	 */
	public void setCrossWall(final Boolean isCrossWall) {
		this.crossWall = isCrossWall;
	}

	/**
	 * True if cross wall is active.
	 * @return if true means cross wall is active.
	 */
	public boolean isCrossWall() {
		return crossWall;
	}

	/**
	 * Set boolean value for is interstitial is active or not.
	 * @param isInterstitial
	 */
	public void setInterstitial(final Boolean isInterstitial) {
		this.interstitial = isInterstitial;
	}

	/**
	 * Returns true if interstitial is active.
	 */
	public boolean isInterstitial() {
		return interstitial;
	}

	/**
	 * Sets the orientation value sent with cross promotion requests.
	 * @param orientation
	 */
	public void setISOrientationVal(final String orientation) {
		this.orientation = orientation;
	}

	/**
	 * Returns the orientation value sent with cross promotion requests.
	 */
	public String getISOrientationVal() {
		return orientation;
	}


	/**
	 * Sets the cross media id for cross promotion (interstitial or cross wall).
	 * @param crossMediaId
	 */
	public void setCrossMediaId(final int crossMediaId) {
		this.crossMediaId = crossMediaId;
	}

	/**
	 * Returns the cross media id.
	 */
	public int getCrossMediaId() {
		return crossMediaId;
	}


	/**
	 * This method is checking Cross advertisement is active of not.
	 * @return  true if interstitial or crosswall is active.
	 */
	public boolean isCrossPromoAdvertisement() {

		if (isCrossWall() || isInterstitial()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Do a reachability check.
	 * @return {@link Boolean} if reachable true otherwise false.
	 */
	private boolean checkReachability() {
		boolean result = false;

		final ReachabilityTask task = new ReachabilityTask(this, (byte) 0);
		task.execute();
		try {
			result = (Boolean) task.get();
		} catch (final InterruptedException e) {
			e.printStackTrace();
			AppDriverUtils.logDebug("AppDriverPromotionLayout", "InterruptedException " + e);
		} catch (final ExecutionException e) {
			e.printStackTrace();
			AppDriverUtils.logDebug("AppDriverPromotionLayout", "ExecutionException " + e);
		}

		return result;
	}

	/**
	 * Check current request can be send or promotion can be showed.
	 * @return    true if reachable. otherwise false.
	 */
	private boolean canShowPromotion() {
		return (SdkConfig.reachable != null) ?
				SdkConfig.reachable :
				checkReachability();
	}

	/**
	 * Runs a blocking network request, so it must not be called on the UI thread.
	 */
	public static boolean checkServer(AppDriverPromotionLayout promotionLayout) {
		return pingServer();
	}


	/**
	 * Finishes the host activity when it is one of the two promotion activities. Otherwise it only
	 * empties this layout.
	 */
	public static void closeLayout(AppDriverPromotionLayout promotionLayout) {
		if (promotionLayout.context instanceof AppDriverPromotionActivity) {
			((AppDriverPromotionActivity) promotionLayout.context).finish();
		} else if (promotionLayout.context instanceof AppDriverCrossPromotionActivity) {
			((AppDriverCrossPromotionActivity) promotionLayout.context).finish();
		} else {
			promotionLayout.removeAllViews();
		}
	}

	public static Context getContext(AppDriverPromotionLayout promotionLayout) {
		return promotionLayout.context;
	}


}
