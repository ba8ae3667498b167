/*
 * Opens the SQLite file qyj.db via SQLiteOpenHelper and runs ExamSubjectLibs_4's table statement
 * both on first creation and on any version upgrade.
 */
package com.cn.alvora.qeasydrive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_4;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this above the stored version makes the next open call onUpgrade.
     */
    static public int DATABASE_VER = 1;

    private DBHelper(Context context, String DB_NAME, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DB_NAME, factory, version);
	}

	public DBHelper(Context context) {
        this(context, "qyj.db", null, DATABASE_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogControl.d("onCreate()", "DBHelper");
        createTables(db);
    }

    /**
     * Exceptions from execSQL are caught and discarded, so failures go unreported.
     */
    private void createTables(SQLiteDatabase db) {
        try {
        	 LogControl.i("ls", "createTables");
        	 db.execSQL(ExamSubjectLibs_4.TABLE_CREATE);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is dropped first; the creation statement simply runs again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogControl.d("onUpgrade()", "DBHelper");
        createTables(db);
    }
}
