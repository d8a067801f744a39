/*
 * Stores recent waybill search texts in a SQLite database file per organization, one row per text
 * with the time it was last saved. Each method opens the database and closes it before returning.
 */
package com.talritix.assistant.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class RecentWaybillSearchDb extends SQLiteOpenHelper {

    private static final String DB_NAME_PREFIX = "waybill_search_text_";

    private static final int DB_VERSION = 1;

    public RecentWaybillSearchDb(Context context, String orgId) {
        // The org id is part of the file name, so each organization keeps a separate history.
        super(context, DB_NAME_PREFIX + orgId, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("info", "create table");
        // The column order id, search_text, date is relied on by getRecentSearches, which reads
        // index 1.
        String createSql = "CREATE TABLE IF NOT EXISTS recent_shipper_waybill_search " +
                "(id integer primary key autoincrement, search_text varchar(40), date INTEGER)";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 清空历史搜索
     */
    public void clearRecentSearches() {
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("delete from recent_shipper_waybill_search");
        db.close();
    }

    /**
     * 获取最近搜索列表
     * @return 最近搜索文本列表
     */
    public ArrayList<String> getRecentSearches() {
        ArrayList<String> result = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // Returns at most the ten newest texts; older rows stay in the table.
        Cursor cursor = db.rawQuery("select * from recent_shipper_waybill_search order by date desc limit 0, 10",null);

        while (cursor.moveToNext()){
            result.add(cursor.getString(1));
        }

        cursor.close();
        db.close();
        return result;
    }

    /**
     * 保存最近搜索
     * @param searchText 搜索文本
     */
    public void saveRecentSearch(String searchText) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor query = db.rawQuery("select * from recent_shipper_waybill_search where search_text = ?",
                new String[]{String.valueOf(searchText)});

        // An existing row with the same text is deleted so the insert below gives it a fresh time
        // and moves it to the top, keeping each text once.
        if (query.getCount() > 0) {
            db.delete( "recent_shipper_waybill_search",  "search_text = ?", new String[]{searchText});
        }
        query.close();

        String insert = "insert into recent_shipper_waybill_search(search_text , date) values(?, ?)";

        // date is epoch milliseconds, the sort key used by getRecentSearches.
        db.execSQL(insert, new Object[]{String.valueOf(searchText), System.currentTimeMillis()});
        db.close();
    }
}
