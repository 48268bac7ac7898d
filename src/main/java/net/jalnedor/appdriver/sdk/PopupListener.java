package net.jalnedor.appdriver.sdk;

/**
 * Popup Called Listener Interface
 */
public interface PopupListener {

	/**
	 * Called after an ad click, before the popup is dismissed.
	 */
	public void onConfirm();
	
	/**
	 * Called from the close button, before the popup is dismissed.
	 */
	public void onCancel();
	
}
