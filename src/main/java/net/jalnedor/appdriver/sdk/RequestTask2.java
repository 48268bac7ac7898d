/*
 * Worker-thread job that sends a list request type to the matching synchronized fill method of
 * RequestDispatcher. It then sends the filled message to the handler's thread. Types 0 and 2 to 4
 * use the main list, 1 and 5 the best list, and 6 and 15 the points list.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class RequestTask2 implements Runnable {
	private final Handler handler;
	private final int type;
	private final int page;
	private final String extra;

	RequestTask2(Handler handler, int type, int page, String extra) {
		this.handler = handler;
		this.type = type;
		this.page = page;
		this.extra = extra;
	}

	public void run() {
		Message message = handler.obtainMessage();

		if (type == RequestDispatcher.TYPE_XML_ROOT
				|| type == RequestDispatcher.TYPE_XML_CHILD_2
				|| type == RequestDispatcher.TYPE_XML_CHILD_3
				|| type == RequestDispatcher.TYPE_XML_CHILD_4) {
			RequestDispatcher.fillXmlMessage(type, message, page);
		} else if (type == RequestDispatcher.TYPE_COM
				|| type == RequestDispatcher.TYPE_COM_5) {
			RequestDispatcher.fillComMessage(type, message, page);
		} else if (type == RequestDispatcher.TYPE_POINTS_6
				|| type == RequestDispatcher.TYPE_POINTS_SEARCH) {
			RequestDispatcher.fillPointsMessage(type, message, page, extra);
		}

		// An unknown type still sends a message, with what left at 0.
		handler.sendMessage(message);
	}
}
