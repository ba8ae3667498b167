/*
 * Does the same work on the t_exam_f table, whose columns are capitalized (SortOrder, LibClass and
 * so on), and maps its rows to ExamSubjectLibs_4. fetchData and randomData expect mSqliteDB to be
 * open already. The reading and writing methods open it through the base class, call those helpers
 * or the private writers, close any cursor and then call the base close. Unlike the
 * ExamSubjectLibs_1 access, nothing here copies a database file, and random picks are drawn from
 * the whole table.
 */
package com.cn.alvora.qeasydrive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_4;

import java.util.ArrayList;
import java.util.List;

public class DB_4_ExamSubject extends DB_Base {
	private final String mModuleName = "DB_4_ExamSubject";

	public DB_4_ExamSubject(Context context) {
		super(context);
		
	}

	/**
	 * Counts every row in t_exam_f, since no filter is given; Math.max keeps the result at zero or
	 * above.
	 */
	public int getCount() {
		int nCount = 0;
		
		super.open();
		Cursor cursor = fetchData(null);

		if ( cursor != null ) {
			nCount = Math.max(cursor.getCount(), 0);
		}
		
		closeCursor(cursor);
		super.close();

		return nCount;
	}
	
	public ExamSubjectLibs_4 getOne(long Id) {
		String sWhere = "id=" + Id;
		return getOneByWhere(sWhere);
	}
	public ExamSubjectLibs_4 getType(String name) {
		// Only the first row whose LibClass matches is returned. Quotes are doubled, e.g. "A'B"
		// becomes 'A''B'.
		String sWhere = "LibClass='" + String.valueOf(name).replace("'", "''") + "'";
		return getOneByWhere(sWhere);
	}
	public ExamSubjectLibs_4 getOneByWhere(String sWhere) {
		ExamSubjectLibs_4 item = null;
		Cursor cursor = null;
		super.open();

		try {
			cursor = fetchData(sWhere);
			// Only the first row is mapped; with no match or an exception the result is null.
			if ( cursor != null &&  cursor.getCount() > 0 ) {
				item = fieldData2Data(cursor);
			}
			
		}catch(Exception e) {
			LogControl.e("getOneByWhere(): Exception error. where=" + sWhere + " err=" + e.getMessage(),
					mModuleName);
		}

		closeCursor(cursor);
		super.close();

		return item;
	}

	public List<ExamSubjectLibs_4> getRow() {
		List<ExamSubjectLibs_4> itemList = new ArrayList<ExamSubjectLibs_4>();
		ExamSubjectLibs_4 item;
		Cursor cursor = null;

		super.open();

		try {
			cursor = fetchData(null);

			if ( cursor != null &&  cursor.getCount() > 0 ) {
				// fetchData left the cursor on the first row, so the loop reads from there until
				// it passes the last row.
				while (!cursor.isAfterLast()) {
					item = fieldData2Data(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		}catch(Exception e) {
			LogControl.e("getRow()" + ": Exception" + e.getMessage());
		}

		closeCursor(cursor);
		super.close();

		return itemList;
	}
	/**
	 * 查询具体的题库类型的数据
	 * 
	 * @param nametype 题库类型
	 * 
	 * @return
	 */
	public List<ExamSubjectLibs_4> getTypes(String nametype) {
		List<ExamSubjectLibs_4> itemList = new ArrayList<ExamSubjectLibs_4>();
		ExamSubjectLibs_4 item;
		Cursor cursor = null;

		// A null nametype becomes the text "null" through String.valueOf and matches only that
		// literal value.
		String sWhere ="LibClass='"+String.valueOf(nametype).replace("'", "''")+"'";
		LogControl.i("ls", "where="+sWhere);
		super.open();
		
		try {
			cursor = fetchData(sWhere);

			if (cursor != null && cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					item = fieldData2Data(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogControl.e("ls", "getTypes()" + ": Exception" + e.getMessage());
		}

		closeCursor(cursor);
		super.close();

		return itemList;
	}
	public List<ExamSubjectLibs_4> getRandom(String nmb) {
		List<ExamSubjectLibs_4> itemList = new ArrayList<ExamSubjectLibs_4>();
		ExamSubjectLibs_4 item;
		Cursor cursor = null;

		super.open();

		try {
			// No category filter is applied, so rows come from the whole table in random order.
			cursor = randomData(nmb);

			if (cursor != null && cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					item = fieldData2Data(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogControl.e("ls", "getRow()" + ": Exception" + e.getMessage());
		}

		closeCursor(cursor);
		super.close();

		return itemList;
	}
	public boolean insert(ExamSubjectLibs_4 item) {
		super.open();
		boolean successed = saveData(item);
		super.close();
		
		return successed;
	}
	
	public synchronized void insertList(List<ExamSubjectLibs_4> list) {
		try {
			super.open();
			// One transaction covers the whole list. An exception rolls back every insert of this
			// call, while an insert that only returns -1 leaves out just that row.
			mSqliteDB.beginTransaction();
			
			for (ExamSubjectLibs_4 item : list) {
				saveData(item);
			}
			
			mSqliteDB.setTransactionSuccessful();
		}catch(Exception e) {
			LogControl.e("insertList()" + ": Exception" + e.getMessage());
		}finally {
			mSqliteDB.endTransaction();
			super.close();
		}
	}

	public boolean update(ExamSubjectLibs_4 item) {
		String sWhere = "id=" + item.getId();
		ContentValues cv = getContentValues(item);
		// The id from getContentValues is null, so it is removed to leave the key column
		// untouched.
		cv.remove("id");
		
		super.open();
		boolean successed = updateData(cv, sWhere);
		super.close();
		
		return successed;
	}

	public boolean delete(long Id) {
		super.open();
		String sWhere = "id=" + Id;
		boolean successed = deleteData(sWhere);
		super.close();
		
		return successed;
	}
	
	public boolean delete(ExamSubjectLibs_4 item) {
		super.open();
		boolean successed = deleteData("id=" + item.getId());
		super.close();
		
		return successed;
	}

	public void deleteAll() {
		super.open();
		// Deletes every row of t_exam_f.
		mSqliteDB.delete("t_exam_f", null, null);
		super.close();
	}

	public void deleteList(List<ExamSubjectLibs_4> list) {
		try {
			super.open();
			// Every delete of this call is rolled back if any one throws.
			mSqliteDB.beginTransaction();
			
			for ( ExamSubjectLibs_4 item : list ) {
				deleteData("id=" + item.getId());
			}
			
			mSqliteDB.setTransactionSuccessful();
		}catch(Exception e) {
			LogControl.e("deleteList()" + ": Exception" + e.getMessage());
		}finally {
			mSqliteDB.endTransaction();
			super.close();
		}
	}

	
	public Cursor fetchData(final String sWhere) {
		String selection;
		
		// A null or empty where clause selects every row.
		if(StringUtils.isEmpty(sWhere) ) {
			selection = null;
		}else {
			selection = sWhere;
		}
		Cursor cursor = mSqliteDB.query("t_exam_f", ExamSubjectLibs_4.fields, selection, null, null, null, null);
		cursor.moveToFirst();
		
		return cursor;
	}
	public Cursor randomData(String nmb) {
		String limit;
		// An empty nmb becomes a null limit, which returns every row; e.g. "" returns the whole
		// table shuffled, while "20" returns at most 20 rows.
		if(StringUtils.isEmpty(nmb) ) {
			limit = null;
		}else {
			limit = nmb;
		}
		Cursor cursor = mSqliteDB.query("t_exam_f", ExamSubjectLibs_4.fields, null, null, null, null,"RANDOM()", limit);
		cursor.moveToFirst();
		return cursor;
	}
	
	private boolean saveData(ExamSubjectLibs_4 item) {
		long nowId = mSqliteDB.insert("t_exam_f", null, getContentValues(item));
		// insert returns -1 on failure, so only a real row id is written back, cast to int.
		if(nowId > -1) {
			item.setId((int)nowId);
		}
		
		return nowId > -1;
	}

	private boolean updateData(ContentValues cv, String sWhere) {
		String selection;
		
		if(StringUtils.isEmpty(sWhere) ) {
			selection = null;
		}else {
			selection = sWhere;
		}
		
		return mSqliteDB.update("t_exam_f", cv, selection, null) > 0;
	}

	private boolean deleteData(String sWhere) {
		String selection;
		
		if(StringUtils.isEmpty(sWhere) ) {
			selection = null;
		}else {
			selection = sWhere;
		}
		
		// Returns true only when at least one row was removed.
		return mSqliteDB.delete("t_exam_f", selection, null) > 0;
	}

	private void closeCursor(Cursor cursor) {
		if ( cursor != null ) {
			cursor.close();
		}
	}

	private ExamSubjectLibs_4 fieldData2Data(Cursor cursor) {
		ExamSubjectLibs_4 item = new ExamSubjectLibs_4();
		item.setId(cursor.getLong(cursor.getColumnIndex("id")));
		// These capitalized column names must match the ones in ExamSubjectLibs_4.fields used by
		// the query.
		item.setSortOrder(cursor.getLong(cursor.getColumnIndex("SortOrder")));

		item.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
		item.setLibClass(cursor.getString(cursor.getColumnIndex("LibClass")));

		item.setSubjectType(cursor.getInt(cursor.getColumnIndex("SubjectType")));
		item.setSubjectContent(cursor.getString(cursor.getColumnIndex("SubjectContent")));
		item.setSubjectImage(cursor.getString(cursor.getColumnIndex("SubjectImage")));
		item.setSubjectOptions(cursor.getString(cursor.getColumnIndex("SubjectOptions")));
		item.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("CorrectAnswer")));
		item.setExplanation(cursor.getString(cursor.getColumnIndex("Explanation")));
		
		return item;
	}


	private ContentValues getContentValues(ExamSubjectLibs_4 item) {
		ContentValues cv = new ContentValues();

		// The id is put as null; update removes it before use.
		cv.putNull("id");
		cv.put("SortOrder", item.getSortOrder());
		cv.put("ClassName", item.getClassName());
		cv.put("LibClass", item.getLibClass());
		cv.put("SubjectType", item.getSubjectType());
		cv.put("SubjectContent", item.getSubjectContent());
		cv.put("SubjectImage", item.getSubjectImage());
		cv.put("SubjectOptions", item.getSubjectOptions());
		cv.put("CorrectAnswer", item.getCorrectAnswer());
		cv.put("Explanation", item.getExplanation());
		
		return cv;
	}
}
