/*
 * Click handler for the back button that steps the owning BrowserView back only when its history
 * allows.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BrowserView owner;
	
	BackClickListener(BrowserView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if (owner.canGoBack()) {
			owner.goBack();
		}
	}
}
