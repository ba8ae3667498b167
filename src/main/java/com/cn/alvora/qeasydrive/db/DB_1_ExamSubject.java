/*
 * Reads and writes question rows in the ExamSubjectLibs table, mapping each row to an
 * ExamSubjectLibs_1 through fieldData2Data and back through getContentValues. openDatabase opens
 * the file at the base class's filePath, and if that file is missing it first copies the bundled
 * qyj.db asset there. getCount, getTypes and getRandom go through openDatabase, while the other
 * public methods use the base class's open. Each public method then runs its query or change on
 * the shared mSqliteDB, closes any cursor and calls the base close. Batch inserts and deletes run
 * inside one transaction.
 */
package com.cn.alvora.qeasydrive.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DB_1_ExamSubject extends DB_Base {
	/**
	 * This tag is passed to LogControl by getOneByWhere.
	 */
	private final String mModuleName = "DB_1_ExamSubject";

	public DB_1_ExamSubject(Context context) {
		super(context);

	}
	
	/**导入数据库*/
	public SQLiteDatabase openDatabase(Context context){
		// When the file is missing, the method copies the asset and then calls itself once, and
		// that call finds the file and opens it. An IOException during the copy deletes the
		// partial file and null is returned.
		Log.i("ls", "filePath="+filePath);
		File dbFile=new File(filePath);
		if(dbFile.exists()){//如果存在就读取
			Log.i("ls", "存在数据库");
			mSqliteDB = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			return mSqliteDB;
		}else{//没有就从assets复制数据库文件
			File  path=new File(pathStr);//创建数据库所在的目录
			Log.i("ls", "pathStr="+path);
			// mkdir creates only the last directory level and also returns false when the
			// directory already exists, so both outcomes are only logged and the copy goes ahead.
			if (path.mkdir()) {
				Log.i("ls", "创建成功");
			}else {
				Log.i("ls", "创建失败");
			}
			try {
				//得到资源
				AssetManager am=context.getAssets();
				//得到数据库的输入流
				InputStream is=am.open("qyj.db");
				Log.i("ls", "" + is);
				//用输出流写到目标文件
				FileOutputStream fos=new FileOutputStream(dbFile);
				Log.i("ls", "fos="+fos);
				Log.i("ls", "jhPath="+dbFile);
				//复制用的缓冲区
				byte[] buffer=new byte[1024];
				// The copy moves 1024 bytes at a time until read returns no more data.
				int count=0;
				//开始复制
				while((count=is.read(buffer))>0){
					Log.i("ls", "得到");
					fos.write(buffer, 0, count);
				}
				//关闭资源
				fos.flush();
				fos.close();
				is.close();
				//打开复制好的数据库
				mSqliteDB = openDatabase(context);
				return mSqliteDB;
			} catch (IOException e) {
					e.printStackTrace();
					dbFile.delete(); //不留下复制了一半的数据库
				}
		}
		
		// Reached only after a failed copy.
		return null;
	}

	public int getCount(Context context) {
		int nCount = 0;
		// This uses openDatabase rather than the base open, so on a fresh install the database is
		// created from the asset before counting.
		openDatabase(context);
		Cursor cursor = fetchData(null);

		if (cursor != null) {
			// The count covers every row, because a null where clause means no filter; Math.max
			// keeps it at zero or above.
			nCount = Math.max(cursor.getCount(), 0);
		}

		closeCursor(cursor);
		super.close();

		return nCount;
	}
	public ExamSubjectLibs_1 getOne(long Id) {
		// Example: an Id of 42 gives the selection "id=42".
		String sWhere = "id=" + Id;
		return getOneByWhere(sWhere);
	}
	
	public ExamSubjectLibs_1 getOneByWhere(String sWhere) {
		ExamSubjectLibs_1 item = null;
		Cursor cursor = null;
		super.open();

		try {
			cursor = fetchData(sWhere);
			// fetchData already moved to the first row, so only that row is mapped. With no match
			// or an exception, null is returned.
			if (cursor != null && cursor.getCount() > 0) {
				item = fieldData2Data(cursor);
			}

		} catch (Exception e) {
			LogControl.e("getOneByWhere(): Exception error. where=" + sWhere + " err="
					+ e.getMessage(), mModuleName);
		}

		closeCursor(cursor);
		super.close();

		return item;
	}
	
	public List<ExamSubjectLibs_1> getRow() {
		List<ExamSubjectLibs_1> itemList = new ArrayList<ExamSubjectLibs_1>();
		ExamSubjectLibs_1 item;
		Cursor cursor = null;

		super.open();

		try {
			cursor = fetchData(null);

			if (cursor != null && cursor.getCount() > 0) {
				// The loop relies on fetchData having placed the cursor on the first row; an
				// exception midway keeps the rows read so far.
				while (!cursor.isAfterLast()) {
					item = fieldData2Data(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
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
	 * @param classname 分类名
	 * @param context 上下文
	 * @return
	 */
	public List<ExamSubjectLibs_1> getTypes(String nametype,String classname,Context context) {
		List<ExamSubjectLibs_1> itemList = new ArrayList<ExamSubjectLibs_1>();
		ExamSubjectLibs_1 item;
		Cursor cursor = null;

		// Single quotes are doubled so they stay inside the SQL literal, e.g. "A'B" becomes
		// 'A''B'. A null argument becomes the text "null" through String.valueOf.
		String sWhere = "libClass='" + String.valueOf(nametype).replace("'", "''") + "' and className='"
				+ String.valueOf(classname).replace("'", "''") + "'";
		LogControl.i("ls", "where=" + sWhere);
		openDatabase(context);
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
	/**
	 * 实现题库的随机选题的效果
	 * @param nmb 个数
	 * @param type 类型
	 * @param context 上下文
	 * @return
	 */
	public List<ExamSubjectLibs_1> getRandom(String nmb,String type,Context context) {
		List<ExamSubjectLibs_1> itemList = new ArrayList<ExamSubjectLibs_1>();
		ExamSubjectLibs_1 item;
		Cursor cursor = null;

		openDatabase(context);
		
		try {
			// Inside randomData the libClass filter comes from the application's current type
			// name, not from a parameter; type filters className and nmb caps the row count.
			cursor = randomData(nmb,type);

			if (cursor != null && cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					item = fieldData2Data(cursor);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogControl.e("ls", "getgetRandom()" + ": Exception" + e.getMessage());
		}

		closeCursor(cursor);
		super.close();

		return itemList;
	}
	public boolean insert(ExamSubjectLibs_1 item) {
		super.open();
		// On success, saveData has already written the new row id into item.
		boolean successed = saveData(item);
		super.close();

		return successed;
	}

	public synchronized void insertList(List<ExamSubjectLibs_1> list) {
		try {
			super.open();
			// All inserts share one transaction. An exception skips setTransactionSuccessful, so
			// endTransaction rolls back every insert of this call. A row that insert rejects by
			// returning -1 without throwing is just left out, and the rest commit.
			mSqliteDB.beginTransaction();

			for (ExamSubjectLibs_1 item : list) {
				saveData(item);
			}

			mSqliteDB.setTransactionSuccessful();
		} catch (Exception e) {
			LogControl.e("insertList()" + ": Exception" + e.getMessage());
		} finally {
			mSqliteDB.endTransaction();
			super.close();
		}
	}

	public boolean update(ExamSubjectLibs_1 item) {
		String sWhere = "id=" + item.getId();
		ContentValues cv = getContentValues(item);
		// getContentValues puts a null id; removing it keeps the update from writing null into the
		// key column matched by the where clause.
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

	public boolean delete(ExamSubjectLibs_1 item) {
		super.open();
		boolean successed = deleteData("id=" + item.getId());
		super.close();

		return successed;
	}

	public void deleteAll() {
		super.open();
		// No where clause is given, so every row of ExamSubjectLibs is deleted.
		mSqliteDB.delete("ExamSubjectLibs", null, null);
		super.close();
	}

	public void deleteList(List<ExamSubjectLibs_1> list) {
		try {
			super.open();
			// As in insertList, an exception rolls back every delete of this call.
			mSqliteDB.beginTransaction();

			for (ExamSubjectLibs_1 item : list) {
				deleteData("id=" + item.getId());
			}

			mSqliteDB.setTransactionSuccessful();
		} catch (Exception e) {
			LogControl.e("deleteList()" + ": Exception" + e.getMessage());
		} finally {
			mSqliteDB.endTransaction();
			super.close();
		}
	}

	public Cursor fetchData(final String sWhere) {
		String selection;

		// An empty or null where clause gives a null selection, which returns every row.
		if (StringUtils.isEmpty(sWhere)) {
			selection = null;
		} else {
			selection = sWhere;
		}
		Cursor cursor = mSqliteDB.query("ExamSubjectLibs", ExamSubjectLibs_1.fields, selection, null, null, null, null);
		// The cursor is placed on the first row so callers can read it at once; on an empty result
		// it is already past the last row.
		cursor.moveToFirst();

		return cursor;
	}
	public Cursor randomData(String nmb,String type) {
		// RANDOM() puts rows in random order, and nmb is used as the LIMIT text, e.g. "50" returns
		// at most 50 matching rows.
		Cursor cursor = mSqliteDB.query("ExamSubjectLibs", ExamSubjectLibs_1.fields, "libClass='" + String.valueOf(ApplicationMobile.getInstance().getTypeName()).replace("'", "''") + "' and className='" + String.valueOf(type).replace("'", "''") + "'", null, null, null,"RANDOM()", nmb);
		cursor.moveToFirst();
		return cursor;
	}

	private boolean saveData(ExamSubjectLibs_1 item) {
		long nowId = mSqliteDB.insert("ExamSubjectLibs", null, getContentValues(item));
		// insert returns -1 on failure, so the id is written back only for a real row, cast to
		// int.
		if (nowId > -1) {
			item.setId((int) nowId);
		}

		return nowId > -1;
	}

	private boolean updateData(ContentValues cv, String sWhere) {
		String selection;

		if (StringUtils.isEmpty(sWhere)) {
			selection = null;
		} else {
			selection = sWhere;
		}

		// Returns true only when at least one row changed.
		return mSqliteDB.update("ExamSubjectLibs", cv, selection, null) > 0;
	}

	private boolean deleteData(String sWhere) {
		String selection;

		if (StringUtils.isEmpty(sWhere)) {
			selection = null;
		} else {
			selection = sWhere;
		}

		return mSqliteDB.delete("ExamSubjectLibs", selection, null) > 0;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	private ExamSubjectLibs_1 fieldData2Data(Cursor cursor) {
		ExamSubjectLibs_1 item = new ExamSubjectLibs_1();
		int nColumnIndex;

		// Columns are looked up by name on the current row, so each must be among the
		// ExamSubjectLibs_1.fields used by the query.
		nColumnIndex = cursor.getColumnIndex("id");
		long id = cursor.getLong(nColumnIndex);
		item.setId(id);

		nColumnIndex = cursor.getColumnIndex("sortOrder");
		long sortOrder = cursor.getLong(nColumnIndex);
		item.setSortOrder(sortOrder);

		item.setClassName(cursor.getString(cursor.getColumnIndex("className")));
		item.setLibClass(cursor.getString(cursor.getColumnIndex("libClass")));

		item.setSubjectType(cursor.getInt(cursor.getColumnIndex("subjectType")));
		item.setSubjectContent(cursor.getString(cursor.getColumnIndex("subjectContent")));
		item.setSubjectImage(cursor.getString(cursor.getColumnIndex("subjectImage")));
		item.setSubjectOptions(cursor.getString(cursor.getColumnIndex("subjectOptions")));
		item.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correctAnswer")));
		item.setExplanation(cursor.getString(cursor.getColumnIndex("explanation")));

		return item;
	}

	private ContentValues getContentValues(ExamSubjectLibs_1 item) {
		ContentValues cv = new ContentValues();

		// The id is put as null here; update removes it before use.
		cv.putNull("id");
		cv.put("sortOrder", item.getSortOrder());
		cv.put("className", item.getClassName());
		cv.put("libClass", item.getLibClass());
		cv.put("subjectType", item.getSubjectType());
		cv.put("subjectContent", item.getSubjectContent());
		cv.put("subjectImage", item.getSubjectImage());
		cv.put("subjectOptions", item.getSubjectOptions());
		cv.put("correctAnswer", item.getCorrectAnswer());
		cv.put("explanation", item.getExplanation());

		return cv;
	}
}
