/*
 * Click handler for the forward button that advances the owning BrowserView's WebView only when it
 * has forward history.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final BrowserView owner;
	
	ForwardClickListener(BrowserView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if (owner.webView.canGoForward()) {
			owner.webView.goForward();
		}
	}
}
