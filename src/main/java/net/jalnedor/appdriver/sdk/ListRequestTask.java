/*
 * Worker-thread job for three single-result requests: an install report, an app points query and a
 * paged media points query. run picks the message code and request URL from type and passes the
 * URL to PayloadCodec.decode. It parses the returned text as a NotificationResult and sends that
 * to the handler's thread. A score of 0 or more is also stored in the shared
 * RequestDispatcher.xmlCache.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class ListRequestTask implements Runnable {
	private final Handler handler;
	private final int type;
	private final String campaignId;
	private final String packageName;
	private final String advertisement;
	/**
	 * Used only by the media points request.
	 */
	private final int page;

	ListRequestTask(Handler handler, int type, String campaignId, String packageName,
			String advertisement, int page) {
		this.handler = handler;
		this.type = type;
		this.campaignId = campaignId;
		this.packageName = packageName;
		this.advertisement = advertisement;

		this.page = page;

	}

	public void run() {

		Message message = handler.obtainMessage();
		String requestUrl = "";
		switch (type) {
		case RequestDispatcher.TYPE_INSTALL_REPORT:
			message.what = 4140008;
			requestUrl = ApiUrlBuilder.buildReportUrl("a",
					campaignId, packageName, advertisement, RequestDispatcher.appNumber);
			break;
		case RequestDispatcher.TYPE_APP_POINTS:
			message.what = 4140009;
			requestUrl = ApiUrlBuilder.buildAppUrl("p",
					RequestDispatcher.appId, RequestDispatcher.appNumber);
			break;
		case RequestDispatcher.TYPE_MEDIA_POINTS:
			message.what = 4140010;
			requestUrl = ApiUrlBuilder.buildMediaUrl("p",
					String.valueOf(page), RequestDispatcher.appId,
					RequestDispatcher.appNumber);
			break;
		// An unknown type leaves the URL empty and message.what at 0.
		default:
		}
		String replyXml = PayloadCodec.decode(requestUrl);
		NotificationResult result = NotificationResult.parse(replyXml);
		if (result != null) {
			// A score of -1 or below leaves the shared cache untouched.
			if (result.getScore() > -1) {
				RequestDispatcher.xmlCache.setPoint(result.getScore());

			}

		}

		// The message is sent even when the result is null, so handlers must check obj.
		message.obj = result;
		handler.sendMessage(message);
	}
}
