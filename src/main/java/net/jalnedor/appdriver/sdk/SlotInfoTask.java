/*
 * Worker-thread job that builds one request URL for the given orientation, requests it count times
 * and sends each parsed SplashData to the handler.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class SlotInfoTask implements Runnable {
	private final boolean portrait;
	private final int count;
	private final Handler handler;

	SlotInfoTask(boolean portrait, int count, Handler handler) {
		this.portrait = portrait;
		this.count = count;
		this.handler = handler;
	}

	public void run() {
		String requestUrl = "";
		if (portrait) {
			requestUrl = ApiUrlBuilder.buildOrientationUrl("si", "portrait", RequestDispatcher.appId, RequestDispatcher.appNumber);
		} else {
			requestUrl = ApiUrlBuilder.buildOrientationUrl("si", "landscape", RequestDispatcher.appId, RequestDispatcher.appNumber);
		}

		// A count of 0 or less sends nothing; each reply gets a new message because a sent message
		// cannot be reused.
		for (int i = 0; i < count; i++) {
			
			Message message = handler.obtainMessage();
			message.what = 4140011;
			String replyXml = PayloadCodec.decode(requestUrl);
			message.obj = SplashData.parse(replyXml);
			handler.sendMessage(message);
		}

	}
}
