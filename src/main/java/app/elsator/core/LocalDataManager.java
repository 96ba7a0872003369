/*
 * Keeps the app's local SQLite data behind one lazily created instance: search history in
 * t_history, a single-row snapshot of the signed-in store and user in storeInfo, and per-store
 * filter history in shop_screen_history. Each method fetches the handle through getDatabase, so
 * calls made after close need no manual reopen. Readers build lists from cursors that are closed
 * in finally blocks. The two add methods first look for an identical row and insert only when none
 * exists, reporting success as a boolean.
 */
package app.elsator.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.elsator.model.javabean.BaseBean;
import app.elsator.model.javabean.CustomerBean;

import com.sylarix.module.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of one writable SQLite handle; every query and write below goes through
 * getDatabase, which reopens the handle through the helper if it was closed.
 */
public class LocalDataManager {
	/**
	 * volatile is what lets the double-checked locking in getInstance publish a fully built object
	 * to other threads.
	 */
	private volatile static LocalDataManager instance;

	private ShopDbHelper dbHelper;

	private SQLiteDatabase database;

	/**
	 * The writable database is opened at once, so getDatabase can call isOpen without a null
	 * check.
	 */
	private LocalDataManager(Context context) {
		dbHelper = new ShopDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Only the first call's context builds the helper; contexts passed later are ignored. The
	 * second null check inside the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static LocalDataManager getInstance(Context context) {
		if (instance == null) {
			synchronized (LocalDataManager.class) {
				if (instance == null) {
					instance = new LocalDataManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * After this, the next query or write reopens the handle through getDatabase, which stores
	 * the result back.
	 */
	public void close() {
		if (database != null)
			database.close();
	}

	public SQLiteDatabase getDatabase() {
		if (database.isOpen())
			return database;
		else
			return database = dbHelper.getWritableDatabase();
	}

	// 获取t_history表中的所有搜索历史
	public ArrayList<BaseBean> getSearchHistory() {
		ArrayList<BaseBean> arraylist = new ArrayList<BaseBean>();
		// Ordering by ID descending returns the row with the highest ID first.
		String sqlSelect = "select * from t_history order by ID desc";
		LogUtils.log(sqlSelect);
		Cursor cur = getDatabase().rawQuery(sqlSelect, null);
		try {
			if (cur != null) {
				// Rewinds to before the first row so the moveToNext loop visits every row, the
				// first included.
				cur.moveToPosition(-1);
				while (cur.moveToNext()) {
					BaseBean baseResult = new BaseBean();
					baseResult.setId(cur.getInt(cur.getColumnIndex("ID")));
					baseResult.setContent(cur.getString(cur.getColumnIndex("searchText")));
					arraylist.add(baseResult);
				}
			}
		} catch (Exception e) {
			// Errors are swallowed, so the caller gets the rows read before the failure, or an
			// empty list.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return arraylist;
	}

	// 添加搜索记录
	public boolean addSearchHistory(String content) {
		String sqlSelect = "select searchText from t_history where searchText=?";
		LogUtils.log(sqlSelect);

		// If this text is already stored, the method returns false without inserting, so each
		// search text is held once.
		Cursor cur = getDatabase().rawQuery(sqlSelect, new String[] { String.valueOf(content) });

		boolean result = false;
		try {
			if (cur == null)
				return false;
			cur.moveToPosition(-1);
			if (cur.moveToNext())
				return false;

			ContentValues cv = new ContentValues();
			cv.put("searchTime", System.currentTimeMillis());
			cv.put("searchText", content);
			// insert returns -1 on failure, so row > 0 is the success test. searchTime holds epoch
			// milliseconds, but getSearchHistory orders by ID.
			long row = getDatabase().insert("t_history", null, cv);
			if (row > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return result;
	}

	/***
	 * 清空搜索历史记录
	 */
	public void clearSearchHistory() {
		getDatabase().delete("t_history", null, null);
	}

	public void saveStoreInfo(CustomerBean cb) {
		// A null bean returns before the delete, so the previously saved row stays.
		if (cb == null)
			return;
		// Emptying the table first leaves at most one row, the last bean saved.
		getDatabase().delete("storeInfo", null, null);
		ContentValues values = new ContentValues();
		values.put("userid", cb.getUserId());
		values.put("shopid", cb.getShopId());
		values.put("usernick", cb.getUserNick());
		values.put("topuserid", cb.getTopUserId());
		values.put("name", cb.getName());
		values.put("mobile", cb.getMobile());
		values.put("gender", cb.getGender());
		values.put("refreshtoken", cb.getRefreshToken());
		values.put("accesstoken", cb.getAccessToken());
		values.put("code", cb.getCode());
		values.put("session", cb.getSession());
		values.put("logourl", cb.getLogourl());
		values.put("authenticated", cb.getAuthenticated());
		values.put("shopFrom", cb.getShopFrom());
		values.put("tmallShopName", cb.getTmallShopName());
		values.put("customerId", cb.getCustomerId());
		values.put("customerLogo", cb.getCustomerLogo());
		values.put("customerName", cb.getCustomerName());
		values.put("isShareTips", cb.getIsShareTips());
		values.put("password", cb.getPassword());
		values.put("businessName", cb.getBusinessName());
		values.put("businessLogo", cb.getBusinessLogo());
		values.put("businessId", cb.getBusinessId());
		values.put("storeId", cb.getStoreId());
		values.put("storeName", cb.getStoreName());
		values.put("storeNo", cb.getStoreNo());
		values.put("storePicUrl", cb.getStorePicUrl());
		values.put("channelId", cb.getChannelId());
		values.put("channelName", cb.getChannelName());
		values.put("loginRole", cb.getLoginRole());
		getDatabase().insert("storeInfo", null, values);
	}

	public boolean addScreenHistory(String conditionDataJson,String storeId) {
		Cursor cur = null;
		boolean result = false;
		try {
			StringBuffer createTableBuilder = new StringBuffer();
			createTableBuilder.append("CREATE TABLE IF NOT EXISTS ").append("shop_screen_history").append("(")
					.append("ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("storeId Text, conditionDataJson Text default '');");
			// The table is created only here. A getScreenHistory call before any save finds no
			// table, lands in its catch and returns an empty list.
			getDatabase().execSQL(createTableBuilder.toString());
			// The duplicate test matches both the JSON text and the store, so the same filter
			// saved for two stores gives two rows.
			String sqlSelect = "select conditionDataJson from shop_screen_history where conditionDataJson=? and storeId = ?";
			LogUtils.log(sqlSelect);
			cur = getDatabase().rawQuery(sqlSelect, new String[] { String.valueOf(conditionDataJson), String.valueOf(storeId) });
			if (cur == null)
				return false;
			cur.moveToPosition(-1);
			if (cur.moveToNext())
				return false;

			ContentValues cv = new ContentValues();
			cv.put("conditionDataJson", conditionDataJson);
			cv.put("storeId",storeId);
			long row = getDatabase().insert("shop_screen_history", null, cv);
			if (row > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return result;
	}

	// 查询所有screenHistory列表
	public List<String> getScreenHistory() {
		List<String> conditionDataJsonList = new ArrayList<String>();
		String conditionDataJson = "";
		// String.valueOf turns the session's store id into the text bound to the storeId column.
		String storeId = String.valueOf(AppSession.customer.getStoreId());
		// limit 0,20 means offset 0 and at most 20 rows. With 25 filters saved for the current
		// store, the 20 with the highest IDs come back, newest first.
		String sqlSelect = "select * from shop_screen_history where storeId = ? order by ID desc limit 0,20";
		LogUtils.log(sqlSelect);
		Cursor cur = null;
		try {
			cur = getDatabase().rawQuery(sqlSelect, new String[] { storeId });
			if (cur != null) {
				cur.moveToPosition(-1);
				while (cur.moveToNext()) {
					conditionDataJson = cur.getString(cur.getColumnIndex("conditionDataJson"));
					conditionDataJsonList.add(conditionDataJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return conditionDataJsonList;
	}

	/**
	 * 删除所有说有筛选历史纪录
	 */
	public void clearScreenHistory() {
		// Deletes filters for every store, not only the current one.
		getDatabase().delete("shop_screen_history", null, null);
	}

	/**
	 * 删除筛选历史记录
	 * 
	 * @param conditionDataJson
	 * @return int
	 */
	public int removeScreenHistory(String conditionDataJson) {
		// Matches on the JSON text alone, so an identical filter saved under other stores is
		// removed too. Returns the number of rows deleted.
		return getDatabase().delete("shop_screen_history", "conditionDataJson=?", new String[] { conditionDataJson });
	}
}
