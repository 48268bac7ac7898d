/*
 * Forwards the WebView's load progress, reported from 0 to 100, to the owning BrowserView's
 * progress bar.
 */
package net.jalnedor.appdriver.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final BrowserView owner;
	
	ProgressChromeClient(BrowserView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		owner.progressBar.setProgress(newProgress);
	}
}
