/*
 * Handles messages for an AppDriverAdView owner: what 1 starts and shows its promotion, then sets
 * its state to 2; the download-error code cancels the download whose app ID arrives in obj.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class AdViewHandler extends Handler {
	final AppDriverAdView owner;

	AdViewHandler(AppDriverAdView adm) {
		owner = adm;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.startPromotion();
			owner.promotion.show(owner.context, owner.downloader.getAppId(), AppConfig.instance.getUserId());
			owner.promotion.setState(2);
		} else if (msg.what == AppDriverDownloader.MSG_DOWNLOAD_ERROR) {
			owner.downloader.cancelDownload((String) msg.obj);
		}
	}
}
