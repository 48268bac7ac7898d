package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class ListRequestTask implements Runnable {
	private final Handler handler;
	private final int type;
	private final String param1;
	private final String param2;
	private final String param3;
	private final int page;

	ListRequestTask(Handler handler, int type, String param1, String param2,
			String param3, int page) {
		this.handler = handler;
		this.type = type;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;

		this.page = page;

	}

	public void run() {

		Message message = handler.obtainMessage();
		String requestUrl = "";
		switch (type) {
		case RequestDispatcher.TYPE_POINTS_12:
			message.what = 4140008;
			requestUrl = ApiUrlBuilder.buildReportUrl("a",
					param1, param2, param3, RequestDispatcher.appNumber);
			break;
		case RequestDispatcher.TYPE_POINTS_13:
			message.what = 4140009;
			requestUrl = ApiUrlBuilder.buildAppUrl("p",
					RequestDispatcher.appId, RequestDispatcher.appNumber);
			break;
		case RequestDispatcher.TYPE_POINTS_14:
			message.what = 4140010;
			requestUrl = ApiUrlBuilder.buildMediaUrl("p",
					String.valueOf(page), RequestDispatcher.appId,
					RequestDispatcher.appNumber);
			break;
		default:
		}
		String replyXml = PayloadCodec.decode(requestUrl);
		NotificationResult result = NotificationResult.parse(replyXml);
		if (result != null) {
			if (result.getScore() > -1) {
				RequestDispatcher.xmlCache.setPoint(result.getScore());

			}

		}

		message.obj = result;
		handler.sendMessage(message);
	}
}
