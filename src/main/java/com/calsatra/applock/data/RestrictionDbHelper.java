/*
 * Keeps an SQLite database with three tables: Restriction rows (app name, package, status text),
 * Run_App rows holding a package name, and a Question table that only onCreate touches here.
 * Restriction rows are inserted, looked up by name and package, by package alone or by status, and
 * have their status rewritten per package. Run_App rows are inserted, listed, overwritten and
 * deleted by id. Query results are read by column position, so the column order in the CREATE
 * statements must stay as declared.
 */
package com.calsatra.applock.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RestrictionDbHelper extends SQLiteOpenHelper {

	/**
	 * With version 1 and an empty onUpgrade, a change to any CREATE statement reaches only
	 * installs whose database is created fresh.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Restrict_App";
	private static final String COLUMN_ID = "id";
	private static final String TABLE_RESTRICTION = "Restriction";
	private static final String TABLE_RUN_APP = "Run_App";
	private static final String TABLE_QUESTION = "Question";
	private static final String COLUMN_APP_NAME = "AppnName";
	private static final String COLUMN_PACKAGE_NAME = "PackageName";
	private static final String COLUMN_RUN_PACKAGE = "Package";
	private static final String COLUMN_QUE = "Que";
	private static final String COLUMN_STATUS = "Status";
	String CREATE_RESTRICTION_TABLE = "CREATE TABLE " + TABLE_RESTRICTION
			+ "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_APP_NAME + " TEXT," + COLUMN_PACKAGE_NAME + " TEXT,"
			+ COLUMN_STATUS + " TEXT)";
	String CREATE_QUESTION_TABLE = "CREATE TABLE " + TABLE_QUESTION + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_QUE
			+ " TEXT)";
	String CREATE_RUN_APP_TABLE = "CREATE TABLE " + TABLE_RUN_APP + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_RUN_PACKAGE + " TEXT)";



	public RestrictionDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file is first made; it does not run again on existing installs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_RESTRICTION_TABLE);
		db.execSQL(CREATE_RUN_APP_TABLE);
		db.execSQL(CREATE_QUESTION_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Inserts without looking for an existing row. Calling it twice for one package leaves two
	 * rows, and getRestrictionsByPackage then returns both.
	 */
	public void insertRestriction(AppInfo appInfo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_APP_NAME, appInfo.getAppName());
		values.put(COLUMN_PACKAGE_NAME, appInfo.getPackageName());
		values.put(COLUMN_STATUS, appInfo.getStatus());
		db.insert(TABLE_RESTRICTION, null, values);
	}
	
	public void insertRunApp(String packageName) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_RUN_PACKAGE, packageName);
		db.insert(TABLE_RUN_APP, null, values);
	}
	/**
	 * Reads column 0 as the id and column 1 as the package, matching the order in
	 * CREATE_RUN_APP_TABLE; an empty table gives an empty list.
	 */
	public List<RunApp> getRunningApps() {

		List<RunApp> runApps = new ArrayList<RunApp>();
		String SELECT_ALL = "SELECT * FROM " + TABLE_RUN_APP;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL, null);

		while (cursor.moveToNext()) {
			RunApp app = new RunApp();
			app.setId(cursor.getString(0));
			app.setPackageName(cursor.getString(1));
			runApps.add(app);
		}
		cursor.close();
		return runApps;
	}
	/**
	 * The UPDATE has no WHERE clause, so every Run_App row receives the new package name; the
	 * method returns true whatever happens.
	 */
	public boolean updateRunApp(String packageName) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.execSQL("update "+TABLE_RUN_APP+" SET "+COLUMN_RUN_PACKAGE+"=?", new Object[]{String.valueOf(packageName)});
       
        return true;
    }
	/**
	 * True only when one row matches both name and package exactly. String.valueOf turns a null
	 * argument into the text "null", not SQL NULL.
	 */
	public boolean isRestricted(String appName,String packageName) {
    	SQLiteDatabase db = getReadableDatabase();

    	Cursor cursor = db.rawQuery("select * from " + TABLE_RESTRICTION+" where "+COLUMN_APP_NAME+"=? and "+COLUMN_PACKAGE_NAME+"=?  ",
    			new String[]{String.valueOf(appName), String.valueOf(packageName)});
    	boolean exists = (cursor.getCount() > 0);	
    	cursor.close();
    	return exists;
    }
	
	/**
	 * Rewrites the status of every row with that package and returns true even when no row
	 * matched.
	 */
	public boolean updateRestrictionStatus(String packageName,String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.execSQL("update "+TABLE_RESTRICTION+" SET "+COLUMN_STATUS+"=? where "+COLUMN_PACKAGE_NAME+"=? ",
        		new Object[]{String.valueOf(status), String.valueOf(packageName)});
       
        return true;
    }
	
	/**
	 * Each result holds the queried package in its key field and the status from column 3. The app
	 * name and package name fields stay null.
	 */
	public List<AppInfo> getRestrictionsByPackage(String packageName) {

		List<AppInfo> restrictionList = new ArrayList<AppInfo>();
		String SELECT_ALL = "SELECT * FROM " + TABLE_RESTRICTION +" where "+COLUMN_PACKAGE_NAME +"=?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL, new String[]{String.valueOf(packageName)});  
		while (cursor.moveToNext()) {
			AppInfo restriction = new AppInfo(packageName);
			restriction.setStatus(cursor.getString(3));
			restrictionList.add(restriction);
		}
		cursor.close();
		return restrictionList;
	}
	
	/**
	 * Here the key field holds the searched status, and name, package and status are copied from
	 * columns 1 to 3.
	 */
	public List<AppInfo> getRestrictionsByStatus(String status) {
		
		List<AppInfo> restrictionList = new ArrayList<AppInfo>();
		String SELECT_ALL = "SELECT * FROM " + TABLE_RESTRICTION +" where "+COLUMN_STATUS +"=?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL, new String[]{String.valueOf(status)});  
		while (cursor.moveToNext()) {
			AppInfo restriction = new AppInfo(status);
			restriction.setAppName(cursor.getString(1));
			restriction.setPackageName(cursor.getString(2));
			restriction.setStatus(cursor.getString(3));
			restrictionList.add(restriction);
		}
		cursor.close();
		return restrictionList;
	}

	/**
	 * Works like isRestricted but matches on package alone, ignoring the app name.
	 */
	public boolean hasRestrictionForPackage(String packageName) {
    	SQLiteDatabase db = getReadableDatabase();

    	Cursor cursor = db.rawQuery("select * from " + TABLE_RESTRICTION+" where "+COLUMN_PACKAGE_NAME+"=? ",
    			new String[]{String.valueOf(packageName)});
    	boolean exists = (cursor.getCount() > 0);	
    	cursor.close();
    	return exists;
    }
	/**
	 * The id is the text value that getRunningApps puts into RunApp.
	 */
	public void deleteRunApp(String id){
	    
	    SQLiteDatabase db = getWritableDatabase();
	    db.execSQL("delete from " + TABLE_RUN_APP + " where " + COLUMN_ID
	            + "=?", new Object[]{String.valueOf(id)});
	  }
}
