/*
 * Static values shared across the SDK: string keys for extras and request parameters, URL schemes
 * and command strings, environment names, cache names, and a few mutable fields other code fills
 * at run time. ItemViewFactory reads screenWidth from here to size its layouts.
 */
package net.jalnedor.appdriver.sdk;

public class SdkConstants {

    /**
     * Not final, unlike most fields here; it starts at -1 and other code can change it.
     */
    public static int initState = -1;

    public static final String serverUrl = "http://ad-platform.example/";
    public static final String sandboxServerUrl = "http://test.ad-platform.example/";
    static final String helpPagePath = "top/help.html";
    static final String typeCodeThree = "3";
    static final String typeCodeFive = "5";
    static final String typeCodeZero = "0";
    static final String typeCodeOne = "1";
    public static final String sdkVersionShort = "3.0";
    /**
     * Key constants are compared as exact strings, so the side that writes a value and the side
     * that reads it must use the same constant.
     */
    public static final String siteKeyExtra = "SITE_KEY";
    static final String testModeExtra = "TEST_MODE";

    public static final String siteIdExtra = "SITE_ID";
    public static final String mediaIdExtra = "MEDIA_ID";

    public static final String identifierExtra = "IDENTIFIER";
    static final String campaignIdExtra = "CAMPAIGN_ID";
    static final String campaignsExtra = "CAMPAIGNS";
    static final String advertisementExtra = "ADVERTISEMENT";
    static final String returnImmediatelyExtra = "RETURN_IMMEDIATELY";
    static final String languageDataExtra = "LANGUAGEDATA";
    public static final String promotionIdExtra = "PROMOTION_ID";
    static final String itemIdentifierExtra = "ITEM_IDENTIFIER";
    static final String itemPriceExtra = "ITEM_PRICE";
    static final String itemNameExtra = "ITEM_NAME";
    static final String itemImageExtra = "ITEM_IMAGE";
    static final String crossMediaIdExtra = "CROSS_MEDIA_ID";
    static final String isCrosswallExtra = "IS_CROSSWALL";
    static final String xiParam = "xi";
    static final String isInterstitialExtra = "IS_INTERSTITIAL";
    static final String siParam = "si";
    static final String sizeParam = "SIZE";
    static final String userParam = "user";
    public static final String systemParam = "system";
    public static final String modelParam = "model";
    public static final String sdkVersionParam = "sdk_ver";
    static final String skParam = "sk";
    public static final String sendTimeParam = "send_time";
    public static final String carrierParam = "carrier";
    public static final String spnParam = "_spn";
    public static final String privilegedParam = "privileged";
    public static final String markerParam = "marker";
    public static final String rpParam = "rp";
    static final String orientationParam = "orientation";
    static final String splashIdParam = "splash_id";
    static final String portraitValue = "portrait";
    static final String landscapeValue = "landscape";
    static final String pageSizeParam = "pagesize";
    static final String pageNumParam = "pagenum";
    /**
     * Both scheme prefixes include the "://" separator, so they can be tested directly against the
     * start of a URL string.
     */
    public static final String appDriverScheme = "appdriver://";
    public static final String appDriversScheme = "appdrivers://";
    public static final String exitCommand = "command://exit";
    public static final String actionSuccessValue = "action_success";
    public static final String limitOfReturnAppValue = "limit_of_return_app";
    public static final String appDriverPrefix = "appdriver_";
    public static final String stopSdkValue = "stop_sdk";
    public static final String uuidParam = "uuid";
    public static final String ipParam = "ip";
    public static final String sessionIdParam = "session_id";
    public static final String localeParam = "locale";
    public static final String eventParam = "event";
    public static final String versionParam = "version";
    public static final String isIncompletedParam = "is_incompleted";
    public static final String sdkBuildVersion = "3.30802";
    public static final String productionEnv = "production";
    static final String sandboxEnv = "sandbox";
    static final String developmentEnv = "development";
    static final String iParam = "i";
    /**
     * A single semicolon, used wherever this constant joins or splits values.
     */
    public static final String separator = ";";

    /**
     * Zero until assigned at run time; every width ItemViewFactory derives from screenWidth is
     * zero before then.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Reference dimensions of 480 by 800; final, unlike screenWidth and screenHeight.
     */
    public static final int baseWidth = 480;
    public static final int baseHeight = 800;

    /**
     * Not initialised, so it holds 0.0f until assigned.
     */
    public static float scale;

    /* Cache file names and keys */
    public static final String xmlCacheFile = "xml_cache.kituri";
    public static final String bestCacheFile = "best_cache.kituri";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000; the product is computed in int, where it fits, and then
     * widened to long.
     */
    public static final long cacheDurationMillis = 24 * 60 * 60 * 1000; // 24 hours

    public static final String xmlCacheKey = "XML_CACHE_JALNEDOR";
    public static final String pagCacheKey = "PAG_CACHE_JALNEDOR";
    /**
     * Package-private and static, so one value is shared by all code in the package; null until
     * assigned.
     */
    static ImageLoader2 session;

}
