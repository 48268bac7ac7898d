/*
 * Translates ImageLoader2's internal download status messages into AdMessage objects sent to the
 * loader's callback handler. The "what" values 0 to 3 mean start, progress, complete and error,
 * and obj holds an int. Every message gets the same status code. Only progress carries the
 * percentage as its type; the others use -1.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final ImageLoader2 loader;

	ImageLoadHandler(ImageLoader2 loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages handled while the current thread is interrupted are not forwarded.
		if (!Thread.currentThread().isInterrupted()) {
			// sendStatus always boxes its int argument into obj, so this cast holds for every
			// message it sends.
			int type = (Integer) msg.obj;
			AdMessage message = AdMessage.create();
			message.setStatus(4220000);
			// Any other "what" value leaves the code unset but still sends the message.
			switch (msg.what) {
			case 0:
				message.setCode(4220001);
				message.setType(-1);
				break;
			case 1:
				message.setCode(4220002);
				message.setType(type);
				break;
			case 2:
				message.setCode(4220003);
				message.setType(-1);
				break;
			case 3:
				message.setCode(4220004);
				message.setType(-1);
				break;
			}
			message.send(this.loader.handler);
		}
		super.handleMessage(msg);
	}
}
