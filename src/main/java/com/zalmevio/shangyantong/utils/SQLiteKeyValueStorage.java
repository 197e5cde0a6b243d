/*
 * Opens one SQLite database file through a lazily built singleton helper and keeps one key/value
 * table for each LocalStoreManage.Title constant. Create, upgrade and downgrade all run the same
 * CREATE TABLE IF NOT EXISTS pass, so a version change only adds tables for titles that are new.
 * Existing tables and their rows are left as they are. Clients are cached per title, so each table
 * is served by a single SQLiteKeyValueClient.
 */
package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmevio.shangyantong.app.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库
 *
 */
public class SQLiteKeyValueStorage extends SQLiteOpenHelper {

    /**
     * Created on first use inside the synchronized getInstance, using the application context.
     */
    private static SQLiteKeyValueStorage DBHelper;

    private Map<String, SQLiteKeyValueClient> clients;

    public static final String QC_CACHE_DATABASE_NAME = "KEY_VALUE_DB";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and lowering it
     * calls onDowngrade.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String KEY = "key";

    private static final String KEY_VALUE = "value";

    public static synchronized SQLiteKeyValueStorage getInstance() {
        if (DBHelper == null) {
            DBHelper = new SQLiteKeyValueStorage(AppContext.getInstance().getApplicationContext());
        }
        return DBHelper;
    }

    private SQLiteKeyValueStorage(Context context) {
        super(context, QC_CACHE_DATABASE_NAME, null, DATABASE_VERSION);
        clients = new HashMap<>();
    }

    /**
     * 在没有数据库时建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createSQL(db);
    }

    /**
     * 数据库版本变化时，补建尚不存在的表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createSQL(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade behaviour, which throws,
        // so an older version number still opens the database.
        createSQL(db);
    }

    private void createSQL(SQLiteDatabase db) {
        LocalStoreManage.Title[] titles = LocalStoreManage.Title.values();
        for (LocalStoreManage.Title title : titles) {
            // _ID is the rowid alias that getAll sorts by, and the UNIQUE key column is why the
            // client's put deletes before inserting.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + title.toString()
                    + "(_ID INTEGER PRIMARY KEY, "
                    + KEY + " VARBINARY UNIQUE , " + KEY_VALUE + " VARBINARY" + ")");
        }
    }

    public SQLiteKeyValueClient getSQLiteClient(LocalStoreManage.Title title) {
        // Clients are cached by the title's string, so repeated calls for a title return the same
        // client instance.
        if (clients.containsKey(title.toString())) {
            return clients.get(title.toString());
        }
        SQLiteKeyValueClient client = new SQLiteKeyValueClient(this, title);
        clients.put(title.toString(), client);
        return client;
    }
}
