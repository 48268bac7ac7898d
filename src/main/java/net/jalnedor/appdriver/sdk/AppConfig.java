/*
 * Process-wide static settings and request parameter names shared across the SDK; the counters,
 * listener, cached loader and scale factor are mutable statics any class in the package can
 * change.
 */
package net.jalnedor.appdriver.sdk;

public class AppConfig { 
	public static int sessionCount = 0;
	public static int retryCount = 0;
	/**
	 * Reference layout size, 480 wide by 800 high.
	 */
	public static final int BASE_WIDTH = 480;
	public static final int BASE_HEIGHT = 800;
	static AdList listener;
	
	static final String B_KEY_PARAM = "b_key";
	static final String TEST_MODE_PARAM = "TEST_MODE";
	static final String SITE_KEY_PARAM = "SITE_KEY";
	static final String SITE_ID_PARAM = "SITE_ID";
	static final String MEDIA_ID_PARAM = "MEDIA_ID";
	static final String SPN_PARAM = "_spn";
	static final String SEND_TIME_PARAM = "send_time";
	static final String APP_TAG_PARAM = "dorian";
	static final String CARRIER_PARAM = "carrier";
	static final String MODEL_PARAM = "model";
	static final String SYSTEM_PARAM = "system";
	static final String USER_PARAM = "user";
	static final String ADVERTISEMENT_PARAM = "ADVERTISEMENT";
	static final String CAMPAIGN_ID_PARAM = "CAMPAIGN_ID";
	static final String IDENTIFIER_PARAM = "IDENTIFIER";
	static final String CAMPAIGNS_PARAM = "CAMPAIGNS";
	static final String PRIVILEGED_PARAM = "privileged";
	static final String SIZE_PARAM = "SIZE";

	static final String SDK_VER_PARAM = "sdk_ver";
	static final String SDK_VERSION = "2.5";
	
	/**
	 * Level values as strings, in the form ApkDownloader.download parses; 5 takes its ACTION_VIEW
	 * path, while 0 and 2 take the SDK's own download path.
	 */
	static final String LEVEL_TWO = "2";
	static final String LEVEL_ZERO = "0";
	static final String LEVEL_FIVE = "5";
	
    public static ImageLoader cachedAd;
    public static float scaleFactor;
}
