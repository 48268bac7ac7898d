package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.XmlResourceParser;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * host와 사용자의 설정을 포괄한다.
 */
public final class SdkConfig {

    /**
     * 초기화 시 전달되는 앱 ID
     */
    public static int appId = 0;


    /**
     * 초기화 시 전달되는 앱 키
     */
    public static String appKey = "";


    /**
     * 초기화 시 전달되는 Android Context
     */
    public static Context appContext;


    /**
     * 통신사 이름
     */
    public static String networkOperatorName = "";
    /**
     * SIM operator name; empty string rather than null when unavailable.
     */
    public static String simOperatorName = "";


    /**
     * 한 번 읽은 단말 ID
     */
    static String deviceId = null;


    /**
     * 사용자가 지정한 ID 또는 UUID
     */
    static String userId;

    /**
     * AndroidManifest.xml 기반 딥 링크 설정
     */
    static int launchType = 0;
    /**
     * null means not set yet. initialize reads the manifest only while this is null, so
     * setDeepLink called earlier takes precedence.
     */
    static String deepLinkUrl = null;


    /**
     * 고유한 기기 ID
     */
    static String uniqueId;

    /**
     * 루팅된 단말인지 여부
     */
    public static boolean rooted = false;


    /**
     * 테스트 모드
     */
    static Boolean testMode = null;


    /**
     * Connection type id given to requestAppDriver; sent with the launch, install and conversions.
     */
    public static String clickId;

    /**
     * Refresh count and cid from setRefresh, sent with the tracking requests that follow.
     */
    public static int refreshCount = 0;
    public static String refreshCid;

    /**
     * The site part of the promotion pages' paths: the app id given to initialize.
     */
    public static String apiPath = "";

    /**
     * Whether the promotion pages can be reached, when that is known; while it is null, a
     * promotion layout checks for itself.
     */
    public static Boolean reachable = null;

    /**
     * Dev mode sends the tracking events to the sandbox tracking server.
     */
    public static boolean devMode = false;


    /**
     * 데이터 갱신 간격
     */
    static int updateInterval = 6;


    /**
     * 정보 수집 거부 여부
     */
    private static Boolean optOut = false;


    /**
     * 기본 설정값을 지정하고 단말/앱 정보를 읽는다.
     *
     * @param id
     * @param key
     * @param context
     */
    static void initialize(int id, String key, Context context) {
        // appContext must be assigned before the readers below, which all use it.
        appId = id;
        appKey = key;
        appContext = context;
        apiPath = String.valueOf(id);
        // The wall's views are sized from these, also when no wall activity has stored them.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SdkConstants.scale = dm.density;
        SdkConstants.screenWidth = dm.widthPixels;
        SdkConstants.screenHeight = dm.heightPixels;
        if (userId == null)
            setCustomId(null);
        readAppVersion();
        loadOperatorNames();
        checkRootAccess();
        if (deepLinkUrl == null)
            readDeepLinkScheme();
    }


    /**
     * 데이터의 갱신 간격을 설정한다. 0이면 무시한다.
     *
     * @param hour
     */
    static void setUpdateInterval(int hour) {
        // 0 keeps the previous interval; other values, negative included, are accepted as is.
        if (hour != 0)
            updateInterval = hour;
    }

    /**
     * 사용자 ID를 지정한다. null이면 UUID를 사용한다.
     *
     * @param id
     */
    public static void setCustomId(String id) {
        // null sets userId to the UUID and leaves uniqueId alone. A non-null ID sets both, so
        // getUniqueId then returns it instead of the device ID.
        if (id == null)
            userId = AppDriverUtils.getAppDriverUuid();
        else {
            uniqueId = id;
            userId = id;
        }
    }


    /**
     * 디버그 모드를 설정한다.
     *
     * @param value
     */
    static void setTestMode(Boolean value) {
        // Only forwarded; the testMode field here is not changed.
        AppDriverUtils.setDebugMode(value);
    }

    /**
     * 로그 출력 여부를 설정한다.
     *
     * @param value
     */
    static void setVerbose(Boolean value) {
        AppDriverUtils.setVerboseMode(value);
    }


    static void setClickId(String id) {
        clickId = id;
    }

    static void setRefresh(int count, String cid) {
        refreshCount = count;
        refreshCid = cid;
    }

    static void setDevMode(Boolean value) {
        devMode = value;
    }

    static void setDeepLink(int lt, String dl) {
        launchType = lt;
        deepLinkUrl = dl;
    }


    /**
     * 통신사 정보를 읽는다.
     */
    private static void loadOperatorNames() {
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        networkOperatorName = AppDriverUtils.nullToEmpty(manager.getNetworkOperatorName());
        simOperatorName = AppDriverUtils.nullToEmpty(manager.getSimOperatorName());
    }


    /**
     * 고유한 값을 지정한다.
     *
     * @return uniqueId
     */
    static String getUniqueId() {
        // Falls back to the device ID only when no custom ID was set.
        if ( uniqueId == null )
            uniqueId = getHashedDeviceId();
        return uniqueId;
    }


    /**
     * 단말 ID를 구한다. 처음 한 번만 읽는다.
     *
     * @return Device Id
     */
    static String getHashedDeviceId() {
        // Read once and cached. If TelephonyManager returns null the cache holds an empty string,
        // which is not re-read later.
        if (deviceId == null) {
            final TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = AppDriverUtils.nullToEmpty(manager.getDeviceId());
        }
        return deviceId;
    }


    /**
     * 딥 링크는 AndroidManifest.xml을 파싱해 정한다.
     */
    private static void readDeepLinkScheme() {
        String schemeStr = null;
        String hostStr = null;

        try {
            // Parses the app's own manifest. Every data element overwrites scheme and host, so the
            // last one seen wins. Parse failures are swallowed and leave deepLinkUrl null.
            Context ctx = appContext.createPackageContext(appContext.getPackageName(), 0);
            XmlResourceParser xml = ctx.getAssets().openXmlResourceParser("AndroidManifest.xml");
            int type = xml.getEventType();

            while ((type = xml.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "data".equals(xml.getName())) {
                    for (int i = 0, count = xml.getAttributeCount(); i < count; ++i) {
                        if (xml.getAttributeName(i).equals("scheme"))
                            schemeStr = xml.getAttributeValue(i);
                        else if (xml.getAttributeName(i).equals("host"))
                            hostStr = xml.getAttributeValue(i);
                    }
                }
            }
            xml.close();
        } catch (NameNotFoundException e) {
        } catch (IOException e) {
        } catch (XmlPullParserException e) {
        }

        if (null == schemeStr)
            return;

        if (null == hostStr)
            hostStr = "undefined";

        StringBuilder sb = new StringBuilder();
        sb.append(schemeStr);
        sb.append("://");
        sb.append(hostStr);
        sb.append("/");

        deepLinkUrl = sb.toString();
    }


    /**
     * 폰의 Root 권한을 체크.
     */
    private static void checkRootAccess() {
        // Only this one path is checked; a missing file leaves rooted false.
        File f = new File("/system/bin/su");
        if (f.exists()) {
            rooted = true;
        }
    }

    /**
     * 앱의 버전 정보를 설정한다.
     */
    private static void readAppVersion() {
        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // Example: versionName "1.2" and versionCode 5 give "1.2-5". An exception leaves
            // appVersion at "".
            if (pInfo.versionName != null) {
                StringBuilder sb = new StringBuilder(pInfo.versionName);
                sb.append("-");
                sb.append(pInfo.versionCode);
                appVersion = sb.toString();
            } else {
                appVersion = "not defined";
            }
        } catch (NullPointerException e) {
        } catch (NameNotFoundException e1) {
        }
    }


    /**
     * 정보 수집 거부 여부를 설정한다.
     *
     * @param val
     */
    static void setOptOut(Boolean val) {
        // val must not be null, because isOptOut unboxes it.
        optOut = val;
    }


    /**
     * 정보 수집 거부 여부를 돌려준다.
     *
     * @return
     */
    static boolean isOptOut() {
        return optOut;
    }


    /**
     * 앱의 버전 정보
     */
    static String appVersion = "";
}
