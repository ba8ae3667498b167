/*
 * Base class for SQLite data access that subclasses build on through the shared mSqliteDB handle,
 * which comes from DBHelper. open() must run before the query and execute methods, because they
 * use mSqliteDB directly; close() releases the handle and sets it to null.
 */
package com.cn.alvora.qeasydrive.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SDTool;

import java.util.Calendar;
import java.util.List;

public class DB_Base {
	protected DBHelper mDBHelper;
	protected SQLiteDatabase mSqliteDB;
	private final String mModuleName = this.getClass().getSimpleName();
	String filePath;
	String pathStr=SDTool.getInstance().getZip();

	public DB_Base(Context context) {
		mDBHelper = new DBHelper(context);
		filePath = context.getApplicationInfo().dataDir + "/qyj.db";
		
	}

	public void open() {
		try {
			// If opening for writing throws, the handle falls back to a read-only database.
			mSqliteDB = mDBHelper.getWritableDatabase();
		} catch (Exception e) {
			mSqliteDB = mDBHelper.getReadableDatabase();
		}
	}

	public void close() {
		if (null != mSqliteDB) {
			mSqliteDB.close();
			mSqliteDB.releaseReferenceFromContainer();
			mSqliteDB.releaseReference();
			// Clearing the field makes repeated close() calls harmless, but every later query
			// needs open() first.
			mSqliteDB = null;

			SQLiteDatabase.releaseMemory();
		}

	}

	/**
	 * No field is zero-padded, so minute 5 shows as ":5" and month index 0 shows as "1".
	 */
	public String getCurrDateString() {

		Calendar cal = Calendar.getInstance();
		StringBuilder strBuilder = new StringBuilder(); 
		strBuilder.append(cal.get(Calendar.YEAR));
		strBuilder.append("/");
		// Calendar.MONTH is zero-based
		strBuilder.append(cal.get(Calendar.MONTH) + 1);
		strBuilder.append("/");
		strBuilder.append(cal.get(Calendar.DAY_OF_MONTH));
		strBuilder.append(" ");
		strBuilder.append(cal.get(Calendar.HOUR_OF_DAY));
		strBuilder.append(":");
		strBuilder.append(cal.get(Calendar.MINUTE));

		return strBuilder.toString();
	}

	/*
	 * fetch data by sql.
	 */
	public Cursor fetchDataBySql(String strSql) {
		// The caller owns the returned Cursor and must close it.
		return mSqliteDB.rawQuery(strSql, null);
	}

	/*
	 * execute plain SQL statement
	 */
	public boolean execSQL(String strSql) {
		boolean isSuccussful = false;
		try {
			mSqliteDB.execSQL(strSql);
			isSuccussful = true;
		} catch (SQLException e) {
		}

		// Only SQLException is turned into false; other exceptions still propagate.
		return isSuccussful;
	}

	public boolean batchSQL(List<String> listSql) {
		boolean isSuccussful = true;

		mSqliteDB.beginTransaction();
		try {
			for (String strSql : listSql) {
				if (!execSQL(strSql)) {
					// Rethrowing skips setTransactionSuccessful, so the whole list is rolled back.
					// An empty list commits nothing and returns true.
					throw new SQLException(strSql);
				}
			}

			mSqliteDB.setTransactionSuccessful();
		} catch (Exception e) {
			isSuccussful = false;
			LogControl.d("batchSQL Exception:" + e.getMessage(), mModuleName);
		} finally {
			mSqliteDB.endTransaction();
		}

		return isSuccussful;
	}
}
