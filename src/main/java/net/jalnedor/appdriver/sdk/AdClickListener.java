/*
 * Handles a tap on the popup's ad image by sending the target URL to the popup's handler, telling
 * the listener of a confirmation, then dismissing the window.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class AdClickListener implements OnClickListener {
	
	AdClickListener(AdPopup target, String targetUrl)
	{
		this.popup = target;
		this.url = targetUrl;
	}

	@Override
	public void onClick(View v) {
		AdMessage msg = AdMessage.create();
		msg.setCode( 4210002 );
		msg.setStatus( 4210000 );
		msg.setUrl( this.url );
		msg.send(popup.handler);
		
		if (popup.listener != null)
			popup.listener.onConfirm();
		
		popup.popupWindow.dismiss();
	}
	
	final AdPopup popup;
	private final String url;
}
