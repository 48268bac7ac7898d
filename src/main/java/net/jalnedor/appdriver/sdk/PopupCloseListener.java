/*
 * Handles the popup's close button by telling the listener, if set, of a cancel, then dismissing
 * the popup window.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class PopupCloseListener implements OnClickListener {
	
	PopupCloseListener(AdPopup target)
	{
		this.popup = target;
	}
	
	@Override
	public void onClick(View v) {
		if (popup.listener != null)
			popup.listener.onCancel();
					
		popup.popupWindow.dismiss();
	}
	
	final AdPopup popup;

}
