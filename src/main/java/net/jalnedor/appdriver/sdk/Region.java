/*
 * Chooses server and website addresses and user-facing toast strings from the static region value.
 * Every getter returns an empty string for REGION_NONE and falls back to the REGION_CN value for
 * any unrecognised region number.
 */
package net.jalnedor.appdriver.sdk;

public class Region 
{
	/**
	 * Read on every getter call, so a change affects only later calls; defaults to REGION_CN.
	 */
	public static int region = 0;
	public static final int REGION_CN = 0;
	public static final int REGION_TW = 1;
	public static final int REGION_NONE = 2;
	
	public static String getServerUrl()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "http://sandbox.adkit-cn.example/";
		 	case REGION_TW:
		 		return "http://sandbox.adkit-tw.example/";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "http://sandbox.adkit-cn.example/";
		 }
	}
	
	/**
	 * Shown when a download for the same index and URL is already pending.
	 */
	public static String getLoadingText()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "正在下载ing……";
		 	case REGION_TW:
		 		return "正在下載ing……";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "正在下载ing……";
		 }
	}
	
	public static String getStartDownloadText()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "下载开始";
		 	case REGION_TW:
		 		return "下載開始";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "下载开始";
		 }
	}
	
	/**
	 * Shown by ApkDownloader.onDownloadFailed.
	 */
	public static String getDownloadErrorText()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "下载发生异常！请稍后再试！";
		 	case REGION_TW:
		 		return "下載發生異常！請稍後再試！";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "下载发生异常！请稍后再试！";
		 }
	}
	
	public static String getWebsiteUrl()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "http://adkit-cn-portal.example/";
		 	case REGION_TW:
		 		return "http://adkit-tw.example/";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "http://adkit-cn-portal.example/";
		 }
	}
	
	
	/**
	 * Shown by ApkDownloader.download when external storage is not mounted.
	 */
	public static String getNoSdCardText()
	{
		 switch (region)
		 {
		 	case REGION_CN:
		 		return "没有检测到SD卡！";
		 	case REGION_TW:
		 		return "沒有检測到SD卡！";
		 	case REGION_NONE:
		 		return "";
		 	default:
		 		return "没有检测到SD卡！";
		 }
	}
}
