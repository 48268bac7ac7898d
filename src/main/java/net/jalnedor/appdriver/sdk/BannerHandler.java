/*
 * Applies banner text updates on the handler's thread, passing each message's what code and string
 * object to BannerView.updateText.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	
	BannerHandler(BannerView target)
	{
		this.banner = target;
	}
	
	@Override
	public void handleMessage(Message message) {
		this.banner.updateText(message.what, (String) message.obj );
	}
	
	final BannerView banner;

}
