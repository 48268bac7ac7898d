/*
 * Plain data holder for one campaign entry. It keeps name, sub info, icon URL, detail text and
 * image, confirm point and get conditions as strings, and campaign id, type and app status as
 * ints. No method checks, converts or derives anything; each getter returns what its setter last
 * stored.
 */
package net.jalnedor.appdriver.sdk;

public class AppDriverListData_Custom {
    /**
     * Until set, String fields read as null and int fields as 0, so an unset id or status can't be
     * told apart from a real 0.
     */
    private String confirmPoint;
    private int campaignID;
    private String appSubInfo;
    private int appStatus;
    private String iconUrl;
    private String getConditions;
    private String appDetialImg;
    private String appDetial;
    private String appName;
    private int campaignType;

	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getAppSubInfo() {
		return appSubInfo;
	}
	
	public void setAppSubInfo(String appSubInfo) {
		this.appSubInfo = appSubInfo;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public int getCampaignID() {
		return campaignID;
	}
	
	public void setCampaignID(int campaignID) {
		this.campaignID = campaignID;
	}
	
	public int getCampaignType() {
		return campaignType;
	}
	
	public void setCampaignType(int campaignType) {
		this.campaignType = campaignType;
	}
	
	public int getAppStatus() {
		return appStatus;
	}
	
	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}
	
	public String getAppDetialImg() {
		return appDetialImg;
	}
	
	public void setAppDetialImg(String appDetialImg) {
		this.appDetialImg = appDetialImg;
	}
	
	public String getConfirmPoint() {
		return confirmPoint;
	}
	
	public void setConfirmPoint(String confirmPoint) {
		this.confirmPoint = confirmPoint;
	}
	
	public String getGetConditions() {
		return getConditions;
	}
	
	public void setGetConditions(String getConditions) {
		this.getConditions = getConditions;
	}
	
	public String getAppDetial() {
		return appDetial;
	}
	
	public void setAppDetial(String appDetial) {
		this.appDetial = appDetial;
	}
}
