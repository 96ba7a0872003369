/*
 * Creates and upgrades the local SQLite database through SQLiteOpenHelper. onCreate builds three
 * tables: storeInfo for the logged-in account's profile, a search history table, and a per-store
 * filter history table that stores JSON. onUpgrade adds the channel and role columns to storeInfo
 * only when they are absent. It finds out which columns exist with an empty query, so it works on
 * a database of any older version. query runs raw SQL with bound arguments on a readable database.
 */
package app.elsator.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylarix.module.common.LogUtils;

/**
 * @desc SQLite helper for the local shop database
 */
public class ShopDbHelper extends SQLiteOpenHelper {

	private static final String	databaseName		= "minishop.db";
	/**
	 * When this number is higher than the version stored in an existing database, SQLiteOpenHelper
	 * calls onUpgrade; fresh installs get only onCreate.
	 */
	private final static int	databaseVersion	= 12;

	public ShopDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.debug("..........DBService.......onCreate...........>");

		// The columns up to shopFrom are NOT NULL with no default, except userid, so every insert
		// into storeInfo must supply them.
		StringBuffer bufferT = new StringBuffer();
		bufferT.append(" Create table IF NOT EXISTS [storeInfo] (");
		bufferT.append("[userid] int not null default 0,");
		bufferT.append("[shopid] varchar(200) not null,");
		bufferT.append("[usernick] varchar(200) not null,");
		bufferT.append("[topuserid] varchar(200) not null,");
		bufferT.append("[name] varchar(200) not null,");
		bufferT.append("[mobile] varchar(200) not null,");
		bufferT.append("[gender] varchar(10) not null,");
		bufferT.append("[refreshtoken] varchar(200) not null,");
		bufferT.append("[accesstoken] varchar(200) not null,");
		bufferT.append("[code] varchar(200) not null,");
		bufferT.append("[session] varchar(500) not null,");
		bufferT.append("[logourl] varchar(500) not null,");
		bufferT.append("[authenticated] varchar(200) not null,");
		bufferT.append("[shopFrom] varchar(200) not null,");

		// Business
		bufferT.append("[businessName] varchar(500) default '',");
		bufferT.append("[businessLogo] varchar(500) default '',");
		bufferT.append("[businessId] varchar(200) default '',");
		bufferT.append("[businessCode] varchar(200) default '',");

		// Shopkeeper
		bufferT.append("[storeId] varchar(200) default '',");
		bufferT.append("[storeName] varchar(200) default '',"); // Shop name
		bufferT.append("[storeNo] varchar(200) default '',");// shopkeeper code
		bufferT.append("[storePicUrl] varchar(200) default '',");

		// customer login user
		bufferT.append("[customerId] varchar(200) default '',");
		bufferT.append("[customerName] varchar(200) default '',");
		bufferT.append("[customerLogo] varchar(500) default '',");

		// customer share tips
		bufferT.append("[isShareTips] varchar(200) default '',");
		// customer login user password
		bufferT.append("[password] varchar(200) default '',");

		/*一.来店易推广员信息*/
		bufferT.append("[guiderId] varchar(200) default '',");
		bufferT.append("[guiderShopLogo] varchar(500) default '',");
		bufferT.append("[guiderShopID] varchar(200) default '',");
		bufferT.append("[guiderShopName] varchar(200) default '',");
		bufferT.append("[guiderCode] varchar(200) default '',");
		bufferT.append("[guiderShopNotice] varchar(500) default '',");
		bufferT.append("[guiderShopBack] varchar(500) default '',");

		/*二.导购员信息*/
		bufferT.append("[guiderLogo] varchar(500) default '',");
		bufferT.append("[guiderBack] varchar(500) default '',");
		bufferT.append("[guiderNick] varchar(200) default '',");
		bufferT.append("[guiderNotice] varchar(500) default '',");

		//天猫Shop name
		bufferT.append("[tmallShopName] varchar(200) default '',");
		
		//渠道商信息
		bufferT.append("[channelId] varchar(50) default '',");
		bufferT.append("[channelName] varchar(200) default '',");
		
		/**
		 * 0.店铺 1.商家 2.渠道商
		 */
		bufferT.append("[loginRole] integer(2) default '-1'");
		bufferT.append(");");
		db.execSQL(bufferT.toString());

		StringBuffer bufferT1 = new StringBuffer();
		bufferT1.append("CREATE TABLE IF NOT EXISTS t_history(");
		bufferT1.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		bufferT1.append("searchTime Text default '',");/* 搜索时间*/
		bufferT1.append("searchType int default 0,");/* 搜索类型*/
		bufferT1.append("searchText Text default '',");/* 搜索文字*/
		bufferT1.append("placeholder Text default ''");/* 占位符*/
		bufferT1.append(");");
		db.execSQL(bufferT1.toString());

		StringBuffer bufferT2 = new StringBuffer();
		bufferT2.append("CREATE TABLE IF NOT EXISTS shop_screen_history(");
		bufferT2.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		// storeId has no default and links each saved filter JSON to its store.
		bufferT2.append("storeId Text,");
		bufferT2.append("conditionDataJson Text default ''");/*json格式存储条件数据*/

		bufferT2.append(");");
		db.execSQL(bufferT2.toString());

	}

	/**
	 * Reports whether the named column exists. The LIMIT 0 query returns no rows, but its cursor
	 * still lists the column names, and getColumnIndex gives -1 for a missing name. Any exception,
	 * such as a missing table, yields false. The table name is concatenated into the SQL, and the
	 * callers shown pass the constant "storeInfo".
	 */
	private boolean hasColumn(SQLiteDatabase sqLiteDatabase, String table,
	                          String column) {
		boolean result = false;
		Cursor cur = null;
		try {
			cur = sqLiteDatabase.rawQuery("SELECT * FROM " + table
					+ " LIMIT 0", null);
			if (cur != null) {
				if (cur.getColumnIndex(column) != -1)
					result = true;
			}
		} catch (Exception e) {
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return result;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The version numbers are ignored. Each upgrade runs all three checks, and hasColumn makes
		// running them again have no effect once the columns exist.
		addColumnIfMissing(db, "storeInfo", "channelId"," varchar(50) default ''");
		addColumnIfMissing(db, "storeInfo", "channelName"," varchar(200) default ''");
		addColumnIfMissing(db, "storeInfo", "loginRole"," integer(2) default '-1'");
	}

	/**
	 * 字段不存在时才添加字段
	 */
	private void addColumnIfMissing(SQLiteDatabase db, String table, String column, String columnPara) {
		if (!hasColumn(db, table, column)) {
			// columnPara begins with a space. For example, this builds "ALTER TABLE storeInfo ADD
			// COLUMN channelId varchar(50) default ''".
			db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + columnPara);

		}
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor query(String sql, String[] whereArray) {

		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(sql, whereArray);
	}

}
