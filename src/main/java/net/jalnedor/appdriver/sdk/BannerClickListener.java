/*
 * Handles a tap on the banner's close button by sending a message with fixed code and status and
 * type -1 to the banner's eventHandler.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class BannerClickListener implements OnClickListener {

	BannerClickListener(BannerView target)
	{
		this.banner = target;
	}
	
	@Override
	public void onClick(View v) {
		AdMessage msg = AdMessage.create();
		msg.setCode( 4150001 );
		msg.setStatus( 4150000 );
		msg.setType( -1 );
		msg.send(banner.eventHandler);
	}
	
	
	final BannerView banner;
}
