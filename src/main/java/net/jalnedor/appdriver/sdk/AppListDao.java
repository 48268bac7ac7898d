/*
 * Stores and reads ad campaign rows in the applist table of appdriver.db, opened through
 * AppListOpenHelper at version 1. saveAppList upserts each item of an AppList: it looks the item
 * up by campaign ID and type, then inserts or updates. findApp looks up one row by the same pair
 * and copies its columns into an AdItem. saveAppList opens a single connection for its whole loop
 * and closes it at the end.
 */
package net.jalnedor.appdriver.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppListDao {
    public static SQLiteDatabase openReadableDb(Context c) {
        // Each call builds a new helper; opening the file for the first time creates the table
        // through AppListOpenHelper.onCreate.
        return new AppListOpenHelper(c, "appdriver.db", null, 1).getReadableDatabase();
    }

    public static SQLiteDatabase openWritableDb(Context c) {
        return new AppListOpenHelper(c, "appdriver.db", null, 1).getWritableDatabase();
    }

    /**
     * Inserts or updates one row per item, keyed on the (campaignID, campaignType) pair. The
     * campaignID column holds the campaign ID and campaignType holds the campaign type.
     */
    public static void saveAppList(Context c, AppList al) {
        int i = 0; 
        ContentValues values;
        Cursor cursor;

        // One writable connection serves every item and is closed after the loop; an empty list
        // just opens and closes it.
        SQLiteDatabase db = openWritableDb(c);
        for (i = 0; i < al.getCount(); i++) {
            values = new ContentValues();
            AppListItem appItem = al.getItem(i);
            String queryFind = "SELECT * FROM applist WHERE campaignID = ? AND campaignType =?";
            // Bind order must match the column mapping used by the insert below: campaign ID
            // first, then campaign type.
            cursor = db.rawQuery(queryFind, new String[] {
                String.valueOf(appItem.getCampaignId()),
                String.valueOf(appItem.getCampaignType()) });
            // No row with this ID and type means insert; any match, even several rows, runs one
            // UPDATE that rewrites all of them.
            if (cursor.getCount() == 0) {
                values.put("appName", appItem.getAppName());
                values.put("pakName", appItem.getPakName());
                values.put("campaignID", appItem.getCampaignId());
                values.put("campaignType", appItem.getCampaignType());
                values.put("appDownLoadURL", appItem.getDownloadUrl());
                db.insert("applist", null, values);
            } else {
                StringBuilder sql = new StringBuilder();
                sql.append("UPDATE applist SET ");
                sql.append("appName =?,");
                sql.append("pakName =?,");
                sql.append("campaignType =?,");
                sql.append("appDownLoadURL=?  ");
                sql.append("WHERE campaignID = ?");
                sql.append(" AND campaignType =?");
                // Values bind in placeholder order: four SET values, then campaign ID and type for
                // the WHERE clause. String.valueOf turns a null name or URL into the text null,
                // not SQL NULL.
                db.execSQL(sql.toString(), new Object[] {
                    String.valueOf(appItem.getAppName()),
                    String.valueOf(appItem.getPakName()),
                    String.valueOf(appItem.getCampaignType()),
                    String.valueOf(appItem.getDownloadUrl()),
                    String.valueOf(appItem.getCampaignId()),
                    String.valueOf(appItem.getCampaignType()) });
            }

            // Closing the cursor on every pass keeps at most one cursor open at a time.
            cursor.close();
        }
        db.close();
    }

    public static AdItem findApp(Context c, int id, int type) {
        AdItem item = new AdItem();

        SQLiteDatabase db = openReadableDb(c);
        String queryFind = "SELECT * FROM applist WHERE campaignID = " + 
            id + " AND campaignType =" + type;

        Cursor cursor = db.rawQuery(queryFind, null);

        // When no row matches, the cursor and database are closed and null is returned; when
        // several match, only the first is read.
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        }
        
        if (cursor.moveToNext()) {
            // Columns are read by position 1 to 5, the ones after _id in the order onCreate
            // declares them.
            item.setTitle(cursor.getString(1));
            item.setIconUrl(cursor.getString(2));
            item.setStatus(cursor.getInt(3));
            item.setProgress(cursor.getInt(4));
            item.setDescription(cursor.getString(5));
        } else {
            return null;
        }
        
        cursor.close();
        db.close();
        return item;
	}   
}
