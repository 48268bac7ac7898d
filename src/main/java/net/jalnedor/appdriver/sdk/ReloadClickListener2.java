/*
 * Click handler that reloads the current page of the owning BrowserView's WebView.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	final BrowserView owner;
	
	ReloadClickListener2(BrowserView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.webView.reload();
	}
}
