/*
 * Holds one listed item's title, icon URL, status, progress and description as mutable fields;
 * each getter and setter reads or writes its field directly, with no checks or conversion.
 */
package net.jalnedor.appdriver.sdk;

public class AdItem {
	private String title;
	private String iconUrl;
	/**
	 * Status and progress take any int with no range check; both start at 0, and the three String
	 * fields start at null until their setters run.
	 */
	private int status;
	private int progress;
	private String description;
	
	// Getters and Setters
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
