/*
 * Supplies user-facing text and service base URLs chosen by one shared static region value.
 * setRegion maps a region code to one of three constants, and every getter reads that value on
 * each call, so text fetched after a region change follows the new region while text already
 * fetched stays as it was. A second static value, text, is spliced into a few messages through
 * getText. Nothing has to be called first: if setRegion is never called, the region stays at
 * REGION_CN and the CN text is used.
 */
package net.jalnedor.appdriver.sdk;

/**
 * Region-based string resources.
 */
public class RegionStrings {
	
	/**
	 * These three constants are the only values setRegion ever stores, and the switch statements
	 * below branch on them.
	 */
	public static final int REGION_CN = 0;
	public static final int REGION_TW = 1;
    public static final int REGION_JP = 2;
	/**
	 * Public and mutable, so code can assign it without going through setRegion. A value outside 0
	 * to 2 matches no case, and most getters' default branch returns the same text as REGION_CN.
	 */
	public static int region = 0;
	/**
	 * Null until some caller assigns it; getText turns null into an empty string so that messages
	 * built from it never contain the word "null".
	 */
	public static String text;

	/**
	 * Maps an exact code to a constant, and any other non-null code to REGION_CN. For example,
	 * "TW" gives 1, while "tw" or "US" gives 0, because equals compares case-sensitively.
	 */
	public static void setRegion(String region) {
		// A null code leaves the previously stored region unchanged instead of resetting it to
		// REGION_CN.
		if (region == null) {
			return;
		}
		if (region.equals("CN")) {
			RegionStrings.region = REGION_CN;
		} else if (region.equals("TW")) {
			RegionStrings.region = REGION_TW;
        } else if (region.equals("JP")) {
            RegionStrings.region = REGION_JP;
		} else {
			RegionStrings.region = REGION_CN;
		}
	}
	
	/**
	 * Returns the service root for the current region. Each non-empty value ends with a slash, so
	 * callers can append a path to it directly.
	 */
	public static String getBaseUrl(){
		switch (region){
		case REGION_CN:
			return "http://service-cn.example/";
		case REGION_TW:
			return "http://service-tw.example/";
		case REGION_JP:
			return "";
		default:
			return "http://service-cn.example/";
		}	
	}	
	
	/**
	 * Matches getBaseUrl case by case, but returns the sandbox host for each region.
	 */
	public static String getSandboxUrl(){
		switch (region){
		case REGION_CN:	
			return "http://sandbox-cn.example/";
		case REGION_TW:
			return "http://sandbox-tw.example/";
		case REGION_JP:
			return "";
		default:
			return "http://sandbox-cn.example/";
		}	
	}	
	
	/**
	 * The null check lets the concatenations in getLoadFailMessage and the delegating getters
	 * return an empty string instead of null.
	 */
	public static String getText() {
		if (text != null) {
			return text;
		} else {
			return "";
		}
	}
	
	public static String getNetworkErrorMessage(){
		switch (region){
		case REGION_CN:	
			return "网络异常,请稍后重试";
		case REGION_TW:
			return "網絡異常，請稍後重試";
		case REGION_JP:
			return "";
		default:
			return "网络异常,请稍后重试";
		}	
	}	
	
	public static String getHint(){
		switch (region){
		case REGION_CN:	
			return "提示";
		case REGION_TW:
			return "提示";
		case REGION_JP:
			return "";
		default:
			return "提示";
		}	
	}	
	
	public static String getLoadingMessage(){
		switch (region){
		case REGION_CN:	
			return "正在加载，请稍后";
		case REGION_TW:
			return "正在加載，請稍後";
		case REGION_JP:
			return "";
		default:
			return "正在加载，请稍后";
		}	
	}	
	
	public static String getInstallSuccessMessage(){
		switch (region){
		case REGION_CN:	
			return "安装成功";
		case REGION_TW:
			return "安裝成功";
		case REGION_JP:
			return "";
		default:
			return "安装成功";
		}	
	}	
	
	public static String getSeparator(){
		switch (region){
		case REGION_CN:	
			return ",";
		case REGION_TW:
			return ",";
		case REGION_JP:
			return "";
		default:
			return ",";
		}	
	}	
	
	/**
	 * Returns exactly what getText returns, for every region.
	 */
	public static String getDisplayText(){
        return getText();

	}
	/**
	 * Builds the message around text. For example, with text set to "X" and the region set to CN,
	 * the result reads "网络错误！获取X失败！请再次打开积分墙！". With text null, nothing appears between 获取 and 失败.
	 */
	public static String getLoadFailMessage(){
		
		switch (region){
		case REGION_CN:
				return "网络错误！获取" + getText() + "失败！请再次打开积分墙！";
		case REGION_TW:
				return "網絡錯誤！獲取" + getText() + "失敗！請再次打開積分牆！";
		case REGION_JP:
				return "";
		default:
				return "网络错误！获取" + getText() + "失败！请再次打开积分墙！";
		}	
	}	
	
	public static String getNoMoreAppsMessage(){
		switch (region){
		case REGION_CN:	
			return "没有更多应用";
		case REGION_TW:
			return "沒有更多應用";
		case REGION_JP:
			return "";
		default:
			return "没有更多应用";
		}	
	}	
	
	public static String getNoSponsorMessage(){
		switch (region){
		case REGION_CN:
				return "暂时没有特别赞助";
		case REGION_TW:
			return "暫時沒有特別贊助";
		case REGION_JP:
			return "";
		default:
				return "暂时没有特别赞助";	
		}	
	}	
	
	public static String getNetworkErrorTitle(){
		switch (region){
		case REGION_CN:
				return "网络错误！";
		case REGION_TW:
			return "網絡錯誤！";
		case REGION_JP:
			return "";
		default:
				return "网络错误！";	
		}	
	}	
	
	public static String getNoIntroMessage(){
		switch (region){
		case REGION_CN:
				return "暂无介绍";
		case REGION_TW:
			return "暫無介紹";
		case REGION_JP:
			return "";
		default:
				return "暂无介绍";	
		}	
	}	
	
	public static String getDownloadAppLabel(){
		switch (region){
		case REGION_CN:
				return "应用下载";
		case REGION_TW:
			return "應用下載";
		case REGION_JP:
			return "";
		default:
				return "应用下载";	
		}	
	}	
	
	public static String getDownloadCompleteMessage(){
		switch (region){
		case REGION_CN:
				return "下载完成";
		case REGION_TW:
			return "下載完成";
		case REGION_JP:
			return "";
		default:
				return "下载完成";	
		}	
	}	
	
	public static String getNetworkErrorRetryMessage(){
		switch (region){
		case REGION_CN:
				return "网络错误!请稍后重试。";
		case REGION_TW:
			return "網絡錯誤!請稍後重試。";
		case REGION_JP:
			return "";
		default:
				return "网络错误!请稍后重试。";	
		}	
	}	
	
	public static String getDownloadErrorMessage(){
		switch (region){
		case REGION_CN:
				return "下载发生异常！请稍后再试！";
		case REGION_TW:
			return "下載發生異常！請稍後再試！";
		case REGION_JP:
			return "";
		default:
				return "下载发生异常！请稍后再试！";	
		}	
	}	
	
	public static String getDownloadStartMessage(){
		switch (region){
		case REGION_CN:
				return "下载开始";
		case REGION_TW:
			return "下載開始";
		case REGION_JP:
			return "";
		default:
				return "下载开始";	
		}	
	}	
	
	public static String getUnknownErrorMessage(){
		switch (region){
		case REGION_CN:
				return "发生未知异常！请稍后再试！";
		case REGION_TW:
				return "發生未知異常！請稍後再試！";
		case REGION_JP:
			return "";
		default:
				return "发生未知异常！请稍后再试！";	
		}	
	}	
	
	public static String getDownloadingText(){
		switch (region){
		case REGION_CN:
				return "正在下载ing……";
		case REGION_TW:
			return "正在下載ing……";
		case REGION_JP:
			return "";
		default:
				return "正在下载ing……";	
		}	
	}	
	
	public static String getLoadingText(){
		switch (region){
		case REGION_CN:
				return "正在加载中";
		case REGION_TW:
			return "正在加載中";
		case REGION_JP:
			return "";
		default:
				return "正在加载中";	
		}	
	}	
	
	public static String getCompletedPrefix(){
		switch (region){
		case REGION_CN:
				return "已完成：";
		case REGION_TW:
			return "已完成：";
		case REGION_JP:
			return "";
		default:
				return "已完成：";	
		}	
	}	
	
	public static String getDownloadCompleteInstallHint(){
		switch (region){
		case REGION_CN:
				return "下载完成，点击进行安装";
		case REGION_TW:
			return "下載完成，點擊進行安裝";
		case REGION_JP:
			return "";
		default:
				return "下载完成，点击进行安装";	
		}	
	}	

	public static String getDownloadLabel(){
		switch (region){
		case REGION_CN:
				return "下载";
		case REGION_TW:
			return "下載";
		case REGION_JP:
			return "";
		default:
				return "下载";	
		}	
	}	

	public static String getOpenLabel(){
		switch (region){
		case REGION_CN:
				return "打开";
		case REGION_TW:
			return "打開";
		case REGION_JP:
			return "";
		default:
				return "打开";	
		}	
	}	
	
	public static String getDetailsLabel(){
		switch (region){
		case REGION_CN:
				return "详情";
		case REGION_TW:
			return "詳情";
		case REGION_JP:
			return "";
		default:
				return "详情";
		}
	}

	/**
	 * Every branch returns an empty string, so the region never changes the result.
	 */
	public static String getEmptyText(){
		switch (region){
		case REGION_CN:
				return "";
		case REGION_TW:
			return "";
		case REGION_JP:
			return "";
		default:
				return "";
		}
	}

	/**
	 * Returns the same value as getText for CN, TW and any out-of-range region.
	 */
	public static String getFallbackText(){
		switch (region){
		case REGION_CN:
				return getText();
		case REGION_TW:
			return getText();
		case REGION_JP:
			return "";
		default:
				return getText();
		}
	}

	/**
	 * Returns the same value as getText, whatever the region.
	 */
	public static String getPlainText(){
        return getText();

	}

	/**
	 * The two leading spaces belong to the returned text, just as they do in getAppIntroTitle and
	 * getActivityIntroTitle. Callers that trim the result will change how it looks.
	 */
	public static String getRewardConditionTitle(){
		switch (region){
		case REGION_CN:
				return "  [奖励]获得条件";
		case REGION_TW:
			return "  [獎勵]獲得條件";
		case REGION_JP:
			return "";
		default:
				return "  [奖励]获得条件";
		}
	}

	public static String getRewardInstallNote(){
		switch (region){
		case REGION_CN:
				return "应用安装之后可以获取奖励。";
		case REGION_TW:
			return "應用安裝之後可以獲取獎勵。";
		case REGION_JP:
			return "";
		default:
				return "应用安装之后可以获取奖励。";
		}
	}

	public static String getRewardConditionNote(){
		switch (region){
		case REGION_CN:
				// Unlike most getters, the default branch here does not return the same text as
				// the CN case.
				return "※奖励获取条件为全部操作需进行至终端才能获得奖励。";
		case REGION_TW:
			return "※獎勵獲取條件爲全部操作需進行至終端才能獲得獎勵。";
		case REGION_JP:
			return "";
		default:
				return "※獎勵获取条件为全部操作需进行至终端才能获得奖励。";
		}
	}

	public static String getAppIntroTitle(){
		switch (region){
		case REGION_CN:
				return "  应用介绍";
		case REGION_TW:
			return "  應用介紹";
		case REGION_JP:
			return "";
		default:
				return "  应用介绍";
		}
	}

	public static String getActivityIntroTitle(){
		switch (region){
		case REGION_CN:
				return "  活动介绍";
		case REGION_TW:
			return "  活動介紹";
		case REGION_JP:
			return "";
		default:
				return "  活动介绍";
		}
	}

	public static String getInstalledLabel(){
		switch (region){
		case REGION_CN:
				return "已安装";
		case REGION_TW:
			return "已安裝";
		case REGION_JP:
			return "";
		default:
				return "已安装";
		}
	}

	/**
	 * All four branches return the same word, so this is one of the few getters whose JP result is
	 * not empty.
	 */
	public static String getUpdateLabel(){
		switch (region){
		case REGION_CN:
				return "更新";
		case REGION_TW:
			return "更新";
		case REGION_JP:
			return "更新";
		default:
				return "更新";
		}
	}

	public static String getCompletedLabel(){
		switch (region){
		case REGION_CN:
				return "已完成";
		case REGION_TW:
			return "已完成";
		case REGION_JP:
			return "";
		default:
				return "已完成";
		}
	}

	/**
	 * Declared as CharSequence, although every branch returns a String literal. Callers that need
	 * a String must call toString on the result.
	 */
	public static CharSequence getMoreLabel() {
        switch (region){
            case REGION_CN:
                return "更多";
            case REGION_TW:
                return "更多";
            case REGION_JP:
                return "";
            default:
                return "更多";
        }
    }
    /**
     * Returns the same text as getFeedbackTitle, but typed as CharSequence rather than String.
     */
    public static CharSequence getFeedbackLabel() {
        switch (region){
            case REGION_CN:
                return "意见反馈";
            case REGION_TW:
                return "意見反饋";
            case REGION_JP:
                return "";
            default:
                return "意见反馈";
        }
    }

    /**
     * Returns only the message text and does not itself check whether a storage card is present.
     */
    public static String getNoSdCardMessage() {
        switch (region){
            case REGION_CN:
                return "没有检测到SD卡！";
            case REGION_TW:
                return "沒有检測到SD卡！";
            case REGION_JP:
                return "";
            default:
                return "没有检测到SD卡！";
        }
    }

	public static CharSequence getLoadMoreHint() {
        switch (region){
            case REGION_CN:
                return "松开载入更多";
            case REGION_TW:
                return "鬆開載入更多";
            case REGION_JP:
                return "";
            default:
                return "松开载入更多";
        }
    }

	/**
	 * For each region, gives the same text as getMoreLabel.
	 */
	public static CharSequence getMoreButtonLabel() {
        switch (region){
            case REGION_CN:
                return "更多";
            case REGION_TW:
                return "更多";
            case REGION_JP:
                return "";
            default:
                return "更多";
        }
    }
	/**
	 * From here to the end of the class, the JP branch returns the same traditional-script text as
	 * the TW branch.
	 */
	public static CharSequence getRewardTaskTitle() {

        switch (region){
            case REGION_CN:
                return "奖励任务";
            case REGION_TW:
                return "獎勵任務";
            case REGION_JP:
                return "獎勵任務";
            default:
                return "奖励任务";
        }
    }

    public static CharSequence getDailyRecommendTitle() {
        switch (region){
            case REGION_CN:
                return "每日推荐";
            case REGION_TW:
                return "每日推薦";
            case REGION_JP:
                return "每日推薦";
            default:
                return "每日推荐";
        }
    }

    /**
     * The CN text and the TW/JP text state the same message, in simplified and traditional script
     * respectively.
     */
    public static CharSequence getNoPointsRewardMessage() {
        switch (region){
            case REGION_CN:
                return "完成以下任务没有积分奖励";
            case REGION_TW:
                return "完成以下任務沒有積分獎勵";
            case REGION_JP:
                return "完成以下任務沒有積分獎勵";
            default:
                return "完成以下任务没有积分奖励";
        }
    }
    public static String getHelpTitle() {
        switch (region){
            case REGION_CN:
                return "帮助说明";
            case REGION_TW:
                return "幫助說明";
            case REGION_JP:
                return "幫助說明";
            default:
                return "帮助说明";
        }
    }
    /**
     * Same strings as getFeedbackLabel, but with a String return type, so the result can be used
     * without conversion.
     */
    public static String getFeedbackTitle() {
        switch (region){
            case REGION_CN:
                return "意见反馈";
            case REGION_TW:
                return "意見反饋";
            case REGION_JP:
                return "意見反饋";
            default:
                return "意见反馈";
        }
    }
}
