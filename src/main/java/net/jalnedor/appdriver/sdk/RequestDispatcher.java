/*
 * Dispatcher for the SDK's background requests: each start method runs a task on a new thread, and
 * the task reports back through a Handler message. List results live in static AppList caches
 * shared by all threads. The fill methods that change these caches are synchronized on the class.
 * Counters advanced by sendRequest choose which pager page is fetched. init must run first,
 * because appId and appNumber go into every request URL, and FileCache2 can save the caches to
 * files and load them back.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Request task thread dispatcher.
 */
public class RequestDispatcher {
	
	static final int TYPE_XML_ROOT = 0;
	static final int TYPE_COM = 1;
	static final int TYPE_XML_CHILD_2 = 2;
	static final int TYPE_XML_CHILD_3 = 3;
	static final int TYPE_XML_CHILD_4 = 4;
	static final int TYPE_COM_5 = 5;
	static final int TYPE_POINTS_6 = 6;
	static final int TYPE_INSTALL_REPORT = 12;
	static final int TYPE_APP_POINTS = 13;
	static final int TYPE_MEDIA_POINTS = 14;
	static final int TYPE_POINTS_21 = 21;
	static final int TYPE_POINTS_SEARCH = 15;
	
	/**
	 * Read and replaced across threads by the fill methods, by ListRequestTask's point update and
	 * by loadCacheFile.
	 */
	static AppList xmlCache = null;
	static AppList xmlDetailCache = null;
	static AppList xmlSummaryCache = null;
	static AppList bestCache = null;
	static AppList pointsCache = null;
	static AppList pointsRecentCache = null;

	/**
	 * Pager page numbers: requestCounter serves types 2 to 4, xmlCounter type 5 and pointsCounter
	 * type 6; each is 1 after init.
	 */
	private static int requestCounter = 1;
	private static int pointsCounter = 1;
	private static int xmlCounter = 1;
	/**
	 * Page size used by list fetches that do not pass their own.
	 */
	private static int pageSize = 10;

	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_DONE = 2;
	
	static String appId = "";
	static int appNumber;
	
	static void init(String appId, int appNumber) {
		requestCounter = 1;
		pointsCounter = 1;
		xmlCounter = 1;
		RequestDispatcher.appId = appId;
		RequestDispatcher.appNumber = appNumber;
	}
	
	static void recycleCaches() {
		if (xmlCache != null) {
			xmlCache.clearAll();
		}
		if (xmlSummaryCache != null) {
			xmlSummaryCache.clearAll();
		}
		if (bestCache != null) {
			bestCache.clearAll();
		}
		if (pointsCache != null) {
			pointsCache.clearAll();
		}
		if (pointsRecentCache != null) {
			pointsRecentCache.clearAll();
		}
	}

	static void sendRequest(int type, Handler handler) {
		final int page = 1;
		// The counter is bumped before the fetch, so the first type 2 request after init fetches
		// pager page 2, while a type 0 request bumps nothing and fetches page 1.
		if (type == TYPE_XML_CHILD_2 || type == TYPE_XML_CHILD_3 || type == TYPE_XML_CHILD_4) {
			requestCounter++;
		} else if (type == TYPE_COM_5) {
			xmlCounter++;
		} else if (type == TYPE_POINTS_6) {
			pointsCounter++;
		}
		// The page passed on is always 1, so each fill fetches at its current counter.
		startRequest(type, handler, page);
	}

	static void startRequest(int type, Handler handler, int page) {
		startRequestWithArg(type, handler, page, "");
	}

	static void startRequestWithArg(int type, Handler handler, int page,
			String arg) {
		// Every call starts its own new thread.
		RequestTask2 task = new RequestTask2(handler, type, page, arg);
		Thread t = new Thread(task);
		t.start();
	}

	private static void tagCacheEntries(AppList appList, int type) {
		// Each entry's point value is set to the request type, e.g. 2 for the main list.
		for (int i = 0; i < appList.getCount(); i++) {
			appList.setPointValue(i, Integer.valueOf(type));
		}
	}

	static synchronized void fillXmlMessage(int type, Message message, int page) {
		if (xmlCache == null) {
			xmlCache = new AppList();
		}

		AppList result = null;
		// With items cached and page above 1, page 2 replaces the cache with pager page 1 and
		// higher pages keep it; otherwise pager page requestCounter is fetched and copied into the
		// existing cache.
		if (xmlCache.getCount() >= 1 && page != 1) {
			if (page == 2) {
				xmlCache = fetchCacheDefault("l", 1);
			}
		} else {
			result = fetchCacheDefault("l", requestCounter);
			xmlCache.copyFrom(result);
		}

		tagCacheEntries(xmlCache, TYPE_XML_CHILD_2);

		switch (type) {
		case TYPE_XML_ROOT:
			message.what = 4140001;
			break;
		case TYPE_XML_CHILD_2:
			message.what = 4140003;
			break;
		case TYPE_XML_CHILD_3:
			message.what = 4140004;
			// The detail list keeps only entries with status 3, and the summary list only those
			// with status 4.
			xmlDetailCache = AppList.filterByStatus(xmlCache, 3);
			if (bestCache != null) {
				int offset = xmlDetailCache.getCount();
				// Example: with 4 matching main entries the selected index becomes 4, the
				// AppList.createItem entry lands at index 4 and the matching best entries follow
				// from index 5.
				xmlDetailCache.setSelectedIndex(offset);
				xmlDetailCache.addItem(AppList.createItem());
				xmlDetailCache.copyFrom(AppList.filterByStatus(bestCache, 3));
			}
			break;
		case TYPE_XML_CHILD_4:
			message.what = 4140005;
			xmlSummaryCache = AppList.filterByStatus(xmlCache, 4);
			if (bestCache != null) {
				int offset = xmlSummaryCache.getCount();
				xmlSummaryCache.setSelectedIndex(offset);
				xmlSummaryCache.addItem(AppList.createItem());
				xmlSummaryCache.copyFrom(AppList.filterByStatus(bestCache, 4));
			}
			break;
		}
	}

	static synchronized void fillComMessage(int type, Message message, int page) {
		if (bestCache == null) {
			bestCache = new AppList();
		}

		AppList result = null;
		// Same page rules as fillXmlMessage, on the "lcom" list with xmlCounter.
		if (bestCache.getCount() >= 1 && page != 1) {
			if (page == 2) {
				bestCache = fetchCacheDefault("lcom", 1);
			}
		} else {
			result = fetchCacheDefault("lcom", xmlCounter);
			bestCache.copyFrom(result);
		}

		tagCacheEntries(bestCache, TYPE_COM_5);

		switch (type) {
		case TYPE_COM:
			message.what = 4140002;
			break;
		case TYPE_COM_5:
			message.what = 4140006;
			break;
		}
	}

	static synchronized void fillPointsMessage(int type, Message message, int page, String arg) {
		if (pointsCache == null) {
			pointsCache = new AppList();
		}

		AppList result = null;
		// Same page rules, on the "lcps" list with pointsCounter.
		if (pointsCache.getCount() >= 1 && page != 1) {
			if (page == 2) {
				pointsCache = fetchCacheDefault("lcps", 1);
			}
		} else {
			result = fetchCacheDefault("lcps", pointsCounter);
			pointsCache.copyFrom(result);
		}

		tagCacheEntries(pointsCache, TYPE_POINTS_6);

		switch (type) {
		case TYPE_POINTS_6:
			message.what = 4140007;
			break;
		case TYPE_POINTS_SEARCH:
			if (pointsRecentCache == null) {
				pointsRecentCache = new AppList();
			}

			// The search uses arg as the key and a page size of 20, and its result replaces
			// pointsRecentCache.
			pointsRecentCache = fetchCache("lcps", arg,
					20, pointsCounter);
			
			message.what = 4140012;
			break;
		}
	}

	/**
	 * Fetches one page of the given list and parses the response.
	 */
	private static AppList fetchCache(String program, String extra,
			int pagerSize, int pagerPage) {
		String requestUrl = "";
		// A non-empty extra selects the keyed URL form.
		if (extra.length() > 0) {
			requestUrl = ApiUrlBuilder.buildPagedListUrlWithKey(program,
					pagerPage, pagerSize, extra, appId, appNumber);
		} else {
			requestUrl = ApiUrlBuilder.buildPagedListUrl(program, pagerPage,
					pagerSize, appId, appNumber);
		}

		String response = PayloadCodec.decode(requestUrl);
		return AppList.parse(response);
	}

	private static AppList fetchCacheWithLimit(String program, String extra, int pagerPage) {
		return fetchCache(program, extra, pageSize, pagerPage);
	}

	private static AppList fetchCacheDefault(String program, int pagerPage) {
		return fetchCacheWithLimit(program, "", pagerPage);
	}

	/**
	 * Runs on the calling thread and leaves the caches untouched.
	 */
	public static AppList fetchCacheByPage(String program, int page, int size) {
		return fetchCache(program, "", size, page);
	}

	static void startInstallReport(Handler handler, int campaignId, String packageName,
			String advertisement) {
		// The campaign id travels as text, and the page is 0 because only the media points request
		// uses it.
		startTypedRequest(TYPE_INSTALL_REPORT, handler, 0, String.valueOf(campaignId), packageName,
				advertisement);
	}

	static void startLoadSummary(Handler handler) {
		startTypedRequest(TYPE_APP_POINTS, handler, 0, "", "", "");
	}

	static void startLoadPoints(Handler handler, int page) {
		startTypedRequest(TYPE_MEDIA_POINTS, handler, page, "", "", "");
	}

	private static void startTypedRequest(int type, Handler handler, int page,
			String arg1, String arg2, String arg3) {
		// Order matters: arg1 to arg3 become campaign id, package name and advertisement.
		ListRequestTask task = new ListRequestTask(handler, type, arg1, arg2, arg3, page);
		Thread t = new Thread(task);
		t.start();
	}

	static void startSlotInfoRequest(Handler handler, boolean isPortrait, int repeat) {
		SlotInfoTask task = new SlotInfoTask(isPortrait, repeat, handler);
		Thread t = new Thread(task);
		t.start();
	}

	static void startSendValue(int currentSlot) {
		SendValueTask task = new SendValueTask(currentSlot);
		Thread t = new Thread(task);
		t.start();
	}

	static boolean verifyCache(AppList list, String key) {
		String xml = list.toXml();
		boolean success = false;
		// Only non-empty lists are written; an empty list returns false and leaves the file alone.
		if (list.getCount() > 0) {
			success = FileCache2.writeCacheFile(xml, key);
		}
		return success;
	}

	static boolean hasCache(String key) {
		return FileCache2.hasCacheData(key);
	}

	static boolean loadCacheFile(String key) {
		boolean result = false;
		// Only the main and best cache keys are recognized; any other key returns false.
		if (FileCache2.hasCacheData(key)) {
			if (key.equals(SdkConstants.xmlCacheFile)) {
				// The loaded list replaces the shared cache, which is left null if loading fails.
				xmlCache = FileCache2.loadAppList(key);
				if (xmlCache == null)
					return false;
				if (xmlCache.getCount() > 0) {
					result = true;
				}
			} else if (key.equals(SdkConstants.bestCacheFile)) {
				bestCache = FileCache2.loadAppList(key);
				if (bestCache == null)
					return false;
				if (bestCache.getCount() > 0) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Runs synchronously on the calling thread; returns the point value when success is 1 and -1
	 * otherwise.
	 */
	public static int fetchIntValue(String identifier, int mediaId) {		
        String requestUrl = ApiUrlBuilder.buildAppUrl("p",
                identifier, mediaId);

		String response = PayloadCodec.decode(requestUrl);
		NotificationResult result = NotificationResult.parse(response);
		if (result.getSuccess() == 1) {
			return result.getPoint();
		} else {
			return -1;
		}
	}

	/**
	 * Also synchronous; true only when the success flag is 1.
	 */
	public static boolean checkResult(String identifier, int mediaId, int page) {		
        String requestUrl = ApiUrlBuilder.buildMediaUrl("p",
                String.valueOf(page), identifier, mediaId);

		String response = PayloadCodec.decode(requestUrl);
		NotificationResult result = NotificationResult.parse(response);
		if (result.getSuccess() == 1) {
			return true;
		} else {
			return false;
		}
	}

}
