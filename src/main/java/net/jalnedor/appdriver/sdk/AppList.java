/*
 * Holds a list of offer entries as fourteen parallel lists, one per field, all indexed by item
 * position, plus list-wide header values such as status, title and message. parse fills it from
 * XML whose AppListItem root carries the header and whose app children carry one entry each, and
 * toXml writes the same shape back. Entries move in and out as AppListItem snapshots: getItem
 * copies one position out, and addItem appends one to every list while rejecting a repeated
 * campaignId and campaignType pair. filterByStatus, copyFrom and sortItems are all built on that
 * getItem and addItem pair, so count and the lists must stay aligned for them to work.
 */
package net.jalnedor.appdriver.sdk;

import android.net.Uri;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class AppList //数据列表类
{
  public static final String LIST_DATA_TAG = "AppDriverXML_ListData";
  /**
   * List-wide header values taken from the root element's attributes; point is written by toXml,
   * but parse reads no point attribute, so it stays 0 after parsing.
   */
  private int status;
  private int point;
  private String title = "";
  private String msg = "";
  private String reflash = "";
  private String mediaCurrency = "";

  /**
   * Parallel per-entry lists: the value for entry i sits at index i in each one, so every append
   * or clear has to touch all fourteen together to keep them aligned.
   */
  private List<String> appNames = new ArrayList<String>();
  private List<String> subInfos = new ArrayList<String>();
  private List<String> iconUrls = new ArrayList<String>();
  private List<String> pakNames = new ArrayList<String>();
  private List<Integer> campaignIds = new ArrayList<Integer>();
  private List<Integer> campaignTypes = new ArrayList<Integer>();
  private List<String> advertisements = new ArrayList<String>();
  private List<Integer> appStatuses = new ArrayList<Integer>();
  private List<String> detailImgs = new ArrayList<String>();
  private List<String> confirmPoints = new ArrayList<String>();
  private List<String> conditions = new ArrayList<String>();
  private List<String> appDetails = new ArrayList<String>();
  private List<String> downloadUrls = new ArrayList<String>();
  private List<Integer> pointValues = new ArrayList<Integer>();
  /**
   * Number of entries; parse and addItem advance it, while setCount overwrites it without touching
   * the lists.
   */
  private int count;
  /**
   * Starts at -1; this class only stores and returns it.
   */
  private int selectedIndex;

  public AppList()
  {
    count = 0;
    selectedIndex = -1;
  }

  public int getCount()
  {
    return count;
  }
  /**
   * Does not resize any list; parse uses it only to reset the count to 0 before reading.
   */
  public void setCount(int v) {
    count = v;
  }

  /**
   * Builds a new list holding only entries whose campaign type fits the status: 3 keeps types 0
   * through 3, and 4 keeps types 4 and 5. Any other status returns the same instance untouched
   * rather than a copy. For example, types [1, 4, 2, 5] with status 3 keep entries 0 and 2. Only
   * title, msg, reflash and mediaCurrency are copied to the result, so its status and point stay
   * 0.
   */
  public static AppList filterByStatus(AppList list, int status) {
    AppList candidate = new AppList();
    switch (status)
    {
    case 3:
      for (int i = 0; i < list.getCount(); i++) {
        if ((list.getCampaignType(i).intValue() >= 0) && (list.getCampaignType(i).intValue() <= 3)) {
          // Going through addItem drops any entry whose campaignId and campaignType pair was
          // already taken.
          candidate.addItem(list.getItem(i));
        }
      }
      candidate.title = list.title;
      candidate.msg = list.msg;
      candidate.reflash = list.reflash;
      candidate.mediaCurrency = list.mediaCurrency;

      return candidate;
    case 4:
      for (int i = 0; i < list.getCount(); i++) {
        if ((list.getCampaignType(i).intValue() == 4) || (list.getCampaignType(i).intValue() == 5)) {
          candidate.addItem(list.getItem(i));
        }
      }
      candidate.title = list.title;
      candidate.msg = list.msg;
      candidate.reflash = list.reflash;
      candidate.mediaCurrency = list.mediaCurrency;

      return candidate;
    }

    return list;
  }

  /**
   * Returns null when the reader or parser fails, and otherwise a list holding whatever fields it
   * found. Numeric fields go through Integer.parseInt, so a missing status attribute or a
   * non-numeric campaignID, campaignType or appStatus throws NumberFormatException, which is not
   * caught here.
   */
  public static AppList parse(String xmlData)
  {
    AppList list = new AppList();
    try
    {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xmlData));

      int eventType = parser.getEventType();

      list.setCount(0);
      while (eventType != XmlPullParser.END_DOCUMENT) {
        // Root element: its attributes replace the header values, and a missing string attribute
        // sets that field to null.
        if ((eventType == XmlPullParser.START_TAG) && (parser.getName().equals("AppListItem")))
        {
          list.setStatus(Integer.parseInt(parser.getAttributeValue(null, "status")));
          list.setTitle(parser.getAttributeValue(null, "title"));
          list.setMsg(parser.getAttributeValue(null, "msg"));
          list.setReflash(parser.getAttributeValue(null, "reflash"));
          list.setMediaCurrency(parser.getAttributeValue(null, "mediaCurrency"));

        }

        // Child elements are read in a fixed order. Each check looks at the current tag, and
        // nextTag moves on only after a match, so an element that arrives out of order fails its
        // own check and every later one.
        if ((eventType == XmlPullParser.START_TAG) && (parser.getName().equals("app")))
        {
          parser.nextTag();

          if (parser.getName().equals("appName"))
          {
            list.addAppName(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("appSubInfo"))
          {
            list.addAppSubInfo(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("iconURL"))
          {
            // Icon and detail-image URLs are stored percent-decoded by Uri.decode, and toXml
            // writes them back in that decoded form.
            list.addIconUrl(Uri.decode(parser.nextText().trim()));
            parser.nextTag();
          }

          if (parser.getName().equals("pakName"))
          {
            list.addPakName(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("campaignID"))
          {
            list.addCampaignId(Integer.valueOf(Integer.parseInt(parser.nextText().trim())));
            parser.nextTag();
          }

          if (parser.getName().equals("campaignType"))
          {
            list.addCampaignType(Integer.valueOf(Integer.parseInt(parser.nextText().trim())));
            parser.nextTag();
          }

          if (parser.getName().equals("advertisement"))
          {
            list.addAdvertisement(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("appStatus"))
          {
            list.addAppStatus(Integer.valueOf(Integer.parseInt(parser.nextText().trim())));
            parser.nextTag();
          }

          if (parser.getName().equals("appDetialImg"))
          {
            list.addDetailImg(Uri.decode(parser.nextText().trim()));
            parser.nextTag();
          }

          if (parser.getName().equals("confirmPoint"))
          {
            list.addConfirmPoint(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("getConditions"))
          {
            list.addConditions(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("appDetial"))
          {
            list.addAppDetail(parser.nextText().trim());
            parser.nextTag();
          }

          if (parser.getName().equals("appDownLoadURL"))
          {
            // count advances only here, once the last expected element, appDownLoadURL, has been
            // read.
            list.addDownloadUrl(parser.nextText().trim());

            list.setCount(list.getCount() + 1);
          }

          // Point values are not in the XML, so one 0 is appended per app element to keep
          // pointValues in step with the other lists.
          list.addPointValue(Integer.valueOf(0));
        }

        eventType = parser.next();
      }
    }
    catch (IOException e) {
      return null;
    }
    catch (XmlPullParserException e)
    {
      return null;
    }

    return list;
  }

  /**
   * Serializes the header as root attributes and each of the count entries as an app element, with
   * children in the order parse expects, so the output can be fed back to parse. pointValues and
   * selectedIndex are not written. Any exception from the serializer yields an empty string
   * instead of partial XML.
   */
  public String toXml() {
    StringWriter stringWriter = new StringWriter();
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlSerializer serializer = factory.newSerializer();

      serializer.setOutput(stringWriter);
      // Declares UTF-8 encoding and standalone in the XML prolog.
      serializer.startDocument("UTF-8", Boolean.valueOf(true));
      serializer.startTag("", "AppListItem");
      serializer.attribute("", "status", String.valueOf(getStatus()));
      serializer.attribute("", "point", String.valueOf(getPoint()));
      serializer.attribute("", "title", getTitle());
      serializer.attribute("", "msg", getMsg());
      serializer.attribute("", "reflash", getReflash());
      serializer.attribute("", "mediaCurrency", getMediaCurrency());

      for (int i = 0; i < getCount(); i++) {
        serializer.startTag("", "app");

        serializer.startTag("", "appName");
        serializer.text(getAppName(i));
        serializer.endTag("", "appName");

        serializer.startTag("", "appSubInfo");
        serializer.text(getAppSubInfo(i));
        serializer.endTag("", "appSubInfo");

        serializer.startTag("", "iconURL");
        serializer.text(getIconUrl(i));
        serializer.endTag("", "iconURL");

        serializer.startTag("", "pakName");
        serializer.text(getPakName(i));
        serializer.endTag("", "pakName");

        serializer.startTag("", "campaignID");
        serializer.text(String.valueOf(getCampaignId(i)));
        serializer.endTag("", "campaignID");

        serializer.startTag("", "campaignType");
        serializer.text(String.valueOf(getCampaignType(i)));
        serializer.endTag("", "campaignType");

        serializer.startTag("", "advertisement");
        serializer.text(getAdvertisement(i));
        serializer.endTag("", "advertisement");

        serializer.startTag("", "appStatus");
        serializer.text(String.valueOf(getAppStatus(i)));
        serializer.endTag("", "appStatus");

        serializer.startTag("", "appDetialImg");
        serializer.text(getDetailImg(i));
        serializer.endTag("", "appDetialImg");

        serializer.startTag("", "confirmPoint");
        serializer.text(getConfirmPoint(i));
        serializer.endTag("", "confirmPoint");

        serializer.startTag("", "getConditions");
        serializer.text(getConditions(i));
        serializer.endTag("", "getConditions");

        serializer.startTag("", "appDetial");
        serializer.text(getAppDetail(i));
        serializer.endTag("", "appDetial");

        serializer.startTag("", "appDownLoadURL");
        serializer.text(getDownloadUrl(i));
        serializer.endTag("", "appDownLoadURL");

        serializer.endTag("", "app");
      }

      serializer.endTag("", "AppListItem");

      serializer.endDocument();
    }
    catch (Exception e)
    {
      return "";
    }
    return stringWriter.toString();
  }

  /**
   * Each per-entry getter returns the stored value when the index is within range and not null,
   * and otherwise "" (or 0 for the Integer fields), so reading past the end never throws. A
   * negative index still reaches List.get and throws IndexOutOfBoundsException.
   */
  public String getAppName(int index)
  {
    if ((appNames.size() > index) && (appNames.get(index) != null)) {
      return appNames.get(index);
    }
    return "";
  }

  public void addAppName(String appName)
  {
    appNames.add(appName);
  }

  public String getAppSubInfo(int index)
  {
    if ((subInfos.size() > index) && (subInfos.get(index) != null)) {
      return subInfos.get(index);
    }
    return "";
  }

  public void addAppSubInfo(String subInfo)
  {
    subInfos.add(subInfo);
  }

  public String getIconUrl(int index)
  {
    if ((iconUrls.size() > index) && (iconUrls.get(index) != null)) {
      return iconUrls.get(index);
    }
    return "";
  }

  public void addIconUrl(String iconUrl)
  {
    iconUrls.add(iconUrl);
  }

  public String getPakName(int index)
  {
    if ((pakNames.size() > index) && (pakNames.get(index) != null)) {
      return pakNames.get(index);
    }
    return "";
  }

  public void addPakName(String pakName)
  {
    pakNames.add(pakName);
  }

  public Integer getCampaignId(int index)
  {
    if ((campaignIds.size() > index) && (campaignIds.get(index) != null)) {
      return campaignIds.get(index);
    }
    return Integer.valueOf(0);
  }

  public void addCampaignId(Integer campaignId)
  {
    campaignIds.add(campaignId);
  }

  public Integer getCampaignType(int index)
  {
    if ((campaignTypes.size() > index) && (campaignTypes.get(index) != null)) {
      return campaignTypes.get(index);
    }
    return Integer.valueOf(0);
  }

  public void addCampaignType(Integer campaignType)
  {
    campaignTypes.add(campaignType);
  }

  public String getAdvertisement(int index)
  {
    if ((advertisements.size() > index) && (advertisements.get(index) != null)) {
      return advertisements.get(index);
    }
    return "";
  }

  public void addAdvertisement(String advertisement)
  {
    advertisements.add(advertisement);
  }

  public Integer getAppStatus(int index)
  {
    if ((appStatuses.size() > index) && (appStatuses.get(index) != null)) {
      return appStatuses.get(index);
    }
    return Integer.valueOf(0);
  }

  /**
   * Unlike the getters, this replaces in place through List.set, so the index must already exist
   * or IndexOutOfBoundsException is thrown.
   */
  public void setAppStatus(int index, int value)
  {
    appStatuses.set(index, Integer.valueOf(value));
  }

  public void addAppStatus(Integer appStatus)
  {
    appStatuses.add(appStatus);
  }

  public String getDetailImg(int index)
  {
    if ((detailImgs.size() > index) && (detailImgs.get(index) != null)) {
      return detailImgs.get(index);
    }
    return "";
  }

  public void addDetailImg(String detailImg)
  {
    detailImgs.add(detailImg);
  }

  public String getConfirmPoint(int index)
  {
    if ((confirmPoints.size() > index) && (confirmPoints.get(index) != null)) {
      return confirmPoints.get(index);
    }
    return "";
  }

  public void addConfirmPoint(String confirmPoint)
  {
    confirmPoints.add(confirmPoint);
  }

  public String getConditions(int index)
  {
    if ((conditions.size() > index) && (conditions.get(index) != null)) {
      return conditions.get(index);
    }
    return "";
  }

  public void addConditions(String condition)
  {
    conditions.add(condition);
  }

  public String getAppDetail(int index)
  {
    if ((appDetails.size() > index) && (appDetails.get(index) != null)) {
      return appDetails.get(index);
    }
    return "";
  }

  public void addAppDetail(String appDetail)
  {
    appDetails.add(appDetail);
  }

  public String getDownloadUrl(int index)
  {
    if ((downloadUrls.size() > index) && (downloadUrls.get(index) != null)) {
      return downloadUrls.get(index);
    }
    return "";
  }

  public void addPointValue(Integer pointValue)
  {
    pointValues.add(pointValue);
  }

  /**
   * Replaces in place, so the index must already exist in pointValues.
   */
  public void setPointValue(int index, Integer value)
  {
    pointValues.set(index, value);
  }

  public Integer getPointValue(int index)
  {
    if ((pointValues.size() > index) && (pointValues.get(index) != null)) {
      return pointValues.get(index);
    }
    return Integer.valueOf(0);
  }

  public void addDownloadUrl(String downloadUrl)
  {
    downloadUrls.add(downloadUrl);
  }

  public int getStatus()
  {
    return status;
  }
  public void setStatus(int status) {
    this.status = status;
  }
  public int getPoint() {
    return point;
  }
  public void setPoint(int point) {
    this.point = point;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getMsg() {
    return msg;
  }
  public void setMsg(String msg) {
    this.msg = msg;
  }
  public String getReflash() {
    return reflash;
  }
  public void setReflash(String reflash) {
    this.reflash = reflash;
  }
  public String getMediaCurrency() {
    return mediaCurrency;
  }
  public void setMediaCurrency(String mediaCurrency) {
    this.mediaCurrency = mediaCurrency;
  }
  /**
   * Appends the other list's entries to this one rather than replacing them, skipping any whose
   * campaignId and campaignType pair is already present. It then overwrites all six header values,
   * including point and status.
   */
  public void copyFrom(AppList list) {
    for (int i = 0; i < list.getCount(); i++) {
      addItem(list.getItem(i));
    }
    setTitle(list.getTitle());
    setReflash(list.getReflash());
    setMediaCurrency(list.getMediaCurrency());
    setMsg(list.getMsg());
    setPoint(list.getPoint());
    setStatus(list.getStatus());
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /**
   * Builds a detached snapshot of one entry through the defaulting getters, so an out-of-range
   * index yields an item of empty strings and zeros. setIndex records the position it came from.
   */
  public AppListItem getItem(int index) {
    AppListItem item = new AppListItem();
    item.setAdvertisement(getAdvertisement(index));
    item.setAppDetail(getAppDetail(index));
    item.setDetailImg(getDetailImg(index));
    item.setDownloadUrl(getDownloadUrl(index));
    item.setAppName(getAppName(index));
    item.setAppStatus(getAppStatus(index));
    item.setSubInfo(getAppSubInfo(index));
    item.setCampaignId(getCampaignId(index));
    item.setCampaignType(getCampaignType(index));
    item.setConfirmPoint(getConfirmPoint(index));
    item.setConditions(getConditions(index));
    item.setIconUrl(getIconUrl(index));
    item.setPakName(getPakName(index));
    item.setPointValue(getPointValue(index));
    item.setIndex(index);

    return item;
  }

  // Reorders items so that those with app status 0 come first
  public void sortItems() {
    // Stable partition: entries with app status 0 come first, then the rest, each group keeping
    // its original order. For statuses [2, 0, 1, 0] the new order is old entries 1, 3, 0, 2.
    List<AppListItem> installedList = new ArrayList<AppListItem>();

    for (int i = 0; i < count; i++) {
      // Reads appStatuses directly rather than through getAppStatus, so that list needs at least
      // count entries, each of them non-null.
      if (appStatuses.get(i).equals(Integer.valueOf(0))) {
        installedList.add(getItem(i));
      }
    }
    for (int i = 0; i < count; i++) {
      if (!appStatuses.get(i).equals(Integer.valueOf(0))) {
        installedList.add(getItem(i));
      }
    }
    // Snapshots are taken before clearing, so the lists can be emptied and rebuilt. Re-adding
    // through addItem also drops any later entry that repeats an earlier campaignId and
    // campaignType pair.
    clearAll();

    for (int i = 0; i < installedList.size(); i++)
      addItem(installedList.get(i));
  }

  /**
   * Empties every per-entry list and resets count; the header values and selectedIndex are left as
   * they are.
   */
  public void clearAll()
  {
    appNames.clear();
    subInfos.clear();
    iconUrls.clear();
    pakNames.clear();
    campaignIds.clear();
    campaignTypes.clear();
    advertisements.clear();
    appStatuses.clear();
    detailImgs.clear();
    confirmPoints.clear();
    conditions.clear();
    appDetails.clear();
    downloadUrls.clear();
    pointValues.clear();
    count = 0;
  }
  /**
   * Linear scan over all entries. An item is unique only if no entry has both the same campaignId
   * and the same campaignType, so an entry with id 7 and type 4 blocks another 7/4 but not a 7/5.
   */
  public boolean isUnique(AppListItem item) {
    for (int i = 0; i < getCount(); i++) {
      if ((item.getCampaignId().intValue() == getCampaignId(i).intValue()) && (item.getCampaignType().intValue() == getCampaignType(i).intValue()))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Appends to all fourteen lists at once and bumps count, keeping them aligned; for a duplicate
   * it returns false and changes nothing.
   */
  public boolean addItem(AppListItem item) //添加数据项
  {
    if (isUnique(item)) {
      addAdvertisement(item.getAdvertisement());
      addAppDetail(item.getAppDetail());
      addDetailImg(item.getDetailImg());
      addDownloadUrl(item.getDownloadUrl());
      addAppName(item.getAppName());
      addAppStatus(item.getAppStatus());
      addAppSubInfo(item.getSubInfo());
      addCampaignId(item.getCampaignId());
      addCampaignType(item.getCampaignType());
      addConfirmPoint(item.getConfirmPoint());
      addConditions(item.getConditions());
      addIconUrl(item.getIconUrl());
      addPakName(item.getPakName());
      addPointValue(Integer.valueOf(item.getPointValue()));
      count += 1;
      return true;
    }
    return false;
  }

  /**
   * Returns a new item holding the empty-string and zero defaults.
   */
  public static AppListItem createItem() {
    AppListItem item = new AppListItem();
    return item;
  }
}
