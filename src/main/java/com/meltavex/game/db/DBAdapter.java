/*
 * Stores pending delayed reports in one SQLite table and returns them as DelayReportBean objects.
 * getInstance keeps a single adapter but opens a fresh writable database on every call.
 * getDelayReport, removeData and saveData each close that database when they finish, so every data
 * operation must go through a new getInstance call rather than a kept reference. The nested helper
 * creates the table on first open and drops and rebuilds it when DB_VERSION rises.
 */
package com.meltavex.game.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.game.bean.DelayReportBean;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

	/****** 表名称****** */
	public static final String TB_NAME_DELAY_REPORT = "table_delayReport";


	/****** 数据库名称 ******/
	public static final String DB_NAME = "delay_report.db";
	
	/** 自增长id */
	public static final String F_ID = "id";
	
	/** app_id */
	public static final String APP_ID = "app_id";
	
	/** 延迟类型 */
	public static final String DELAY_TYPE = "delay_type";
	
	/** 内容 */
	public static final String DELAY_CONTENT = "delay_content";

	/******** 数据库版本号 ******/
	private static final int DB_VERSION = 1;

	private SQLiteDatabase db;
	private Context context;
	/**
	 * Created lazily under the class lock; the first Context passed is kept for all later opens.
	 */
	private static DBAdapter dbAdapter = null;

	private DBAdapter(Context context) {
		this.context = context;
	}

	public static DBAdapter getInstance(Context context) {
		synchronized (DBAdapter.class) {
			if (null == dbAdapter) {
				dbAdapter = new DBAdapter(context);
			}
			// Runs even when the adapter already exists, reopening the database that the last data
			// method closed.
			return dbAdapter.openDataBase();
		}
	}

	private DBAdapter openDataBase() {
		DbHelper dbHelper = new DbHelper(context);
		db = dbHelper.getWritableDatabase();
		return dbAdapter;
	}

	public void closeDataBase() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * 得到缓存的延迟上报数据
	 * 
	 * @return
	 */
	public List<DelayReportBean> getDelayReport() {
		// Reads all rows in the table's default order, with no filter or sort.
		Cursor cursor = db.query(TB_NAME_DELAY_REPORT, null, null, null, null, null, null);
		List<DelayReportBean> beanList = new ArrayList<DelayReportBean>();
		try {
			while (cursor.moveToNext()) {
				DelayReportBean dBean = new DelayReportBean();
				dBean.id = cursor.getInt(cursor.getColumnIndex(F_ID));
				dBean.app_id = cursor.getString(cursor.getColumnIndex(APP_ID));
				dBean.report_content = cursor.getString(cursor.getColumnIndex(DELAY_CONTENT));
				dBean.delay_type = cursor.getInt(cursor.getColumnIndex(DELAY_TYPE));
				beanList.add(dBean);
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
		return beanList;
	}

	/**
	 * 移除所有数据
	 */
	public void removeData() {
		try {
			// A null where-clause deletes every row.
			db.delete(TB_NAME_DELAY_REPORT, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * 保存延迟数据
	 * 
	 * @param pBean
	 */
	public void saveData(DelayReportBean pBean) {
		try {

			ContentValues values = new ContentValues();
			values.put(APP_ID, pBean.app_id);
			values.put(DELAY_CONTENT, pBean.report_content);
			// The id column is left out so that AUTOINCREMENT assigns it.
			values.put(DELAY_TYPE, pBean.delay_type);
			
			db.insert(TB_NAME_DELAY_REPORT, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}

	/**
	 * create table
	 * 
	 */
	private class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Resulting schema: id integer primary key AUTOINCREMENT, app_id text, delay_type
			// integer, delay_content text.
			sb.append("create table ").append(TB_NAME_DELAY_REPORT).append(" (").append(F_ID).append(" integer primary key AUTOINCREMENT,")
					.append(APP_ID).append(" text, ").append(DELAY_TYPE).append(" integer, ").append(DELAY_CONTENT).append(" text ").append(")");
			db.execSQL(sb.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any stored but unsent reports are lost when the version changes.
			db.execSQL("drop table if exists " + TB_NAME_DELAY_REPORT);
			onCreate(db);
		}
	}

}
