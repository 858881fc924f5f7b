/*
 * Stores boarding passes in the boardingpass table, one row per pair of ticket number and coupon.
 * The public entry, insertOrUpdate, rejects a bean missing either key and looks the pair up with
 * query. It then calls insert for a new pair or update for a known one, and update rewrites only
 * the barcode bytes and the real name. Writes go through a database handle captured when the class
 * loads, while the lookup reads through UmeDbHelper.select.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.BoardingPassBean;

public class SqliteBoardingPassAdapter {

	private static SQLiteDatabase sqliteDb  = UmeDbHelper.getDb();
	
	private SqliteBoardingPassAdapter(){
		
	}
	

	
	/**
	 * Returns a bean built from the first row matching both keys, or null when none matches;
	 * insertOrUpdate only checks the result for null. The finally block closes the cursor even if
	 * reading a column throws.
	 */
	private static BoardingPassBean query(String pflytkNum, String pcoupen){
	    BoardingPassBean boardingPassBean = null;
	    Cursor boardingPassCursor = null;
	    
	    try{
	        String qry = "select bdp, realname from boardingpass where pflytknum = ? and pcoupen = ?";
	        boardingPassCursor = UmeDbHelper.select(qry, new String[]{pflytkNum, pcoupen});
	        if(boardingPassCursor != null && boardingPassCursor.moveToNext()){
	            boardingPassBean = new BoardingPassBean();
	            boardingPassBean.setBdpCodeBytes(boardingPassCursor.getBlob(0));
	            boardingPassBean.setRealName(boardingPassCursor.getString(1));
	            boardingPassBean.setTktNum(pflytkNum);
	            boardingPassBean.setCoupon(pcoupen);
	        }
	    }finally{
	        if(boardingPassCursor != null)
                boardingPassCursor.close();
	    }
	    return boardingPassBean;
	}
	
	/**
	 * 插入登机牌
	 * @param boardingPassBean
	 */
	private static void insert(BoardingPassBean boardingPassBean){
	    try {
	        ContentValues cv = new ContentValues();
		    cv.put("pflytknum", boardingPassBean.getTktNum());
		    cv.put("pcoupen", boardingPassBean.getCoupon());
		    cv.put("bdp", boardingPassBean.getBdpCodeBytes());
		    cv.put("realname", boardingPassBean.getRealName());
		    // A write error is logged and uploaded under UmeDbHelper.UPLOAD_TAG instead of being
		    // thrown, so the caller does not see it.
		    sqliteDb.insert("boardingpass", null, cv);
		} catch (Exception e) {
			SystemLog.error("insert BoardingPassBean", e);
			SystemLog.upload(UmeSystem.getApp(),UmeDbHelper.UPLOAD_TAG,e);
		}		
	}
	
	/**
	 * 修改登机牌
	 * @param boardingPassBean
	 */
	private static void update(BoardingPassBean boardingPassBean){
	    try {
	        ContentValues cv = new ContentValues();
	        cv.put("bdp", boardingPassBean.getBdpCodeBytes());
            cv.put("realname", boardingPassBean.getRealName());
	        // The key columns are not in the values, so an existing row keeps its ticket number
	        // and coupon.
	        sqliteDb.update("boardingpass", cv, "pflytknum=? AND pcoupen=?", new String[]{boardingPassBean.getTktNum(), boardingPassBean.getCoupon()});
	    } catch (Exception e) {
            SystemLog.error("update BoardingPassBean", e);
            SystemLog.upload(UmeSystem.getApp(),UmeDbHelper.UPLOAD_TAG,e);
        }
	}
	
	/**
	 * 判断记录是否存在，存在则更新该数据，不存在则新增
	 * @param boardingPassBean
	 * @return
	 */
	public static boolean insertOrUpdate(BoardingPassBean boardingPassBean){
	    // A true result means the keys were present and a write was attempted; a failed write is
	    // only logged inside insert or update.
	    if(boardingPassBean == null || TextUtils.isEmpty(boardingPassBean.getTktNum()) || TextUtils.isEmpty(boardingPassBean.getCoupon()))
	        return false;
	    if(query(boardingPassBean.getTktNum(), boardingPassBean.getCoupon()) == null)
	        insert(boardingPassBean);
	    else
	        update(boardingPassBean);
		return true;
	}
}
