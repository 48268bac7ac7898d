/*
 * Carries one entry copied into or out of an AppList: AppList.getItem fills it from the parallel
 * lists, and AppList.addItem reads it back field by field. Every field starts as an empty string
 * or zero, so the getters return non-null values unless a setter was given null.
 */
package net.jalnedor.appdriver.sdk;

public class AppListItem //数据项类
{
  private String appName = "";
  private String subInfo = "";
  private String iconUrl = "";
  private String pakName = "";
  /**
   * campaignId and campaignType together form the key that AppList.isUnique checks for duplicates.
   */
  private Integer campaignId = Integer.valueOf(0);
  private Integer campaignType = Integer.valueOf(0);
  private String advertisement = "";
  private Integer appStatus = Integer.valueOf(0);
  private String detailImg = "";
  private String confirmPoint = "";
  private String conditions = "";
  private String appDetail = "";
  private String downloadUrl = "";
  /**
   * Kept as a primitive int although the setter takes an Integer; AppList.addItem boxes it again.
   */
  private int pointValue = 0;
  /**
   * The position the item had in the AppList it was read from; AppList.addItem ignores it.
   */
  private int index = 0;

  public String getAppName()
  {
    return appName;
  }
  public void setAppName(String appName) {
    this.appName = appName;
  }
  public String getSubInfo() {
    return subInfo;
  }
  public void setSubInfo(String subInfo) {
    this.subInfo = subInfo;
  }
  public String getIconUrl() {
    return iconUrl;
  }
  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }
  public String getPakName() {
    return pakName;
  }
  public void setPakName(String pakName) {
    this.pakName = pakName;
  }
  public Integer getCampaignId() {
    return campaignId;
  }
  public void setCampaignId(Integer campaignId) {
    this.campaignId = campaignId;
  }
  public void setCampaignType(Integer campaignType) {
    this.campaignType = campaignType;
  }

  public Integer getCampaignType()
  {
    return campaignType;
  }

  public String getAdvertisement() {
    return advertisement;
  }
  public void setAdvertisement(String advertisement) {
    this.advertisement = advertisement;
  }
  public Integer getAppStatus() {
    return appStatus;
  }
  public void setAppStatus(Integer appStatus) {
    this.appStatus = appStatus;
  }
  public String getDetailImg() {
    return detailImg;
  }
  public void setDetailImg(String detailImg) {
    this.detailImg = detailImg;
  }
  public String getConfirmPoint() {
    return confirmPoint;
  }
  public void setConfirmPoint(String confirmPoint) {
    this.confirmPoint = confirmPoint;
  }
  public String getConditions() {
    return conditions;
  }
  public void setConditions(String conditions) {
    this.conditions = conditions;
  }
  public String getAppDetail() {
    return appDetail;
  }
  public void setAppDetail(String appDetail) {
    this.appDetail = appDetail;
  }
  public String getDownloadUrl() {
    return downloadUrl;
  }
  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }
  public int getIndex() {
    return index;
  }
  public void setIndex(int index) {
    this.index = index;
  }

  public int getPointValue()
  {
    return pointValue;
  }
  /**
   * Unboxes its argument, so passing null throws NullPointerException.
   */
  public void setPointValue(Integer pointValue) {
    this.pointValue = pointValue.intValue();
  }
}
