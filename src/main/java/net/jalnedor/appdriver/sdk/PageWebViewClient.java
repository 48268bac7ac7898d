/*
 * Page event hooks that keep every navigation inside the owning BrowserView, show the progress bar
 * while a page loads and refresh the back and forward buttons at each start and finish.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	final BrowserView owner;
	
	PageWebViewClient(BrowserView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Loading the address in this same view and returning true keeps links from leaving the
		// browser.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (owner.progressBar.getVisibility() == View.GONE) {
			owner.progressBar.setVisibility(View.VISIBLE);
		}

		owner.updateNavButtons();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// The bar stays visible when a finished page has zero content height.
		if (owner.webView.getContentHeight() != 0
				&& owner.progressBar.getVisibility() == View.VISIBLE) {
			owner.progressBar.setVisibility(View.GONE);
		}

		owner.updateNavButtons();
	}
}
