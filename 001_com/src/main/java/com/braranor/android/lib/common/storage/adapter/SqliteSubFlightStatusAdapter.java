/*
 * Reads and deletes rows of the subflightstatus table through UmeDbHelper. Both operations are
 * static, and getInstance lazily creates a single object that holds no state.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;

import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.util.ArrayList;

public class SqliteSubFlightStatusAdapter {
    private static SqliteSubFlightStatusAdapter instance = null;
    public  static SqliteSubFlightStatusAdapter getInstance(){
        if (instance == null){
            instance = new SqliteSubFlightStatusAdapter();
        }
        return instance;
    }
    private SqliteSubFlightStatusAdapter(){}
    public static ArrayList<String> getSubFlightStatus4Distinct(String date) {
        ArrayList<String> flightNoList = new ArrayList<String>();
        Cursor cursor = null;
        try{
            String qry = "select distinct flightNo,depCity,arrCity from subflightstatus where flightDate=? ";
            cursor = UmeDbHelper.select(qry, new String[]{date});
            while(cursor != null && cursor.moveToNext()){
                // DISTINCT compares the raw columns and the trim happens afterwards, so "CA123 ",
                // "PEK", "SHA" becomes "CA123PEKSHA". A null column would make trim throw, and the
                // finally block still closes the cursor.
                String s = cursor.getString(cursor.getColumnIndex("flightNo")).trim()+cursor.getString(cursor.getColumnIndex("depCity")).trim()+ cursor.getString(cursor.getColumnIndex("arrCity")).trim();
                flightNoList.add(s);
            }
        } finally{
            if(cursor != null)
                cursor.close();
        }
        return flightNoList;
    }

    /**
     * 根据sub_id 删除当前航班信息
     */
    public static boolean deleteSubFlightStatus(long subId){
        // subId is a long, so the concatenated text holds only digits, and 42 gives "...where
        // subid =42".
        String sql = "delete from subflightstatus where subid ="+subId;
        return UmeDbHelper.update(sql);
    }

}
