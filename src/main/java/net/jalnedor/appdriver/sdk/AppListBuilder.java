/*
 * Turns one page of cached app list data into either a JSONArray or an array of
 * AppDriverListData_Custom objects. Both methods fetch the page through
 * RequestDispatcher.fetchCacheByPage, choosing the cache key from source. They store the fetched
 * AppList with AppListDao.saveAppList, then copy the same ten fields from each AppListItem. Both
 * return null when no list is fetched.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class AppListBuilder {
    /**
     * Source 0 reads the key "l"; the literal 1 selects "lcom" and has no named constant.
     */
    public static final int SOURCE_LIST = 0;

    /**
     * Any source other than 0 or 1 leaves items null, so the method returns null without calling
     * saveAppList.
     */
    static JSONArray toJsonArray(Context context, int source, int page, int pageSize) {
        AppList items = null;
        JSONArray result = new JSONArray();

        if (source == SOURCE_LIST) {
            items = RequestDispatcher.fetchCacheByPage("l", page, pageSize);
        } else if (source == 1) {
            items = RequestDispatcher.fetchCacheByPage("lcom", page,
                    pageSize);
        }

        if (items == null)
            return null;

        // The list is saved before conversion, so it stays stored even when a JSONException later
        // makes the method return null.
        AppListDao.saveAppList(context, items);

        try {
            // Each item becomes one element built by a fresh JSONStringer, in the same order as
            // the AppList.
            for (int i = 0; i < items.getCount(); i++) {
                AppListItem item = items.getItem(i);

                // campaignID takes the campaign id and campaignType takes the campaign type.
                // The keys are spelled exactly as written ("appDetialImg", "appDetial"), and
                // renaming them changes the output.
                result.put(
                        new JSONStringer()
                                .object()
                                .key("appName")
                                .value(item.getAppName())
                                .key("appSubInfo")
                                .value(item.getSubInfo())
                                .key("iconUrl")
                                .value(item.getIconUrl())
                                .key("campaignID")
                                .value(item.getCampaignId())
                                .key("campaignType")
                                .value(item.getCampaignType())
                                .key("appStatus")
                                .value(item.getAppStatus())
                                .key("appDetialImg")
                                .value(item.getDetailImg())
                                .key("confirmPoint")
                                .value(item.getConfirmPoint())
                                .key("getConditions")
                                .value(item.getConditions())
                                .key("appDetial").value(item.getAppDetail())
                                .endObject());

            }
        } catch (final JSONException ex) {
            // One failing item discards the whole array, and callers get null just as for a
            // missing list.
            return null;
        }
        return result;
    }

    public static AppDriverListData_Custom[] toCustomArray(Context context, int source, int page,
            int pageSize) {
        AppList items = null;

        if (source == SOURCE_LIST) {
            items = RequestDispatcher.fetchCacheByPage("l", page, pageSize);
        } else if (source == 1) {
            items = RequestDispatcher.fetchCacheByPage("lcom", page,
                    pageSize);
        }

        if (items == null)
            return null;

        AppListDao.saveAppList(context, items);

        // The array length equals items.getCount(), so an empty list yields an empty array, not
        // null.
        AppDriverListData_Custom[] res = new AppDriverListData_Custom[items.getCount()];

        for (int i = 0; i < res.length; i++) {
            AppListItem item = items.getItem(i);

            res[i] = new AppDriverListData_Custom();
            res[i].setAppName(item.getAppName());
            res[i].setAppSubInfo(item.getSubInfo());
            res[i].setIconUrl(item.getIconUrl());
            // Same mapping as the JSON form.
            res[i].setCampaignID(item.getCampaignId());
            res[i].setCampaignType(item.getCampaignType());
            res[i].setAppStatus(item.getAppStatus());
            res[i].setAppDetialImg(item.getDetailImg());
            res[i].setConfirmPoint(item.getConfirmPoint());
            res[i].setGetConditions(item.getConditions());
            res[i].setAppDetial(item.getAppDetail());
        }

        return res;
    }
}
