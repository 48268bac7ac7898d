/*
 * Holds the SDK's images in static fields, decoded from PNG files on the class path rather than
 * from Android resources. Every field starts null, so the getters return null until loadImages has
 * run; AdContainerView.init calls it before building its child views for that reason. Each field
 * has a static getter and setter, so a setter call replaces the image for every later reader.
 * Calling loadImages again decodes every file anew and overwrites the fields. Three images are
 * wrapped in SizedDrawable, which keeps the bitmap's pixel size beside its drawable.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Class to load and to maintain resources for the SDK It load bitmap data
 * statically Each image can be referred by calling corresponding get method For
 * images to be used with the size, those are warped in SizedDrawable class
 * 
 */
public class ImageResources {

	/**
	 * Images are class-path resources, not Android resources. For example, "alert" is read from
	 * "/net/jalnedor/appdriver/sdk/alert.png".
	 */
	private static final String RESOURCE_PATH = "/net/jalnedor/appdriver/sdk";
	private static final String IMAGE_EXTENSION = ".png";

	/**
	 * Static and shared by every caller in the process; each loadImages call reassigns them.
	 */
	private static Bitmap webDownload, webDownloadOn, findNextIcon,
			findPrevIcon, alert;

	/**
	 * The four detail backgrounds are loaded from details_bg1 to details_bg4 in that order, each
	 * with its own getter and setter.
	 */
	private static Bitmap detailsBg1, detailsBg2, detailsBg3, detailsBg4;

	private static Bitmap priceBg;

	private static Bitmap downloadAppOn, downloadApp;
	private static Bitmap freePrice;

	public static Bitmap getFreePrice() {
		return freePrice;
	}

	/**
	 * Setters replace the shared reference only, so any view that already read the old bitmap
	 * keeps it.
	 */
	public static void setFreePrice(Bitmap freePrice) {
		ImageResources.freePrice = freePrice;
	}

	/**
	 * Set from button_back01 and button_back02 by loadImages and readable through their getters
	 * like the other bitmaps.
	 */
	private static Bitmap buttonBack01;

	private static Bitmap buttonBack02;

	private static Bitmap point;

	private static Bitmap iconArrow, appDownload, webImg;

	private static Bitmap iconDefault, listBackgroundDrawable, splashClose;

	/**
	 * The only fields stored as SizedDrawable, so callers can read their width and height without
	 * holding the bitmap.
	 */
	private static SizedDrawable banner, listLine, listBackground;

	private static Bitmap listFooterBg;

	/**
	 * Each of these images is decoded by name in loadImages; for example, searchBtn1On comes from
	 * "search_btn1_on".
	 */
	private static Bitmap webhdBtnOn, webhdBtn, jptjBtn, jptjBtnOn, dsBtn,
			dsBtnOn, appBtn, appBtnOn, pointheaderBg, pointnumBg,
			pointheaderRightBg, searchBtn, searchInput, freeApp, searchBtn1On,
			searchBtn1, webviewBtnNext, webviewBtnPrev, act2Label02;

	public static Bitmap getAct2Label02() {
		return act2Label02;
	}

	public static Bitmap getWebDownload() {
		return webDownload;
	}

	public static void setWebDownload(Bitmap webDownload) {
		ImageResources.webDownload = webDownload;
	}

	public static Bitmap getWebDownloadOn() {
		return webDownloadOn;
	}

	public static void setWebDownloadOn(Bitmap webDownloadOn) {
		ImageResources.webDownloadOn = webDownloadOn;
	}

	public static Bitmap getFindNextIcon() {
		return findNextIcon;
	}

	public static void setFindNextIcon(Bitmap findNextIcon) {
		ImageResources.findNextIcon = findNextIcon;
	}

	public static Bitmap getFindPrevIcon() {
		return findPrevIcon;
	}

	public static void setFindPrevIcon(Bitmap findPrevIcon) {
		ImageResources.findPrevIcon = findPrevIcon;
	}

	public static void setAct2Label02(Bitmap act2Label02) {
		ImageResources.act2Label02 = act2Label02;
	}

	public static Bitmap getWebviewBtnNext() {
		return webviewBtnNext;
	}

	public static void setWebviewBtnNext(Bitmap webviewBtnNext) {
		ImageResources.webviewBtnNext = webviewBtnNext;
	}

	public static Bitmap getWebviewBtnPrev() {
		return webviewBtnPrev;
	}

	public static void setWebviewBtnPrev(Bitmap webviewBtnPrev) {
		ImageResources.webviewBtnPrev = webviewBtnPrev;
	}

	public static Bitmap getSearchBtn1On() {
		return searchBtn1On;
	}

	public static void setAlert(Bitmap alert) {
		ImageResources.alert = alert;
	}

	public static Bitmap getAlert() {
		return alert;
	}

	public static void setSearchBtn1On(Bitmap searchBtn1On) {
		ImageResources.searchBtn1On = searchBtn1On;
	}

	public static Bitmap getSearchBtn1() {
		return searchBtn1;
	}

	public static void setSearchBtn1(Bitmap searchBtn1) {
		ImageResources.searchBtn1 = searchBtn1;
	}

	public static Bitmap getSearchBtn() {
		return searchBtn;
	}

	public static void setDetailsBg3(Bitmap detailsBg3) {
		ImageResources.detailsBg3 = detailsBg3;
	}

	public static Bitmap getDetailsBg3() {
		return detailsBg3;
	}

	public static void setDetailsBg4(Bitmap detailsBg4) {
		ImageResources.detailsBg4 = detailsBg4;
	}

	public static Bitmap getDetailsBg4() {
		return detailsBg4;
	}

	public static void setDetailsBg2(Bitmap detailsBg2) {
		ImageResources.detailsBg2 = detailsBg2;
	}

	public static Bitmap getDetailsBg2() {
		return detailsBg2;
	}

	public static void setDetailsBg1(Bitmap detailsBg1) {
		ImageResources.detailsBg1 = detailsBg1;
	}

	public static Bitmap getDetailsBg1() {
		return detailsBg1;
	}

	public static void setSearchBtn(Bitmap searchBtn) {
		ImageResources.searchBtn = searchBtn;
	}

	public static Bitmap getSearchInput() {
		return searchInput;
	}

	public static void setSearchInput(Bitmap searchInput) {
		ImageResources.searchInput = searchInput;
	}

	public static Bitmap getPriceBg() {
		return priceBg;
	}

	public static void setPriceBg(Bitmap priceBg) {
		ImageResources.priceBg = priceBg;
	}

	public static Bitmap getDownloadAppOn() {
		return downloadAppOn;
	}

	public static void setDownloadAppOn(Bitmap downloadAppOn) {
		ImageResources.downloadAppOn = downloadAppOn;
	}

	public static Bitmap getDownloadApp() {
		return downloadApp;
	}

	public static void setDownloadApp(Bitmap downloadApp) {
		ImageResources.downloadApp = downloadApp;
	}

	public static Bitmap getFreeApp() {
		return freeApp;
	}

	public static void setFreeApp(Bitmap freeApp) {
		ImageResources.freeApp = freeApp;
	}

	public static Bitmap getPointheaderRightBg() {
		return pointheaderRightBg;
	}

	public static void setPointheaderRightBg(Bitmap pointheaderRightBg) {
		ImageResources.pointheaderRightBg = pointheaderRightBg;
	}

	public static Bitmap getPointnumBg() {
		return pointnumBg;
	}

	public static void setPointnumBg(Bitmap pointnumBg) {
		ImageResources.pointnumBg = pointnumBg;
	}

	public static Bitmap getPointheaderBg() {
		return pointheaderBg;
	}

	public static void setPointheaderBg(Bitmap pointheaderBg) {
		ImageResources.pointheaderBg = pointheaderBg;
	}

	public static Bitmap getWebhdBtnOn() {
		return webhdBtnOn;
	}

	public static void setWebhdBtnOn(Bitmap webhdBtnOn) {
		ImageResources.webhdBtnOn = webhdBtnOn;
	}

	public static Bitmap getWebhdBtn() {
		return webhdBtn;
	}

	public static void setWebhdBtn(Bitmap webhdBtn) {
		ImageResources.webhdBtn = webhdBtn;
	}

	public static Bitmap getJptjBtn() {
		return jptjBtn;
	}

	public static void setJptjBtn(Bitmap jptjBtn) {
		ImageResources.jptjBtn = jptjBtn;
	}

	public static Bitmap getJptjBtnOn() {
		return jptjBtnOn;
	}

	public static void setJptjBtnOn(Bitmap jptjBtnOn) {
		ImageResources.jptjBtnOn = jptjBtnOn;
	}

	public static Bitmap getDsBtn() {
		return dsBtn;
	}

	public static void setDsBtn(Bitmap dsBtn) {
		ImageResources.dsBtn = dsBtn;
	}

	public static Bitmap getDsBtnOn() {
		return dsBtnOn;
	}

	public static void setDsBtnOn(Bitmap dsBtnOn) {
		ImageResources.dsBtnOn = dsBtnOn;
	}

	public static Bitmap getAppBtn() {
		return appBtn;
	}

	public static void setAppBtn(Bitmap appBtn) {
		ImageResources.appBtn = appBtn;
	}

	public static Bitmap getAppBtnOn() {
		return appBtnOn;
	}

	public static void setAppBtnOn(Bitmap appBtnOn) {
		ImageResources.appBtnOn = appBtnOn;
	}

	/**
	 * Reads the same field as getWebhdBtnOn, so both getters always return the same bitmap.
	 */
	public static Bitmap getWebhdBtnOnDup() {
		return webhdBtnOn;
	}

	/**
	 * Writes the same field as setWebhdBtnOn, so a call to either one changes what both getters
	 * return.
	 */
	public static void setWebhdBtnOnDup(Bitmap webhdBtnOnDup) {
		ImageResources.webhdBtnOn = webhdBtnOnDup;
	}

	/**
	 * Returns the folder loadBitmap prefixes. Joined with "/", a name and getImageextension, it
	 * gives the full path loadBitmap opens.
	 */
	public static String getResourcepath() {
		return RESOURCE_PATH;
	}

	public static void setButtonBack01(Bitmap buttonBack01) {
		ImageResources.buttonBack01 = buttonBack01;
	}

	/**
	 * The extension loadBitmap appends; names passed to loadBitmap must not include it.
	 */
	public static String getImageextension() {
		return IMAGE_EXTENSION;
	}

	public static void setButtonBack02(Bitmap buttonBack02) {
		ImageResources.buttonBack02 = buttonBack02;
	}

	public static SizedDrawable getBanner() {
		return banner;
	}

	public static void setPoint(Bitmap point) {
		ImageResources.point = point;
	}

	public static Bitmap getButtonBack01() {
		return buttonBack01;
	}

	public static void setIconArrow(Bitmap iconArrow) {
		ImageResources.iconArrow = iconArrow;
	}

	public static Bitmap getButtonBack02() {
		return buttonBack02;
	}

	public static void setAppDownload(Bitmap appDownload) {
		ImageResources.appDownload = appDownload;
	}

	public static Bitmap getPoint() {
		return point;
	}

	public static void setWebImg(Bitmap webImg) {
		ImageResources.webImg = webImg;
	}

	public static SizedDrawable getListLine() {
		return listLine;
	}

	public static void setIconDefault(Bitmap iconDefault) {
		ImageResources.iconDefault = iconDefault;
	}

	public static Bitmap getIconArrow() {
		return iconArrow;
	}

	public static void setListBackgroundDrawable(Bitmap listBackgroundDrawable) {
		ImageResources.listBackgroundDrawable = listBackgroundDrawable;
	}

	public static Bitmap getAppDownload() {
		return appDownload;
	}

	public static void setSplashClose(Bitmap splashClose) {
		ImageResources.splashClose = splashClose;
	}

	public static Bitmap getWebImg() {
		return webImg;
	}

	/**
	 * AdContainerView.init reads this as the recommended list's default icon, so it must be called
	 * after loadImages.
	 */
	public static Bitmap getIconDefault() {
		return iconDefault;
	}

	public static Bitmap getListBackgroundDrawable() {
		return listBackgroundDrawable;
	}

	public static Bitmap getListFooterBg() {
		return listFooterBg;
	}

	public static Bitmap getSplashClose() {
		return splashClose;
	}

	/**
	 * Each name is a file stem that loadBitmap turns into a path; for example, "banner_bg" becomes
	 * RESOURCE_PATH + "/banner_bg.png". The fields are assigned in call order, so a reader on
	 * another thread during a reload may see a mix of old and new bitmaps.
	 */
	public static void loadImages(Context c) {
		webDownload = ImageResources.loadBitmap(c, "web_download");
		webDownloadOn = ImageResources.loadBitmap(c, "web_download_on");
		findNextIcon = ImageResources.loadBitmap(c, "ic_btn_find_next");
		findPrevIcon = ImageResources.loadBitmap(c, "ic_btn_find_prev");
		alert = ImageResources.loadBitmap(c, "alert");
		detailsBg1 = ImageResources.loadBitmap(c, "details_bg1");
		detailsBg2 = ImageResources.loadBitmap(c, "details_bg2");
		detailsBg3 = ImageResources.loadBitmap(c, "details_bg3");
		detailsBg4 = ImageResources.loadBitmap(c, "details_bg4");
		priceBg = ImageResources.loadBitmap(c, "price_bg");
		downloadAppOn = ImageResources.loadBitmap(c, "download_app_on");
		downloadApp = ImageResources.loadBitmap(c, "download_app");
		webhdBtnOn = ImageResources.loadBitmap(c, "webhd_btn_on");
		webhdBtnOn = ImageResources.loadBitmap(c, "webhd_btn_on");
		webhdBtn = ImageResources.loadBitmap(c, "webhd_btn");
		jptjBtn = ImageResources.loadBitmap(c, "jptj_btn");
		jptjBtnOn = ImageResources.loadBitmap(c, "jptj_btn_on");
		dsBtn = ImageResources.loadBitmap(c, "ds_btn");
		dsBtnOn = ImageResources.loadBitmap(c, "ds_btn_on");
		appBtn = ImageResources.loadBitmap(c, "app_btn");
		appBtnOn = ImageResources.loadBitmap(c, "app_btn_on");
		splashClose = ImageResources.loadBitmap(c, "splash_close");
		freeApp = ImageResources.loadBitmap(c, "freeapp");
		pointnumBg = ImageResources.loadBitmap(c, "pointnum_bg");
		pointheaderRightBg = ImageResources.loadBitmap(c,
				"pointheader_right_bg");
		freePrice = ImageResources.loadBitmap(c, "free_price");
		// SizedDrawable reads the bitmap's height and width when constructed, so the wrapper is
		// built here from the freshly decoded bitmap.
		banner = new SizedDrawable(ImageResources.loadBitmap(c, "banner_bg"));
		buttonBack01 = ImageResources.loadBitmap(c, "button_back01");
		buttonBack02 = ImageResources.loadBitmap(c, "button_back02");
		point = ImageResources.loadBitmap(c, "point");
		listLine = new SizedDrawable(ImageResources.loadBitmap(c, "list_line"));
		iconArrow = ImageResources.loadBitmap(c, "icon_arrow");
		appDownload = ImageResources.loadBitmap(c, "app_download");
		webImg = ImageResources.loadBitmap(c, "web_img");
		// listBackground and listBackgroundDrawable come from the same file through two separate
		// decodes, so each holds its own Bitmap object.
		listBackground = new SizedDrawable(ImageResources.loadBitmap(c,
				"list_background_drawable"));
		listBackgroundDrawable = ImageResources.loadBitmap(c,
				"list_background_drawable");
		iconDefault = ImageResources.loadBitmap(c, "icon_default");
		listFooterBg = ImageResources.loadBitmap(c, "list_footer_bg");
		pointheaderBg = ImageResources.loadBitmap(c, "pointheader_bg");
		searchBtn = ImageResources.loadBitmap(c, "search_btn");
		searchInput = ImageResources.loadBitmap(c, "search_input");

		searchBtn1On = ImageResources.loadBitmap(c, "search_btn1_on");
		searchBtn1 = ImageResources.loadBitmap(c, "search_btn1");
		webviewBtnNext = ImageResources.loadBitmap(c, "webview_btn_next");
		webviewBtnPrev = ImageResources.loadBitmap(c, "webview_btn_prev");
		act2Label02 = ImageResources.loadBitmap(c, "act2_label02");

	}

	/**
	 * Returns null for a null name, or for one that trims to nothing (such as "  "), without
	 * touching the class path. Otherwise the absolute path is resolved through the Class of the
	 * context object, so the lookup uses that class's class loader.
	 */
	public static Bitmap loadBitmap(Context context, String drawableName) {
		if (drawableName != null && !"".equals(drawableName.trim())) {
			context.getClass().getResourceAsStream(
					RESOURCE_PATH + "/" + drawableName + IMAGE_EXTENSION);
			// BitmapFactory.decodeStream turns the PNG stream into a new Bitmap on each call.
			return BitmapFactory.decodeStream(context.getClass()
					.getResourceAsStream(
							RESOURCE_PATH + "/" + drawableName
									+ IMAGE_EXTENSION));
		}
		return null;
	}

	public static SizedDrawable getListBackground() {
		return listBackground;
	}

	public static void setBanner(SizedDrawable banner) {
		ImageResources.banner = banner;
	}

	public static void setListLine(SizedDrawable listLine) {
		ImageResources.listLine = listLine;
	}

	public static void setListBackground(SizedDrawable listBackground) {
		ImageResources.listBackground = listBackground;
	}

}
