/*
 * Composite browser made of a WebView with a progress bar above it and a toolbar of back, forward
 * and reload buttons, all built by AdLayoutFactory. PageWebViewClient and ProgressChromeClient
 * call back into its package-visible progressBar and webView fields and into updateNavButtons, so
 * the button state follows every page start and finish. setUrl only stores an address, and
 * loadStoredUrl loads it later.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Browser view.
 */
public class BrowserView extends RelativeLayout {
	private Context context;
	private String url;

	ProgressBar progressBar;
	WebView webView;

	private ImageButton backButton;
	private ImageButton forwardButton;
	private ImageButton reloadButton;

	public BrowserView(Context context) {
		super(context);
		this.context = context;

		initViews();
	}

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the url.
	 * 
	 * @param url
	 *            the new url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Whether go back functionality is enabled or not.
	 * 
	 * @return true, if the go back functionality is enabled
	 */
	public boolean canGoBack() {
		return webView.canGoBack();
	}

	/**
	 * Go back.
	 */
	public void goBack() {
		webView.goBack();
	}

	/**
	 * Load url.
	 * 
	 * @param url
	 *            the url
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Update navigation buttons.
	 */
	final void updateNavButtons() {
		// Enabled buttons are fully opaque and get a new listener on every refresh; disabled ones
		// are dimmed to alpha 100 of 255 and ignore taps.
		if (webView.canGoBack()) {
			backButton.getBackground().setAlpha(255);
			backButton.setClickable(true);
			backButton.setEnabled(true);
			backButton.setOnClickListener(new BackClickListener(this));
		} else {
			backButton.getBackground().setAlpha(100);
			backButton.setClickable(false);
			backButton.setEnabled(false);
		}

		if (webView.canGoForward()) {
			forwardButton.getBackground().setAlpha(255);
			forwardButton.setClickable(true);
			forwardButton.setEnabled(true);
			forwardButton
					.setOnClickListener(new ForwardClickListener(this));
		} else {
			forwardButton.getBackground().setAlpha(100);
			forwardButton.setClickable(false);
			forwardButton.setEnabled(false);
		}
	}

	private void initViews() {
		progressBar = AdLayoutFactory.createProgressTrack(context);
		progressBar.setVisibility(View.GONE);

		webView = AdLayoutFactory.createWebView(context);
		// The clients are attached before any load, so the first page already drives the progress
		// bar and the buttons.
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		addView(webView);
		// Added after the WebView, so RelativeLayout draws the progress bar on top of it.
		addView(progressBar);

		RelativeLayout navBar = AdLayoutFactory.createToolbarLayout(context);
		navBar.setBackgroundDrawable(DrawableHelper
				.toDrawable(ImageResources.getAct2Label02()));

		// Buttons are looked up by fixed child ids: 3 is used as reload, 1 as back and 2 as
		// forward.
		reloadButton = (ImageButton) navBar.findViewById(3);
		reloadButton.setOnClickListener(new ReloadClickListener2(this));
		backButton = (ImageButton) navBar.findViewById(1);
		forwardButton = (ImageButton) navBar.findViewById(2);

		// Runs before any page has loaded, so both history buttons start dimmed and disabled.
		updateNavButtons();

		addView(navBar);

	}

	/**
	 * Load stored url.
	 */
	public void loadStoredUrl() {
		// A null or empty stored address is ignored.
		if (url != null && !"".equals(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Clear page.
	 */
	public void clearPage() {
		this.webView.loadUrl("about:blank");
	}

}
