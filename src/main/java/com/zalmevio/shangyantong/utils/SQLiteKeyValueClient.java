/*
 * Stores arbitrary objects in one SQLite table as Gson JSON text, one row per key. Every operation
 * first turns the key into JSON, so rows are matched by the key's JSON form rather than by object
 * identity. The writable database is fetched once at construction and shared by all calls. put is
 * a delete followed by an insert, and reads parse the stored JSON back into the requested class.
 */
package com.zalmevio.shangyantong.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 为本地保存操作实现DB操作读写
 * 
 */
public class SQLiteKeyValueClient implements LocalKeyValueStorage {
	private static final String KEY = "key";
	private static final String KEY_VALUE = "value";
	private SQLiteDatabase database;
	private String tableTitle;

	/**
	 * The table name is the title's toString, so it must match a table that the storage helper
	 * created for that title.
	 */
	public SQLiteKeyValueClient(SQLiteKeyValueStorage mSQLiteKeyValueStorage,
			LocalStoreManage.Title title) {
		database = mSQLiteKeyValueStorage.getWritableDatabase();
		tableTitle = title.toString();
	}

	@Override
	public void put(Object key, Object value) {
		// The key column is UNIQUE, so the old row must go first; otherwise SQLiteDatabase.insert
		// reports a conflict by returning -1 and the new value is not stored.
		delete(key);
		Gson gson = new Gson();
		// Keys compare as JSON text: Integer 5 becomes 5 while String "5" becomes "5" with quotes,
		// so these two keys address different rows.
		String keyStr = gson.toJson(key);
		String valueStr = gson.toJson(value);
		ContentValues values = new ContentValues();
		values.put(KEY, keyStr);
		values.put(KEY_VALUE, valueStr);
		database.insert(tableTitle, null, values);
	}

	@Override
	public void delete(Object key) {
		Gson gson = new Gson();
		String keyStr = gson.toJson(key);
		database.delete(tableTitle, KEY + "= ?", new String[] { keyStr });
	}

	@Override
	public void deleteAll() {
		database.delete(tableTitle, null, null);
	}

	@Override
	public <T> T get(Object key, Class<T> c) {
		Gson gson = new Gson();
        String keyStr = gson.toJson(key);
        // Only the value column is read, and the UNIQUE key means at most one row can match.
        Cursor cursor = database.query(tableTitle, new String[] { KEY_VALUE },
                KEY + "= ?", new String[] { keyStr }, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return gson.fromJson(cursor.getString(0), c);
            }
            // A missing key gives null rather than an exception.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}

	@Override
	public <T> List<T> getAll(Class<T> c,String order) {
		
		Gson gson = new Gson();
		List<T> list = new ArrayList<T>();
		// order is appended after "_ID ", so it must be a direction such as "DESC", giving "_ID
		// DESC" with the newest insert first. Because put deletes and re-inserts, a rewritten key
		// takes the newest _ID.
		Cursor cursor = database.query(tableTitle, new String[] { KEY_VALUE },
				null, null, null, null, order==null?null:"_ID "+order);
		
		try {
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					T t = gson.fromJson(cursor.getString(0), c);
					list.add(t);
				}
				return list;
			}
			// An empty table gives an empty list, never null.
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void clear() {
		 // Has the same effect as deleteAll, but runs raw SQL with the table name concatenated
		 // into it.
		 database.execSQL("DELETE FROM " + tableTitle);
	}

}
