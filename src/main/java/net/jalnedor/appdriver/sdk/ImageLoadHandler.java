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
		if (!Thread.currentThread().isInterrupted()) {
			int type = (Integer) msg.obj;
			AdMessage message = AdMessage.create();
			message.setStatus(4220000);
			switch (msg.what) {
			case 0:
				message.setCode(4220001);
				int type1 = -1;
				message.setType(type1);
				break;
			case 1:
				message.setCode(4220002);
				message.setType(type);
				break;
			case 2:
				message.setCode(4220003);
				int type2 = -1;
				message.setType(type2);
				break;
			case 3:
				message.setCode(4220004);
				int type3 = -1;
				message.setType(type3);
				break;
			}
			Handler localhandler = this.loader.handler;
			message.send(localhandler);
		}
		super.handleMessage(msg);
	}
}
