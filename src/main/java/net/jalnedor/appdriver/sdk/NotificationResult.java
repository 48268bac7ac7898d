/*
 * Reads a notification reply by plain substring search between literal open and close tags rather
 * than with an XML parser, and can write some of its fields back as XML. extractValue returns the
 * text between the first opening tag and the next closing tag after it, or the text form of
 * NOT_FOUND when either tag is absent. parse then converts each piece and, for mediaID and
 * success, retries an alternative tag when the sentinel comes back.
 */
package net.jalnedor.appdriver.sdk;

import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class NotificationResult
{
  public static final String LIST_DATA_TAG = "AppDriverXML_ListData";
  private int mediaId;
  private int user;
  private int point;
  private int success;
  private int score;
  private String message = "";

  /**
   * Sentinel that extractValue returns as text when a tag is missing, so numeric fields parse to
   * this value instead of failing.
   */
  private static final int NOT_FOUND = -404404404;

  public static NotificationResult parse(String xml)
  {
    NotificationResult notification = new NotificationResult();
    // A missing msg element leaves the message as the sentinel text "-404404404".
    notification.setMessage(extractValue(xml, "<msg>", "</msg>"));
    notification.setMediaId(Integer.parseInt(extractValue(xml, "<mediaID>", "</mediaID>")));
    if (notification.getMediaId() == NOT_FOUND)
    {
      notification.setMediaId(Integer.parseInt(extractValue(xml, "<media>", "</media>")));
    }
    notification.setUser(Integer.parseInt(extractValue(xml, "<user>", "</user>")));
    // Point and score are parsed as floats and truncated toward zero, so "12.7" becomes 12.
    // Non-numeric text throws NumberFormatException, which parse does not catch.
    notification.setPoint((int)Float.parseFloat(extractValue(xml, "<point>", "</point>")));
    notification.setSuccess(Integer.parseInt(extractValue(xml, "<success>", "</success>")));
    if (notification.getSuccess() == NOT_FOUND)
    {
      notification.setSuccess(Integer.parseInt(extractValue(xml, "<successed>", "</successed>")));
    }
    notification.setScore((int)Float.parseFloat(extractValue(xml, "<score>", "</score>")));

    return notification;
  }

  /**
   * Tags are matched as exact text, so an opening tag with attributes or extra whitespace is not
   * found. For content "<user>42</user>" with tokens "<user>" and "</user>", s is 0, value becomes
   * "42</user>", and the result is "42".
   */
  public static String extractValue(String content, String token1, String token2) {
    final String NOT_FOUND_STR = "-404404404";
    int s = content.indexOf(token1);
    if (content.indexOf(token1) == -1) {
      return NOT_FOUND_STR;
    }
    String value = content.substring(s + token1.length());

    if (value.indexOf(token2) == -1) {
      return NOT_FOUND_STR;
    }

    int e = value.indexOf(token2);
    return value.substring(0, e);
  }

  /**
   * Writes mediaID, user, point and success under a Notification root whose status attribute is
   * always "1"; score and message are not written. Any exception yields "".
   */
  public static String toXml(NotificationResult notification) {
    StringWriter stringWriter = new StringWriter();
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlSerializer serializer = factory.newSerializer();

      serializer.setOutput(stringWriter);
      serializer.startDocument("UTF-8", Boolean.valueOf(true));
      serializer.startTag("", "Notification");
      serializer.attribute("", "status", "1");

      serializer.startTag("", "mediaID");
      serializer.text(String.valueOf(notification.getMediaId()));
      serializer.endTag("", "mediaID");

      serializer.startTag("", "user");
      serializer.text(String.valueOf(notification.getUser()));
      serializer.endTag("", "user");

      serializer.startTag("", "point");
      serializer.text(String.valueOf(notification.getPoint()));
      serializer.endTag("", "point");

      serializer.startTag("", "success");
      serializer.text(String.valueOf(notification.getSuccess()));
      serializer.endTag("", "success");

      serializer.endTag("", "Notification");

      serializer.endDocument();
    }
    catch (Exception e)
    {
      return "";
    }

    return stringWriter.toString();
  }

  public int getMediaId()
  {
    return mediaId;
  }

  public void setMediaId(int mediaId) {
    this.mediaId = mediaId;
  }

  public int getUser() {
    return user;
  }

  public void setUser(int user) {
    this.user = user;
  }

  public int getPoint() {
    return point;
  }

  public void setPoint(int point) {
    this.point = point;
  }

  public int getSuccess() {
    return success;
  }

  public void setSuccess(int success) {
    this.success = success;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
