/*
 * Holds splash screen data taken from a reply by literal tag search, using the same extractValue
 * logic as NotificationResult.
 */
package net.jalnedor.appdriver.sdk;

public class SplashData
{
  public static final String SPLASH_DATA_TAG = "AppDriverXML_SplashViewData";
  private static final int NOT_FOUND = -404404404;
  private int splashId;
  private String imageUrl;
  private String jumpUrl;

  public int getSplashId()
  {
    return splashId;
  }
  public void setSplashId(int splashId) {
    this.splashId = splashId;
  }
  public String getImageUrl() {
    return imageUrl;
  }
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
  public String getJumpUrl() {
    return jumpUrl;
  }
  public void setJumpUrl(String jumpUrl) {
    this.jumpUrl = jumpUrl;
  }

  /**
   * A missing splashID gives -404404404 as the id, and missing URL tags leave the sentinel text as
   * the URL strings. A non-numeric splashID throws NumberFormatException.
   */
  public static SplashData parse(String xml)
  {
    SplashData data = new SplashData();
    data.setSplashId(Integer.parseInt(extractValue(xml, "<splashID>", "</splashID>")));
    data.setImageUrl(extractValue(xml, "<imageURL>", "</imageURL>"));
    data.setJumpUrl(extractValue(xml, "<jumpURL>", "</jumpURL>"));

    return data;
  }

  /**
   * Returns the text between the first opening tag and the next closing tag after it, or
   * "-404404404" when either tag is absent.
   */
  public static String extractValue(String content, String token1, String token2)
  {
    String NOT_FOUND_STR = "-404404404";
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
}
