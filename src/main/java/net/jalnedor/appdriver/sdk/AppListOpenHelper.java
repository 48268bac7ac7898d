/*
 * Creates the ad list database: onCreate makes the applist table the first time the file is
 * opened, and onUpgrade does nothing, so a version bump keeps the existing schema.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class AppListOpenHelper extends SQLiteOpenHelper {

    public AppListOpenHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements and every other column is NOT NULL, so an insert missing any of the
        // five values is rejected.
        String createSql = "CREATE TABLE applist ("
        +"`_id` integer PRIMARY KEY autoincrement , "
        +"`appName` varchar(128) NOT NULL,\t"
        +"`pakName` varchar(128) NOT NULL,\t"
        +"`campaignID` int(8) NOT NULL,\t"
        +"`campaignType` int(1) NOT NULL,\t"
        +"`appDownLoadURL` varchar(256) NOT NULL);";

        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
