/*
 * Stores boarding-card data as rows of BoardingCardTable through a SQLiteDatabase taken from
 * UmeDbHelper when the class loads. Each row is keyed by tktNo and coupon and holds the card
 * serialised to JSON in s2cDataJsonStr, and the read methods rebuild BoardingCardOfflineData from
 * that column. Saving deletes the matching row and then inserts a fresh one. Adding a card first
 * pushes its peer list into the local cards that its wrapper marks for update. deleteOldDatas
 * reads every row and removes those that isOldData judges expired.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.BoardingCardOfflineData;
import com.braranor.android.lib.common.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class BoardingCardAdapter {

    /**
     * Taken once at class initialisation; every statement here uses it except deleteAllDatas,
     * which goes through UmeDbHelper.update.
     */
    public static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    /**
     * 插入新的登机牌，并对需要更新的本地登机牌更新同行人列表。
     * @param newData
     */
    public static void addNewData(S2cShowCkiInfoNewNew newData) {

        // getLocalDataNeedUpdate and getPeerList come from the wrapper built from newData. The
        // listed local cards are rewritten first, and then the new card is saved with the same
        // peer list.
        BoardingCardOfflineData newChild = new BoardingCardOfflineData(newData);
        ArrayList<BoardingCardOfflineData> updateDataList = newChild.getLocalDataNeedUpdate();
        ArrayList<S2cCabinRecord> peerList = newChild.getPeerList();

        if (updateDataList != null && !updateDataList.isEmpty()) {
            for (BoardingCardOfflineData oldData : updateDataList) {
                oldData.getS2cShowCkiInfoNewNew().setPeerList(peerList);
                updateJsonStrAndSave(oldData);
            }
        }
        newChild.getS2cShowCkiInfoNewNew().setPeerList(peerList);
        updateJsonStrAndSave(newChild);
    }

    /**
     * 对需要更新的本地登机牌更新同行人列表。
     * @param newData
     */
    public static void updatePeersPeerList(S2cShowCkiInfoNewNew newData) {
        // Same steps as addNewData, except the new card itself is not stored; only the existing
        // local cards are rewritten.
        BoardingCardOfflineData newChild = new BoardingCardOfflineData(newData);
        ArrayList<BoardingCardOfflineData> updateDataList = newChild.getLocalDataNeedUpdate();
        ArrayList<S2cCabinRecord> peerList = newChild.getPeerList();

        if (updateDataList != null && !updateDataList.isEmpty()) {
            for (BoardingCardOfflineData oldData : updateDataList) {
                oldData.getS2cShowCkiInfoNewNew().setPeerList(peerList);
                updateJsonStrAndSave(oldData);
            }
        }
    }

    /**
     * 保存或更新登机牌用同一个方法
     * @param oldData
     */
    public static void updateJsonStrAndSave(BoardingCardOfflineData oldData) {
        // Deleting by tktNo and coupon before inserting makes this act as an upsert that keeps one
        // row per key. If the insert then throws, the exception is only printed and the key is
        // left without a row.
        delete(oldData.tktNo, oldData.coupon);
        // jsonString is rebuilt from the current wrapped object, so a peer-list change made before
        // this call reaches the stored column.
        String json = new GsonBuilder().create().toJson(oldData.getS2cShowCkiInfoNewNew());
        oldData.jsonString = json;
        insert(oldData);
    }

    /**
     * insert 插入本地数据
     * @param data
     */
    public static void insert(BoardingCardOfflineData data) {
        if (data != null) {
            try {
                // The bound parameters fill the six columns in the listed order. A null data
                // argument does nothing.
                sqliteDb.execSQL("insert into BoardingCardTable (tktNo,coupon,passengerName,timeStamp,versionCode,s2cDataJsonStr) values(?,?,?,?,?,?)",
                        new Object[]{data.tktNo, data.coupon, data.passengerName, data.timeStamp, data.versionCode, data.jsonString});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * query 查询所有数据
     * @return
     */
    public static ArrayList<BoardingCardOfflineData> query() {
        ArrayList<BoardingCardOfflineData> dataList = new ArrayList<BoardingCardOfflineData>();
        Cursor cur = null;
        try {
            cur = sqliteDb.rawQuery("select * from BoardingCardTable", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If rawQuery threw, cur stays null and an empty list is returned.
        while (cur != null && cur.moveToNext()) {
            String s2cDataJsonStr = cur.getString(cur.getColumnIndex("s2cDataJsonStr"));
            BoardingCardOfflineData offlineData = new BoardingCardOfflineData(s2cDataJsonStr);
            dataList.add(offlineData);
        }
        if (cur != null) {
            cur.close();
        }
        return dataList;
    }

    /**
     * query 查询一条指定数据
     * @return
     */
    public static BoardingCardOfflineData query(String tktNo, String coupon) {
        Cursor cur = null;
        BoardingCardOfflineData offlineData = null;
        try {
            cur = sqliteDb.rawQuery("select * from BoardingCardTable where tktNo = ? and coupon = ?",
                    new String[]{tktNo, coupon});
        } catch (Exception e) {
            e.printStackTrace();
            return offlineData;
        }
        // If several rows share the key, the last one read wins. No match returns null.
        while (cur != null && cur.moveToNext()) {
            String s2cDataJsonStr = cur.getString(cur.getColumnIndex("s2cDataJsonStr"));
            offlineData = new BoardingCardOfflineData(s2cDataJsonStr);
        }
        cur.close();
        return offlineData;
    }

    /**
     * delete 根据条件删除
     */
    public static boolean delete(String id, String coupon) {
        // Returns false only when execSQL throws; deleting a key that has no row still returns
        // true.
        boolean isSuccess = true;
        try {
            sqliteDb.execSQL("delete from BoardingCardTable where tktNo = ? and coupon = ?", new String[]{id, coupon});
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * update 根据条件更新
     */
    public static void update(String s2cData) {
        // Unlike updateJsonStrAndSave, this rewrites the row in place from a JSON string. A key
        // with no row changes nothing.
        BoardingCardOfflineData newData = new BoardingCardOfflineData(s2cData);
        try {
            sqliteDb.execSQL("update BoardingCardTable set tktNo = ?,coupon = ?,passengerName =?,timeStamp = ?,versionCode = ?,s2cDataJsonStr = ? where tktNo = ? and coupon = ?",
                    new String[]{newData.tktNo, newData.coupon, newData.passengerName, newData.timeStamp, newData.versionCode, newData.jsonString, newData.tktNo, newData.coupon});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 序列化
     * @param obj
     * @return
     */
    public static byte[] toByteArray(Object obj) {
        // Returns null if writing throws IOException, for example NotSerializableException for an
        // object that is not Serializable.
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bos != null) {
            try {
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                oos.flush();
                bytes = bos.toByteArray();
                oos.close();
                bos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * * 反序列化
     * @param bytes
     * @return
     */
    public static Object toObject(byte[] bytes) {
        Object obj = null;
        try {
        	 // Null or empty input returns null without opening any stream.
        	 if (bytes != null && bytes.length > 0) {
                 ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                 ObjectInputStream ois = new ObjectInputStream(bis);
                 obj = ois.readObject();
                 ois.close();
                 bis.close();
        	 }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * 删除所有过期缓存。
     * 1.生成时间超过24小时
     * 2.版本号为空或和当前app版本不同
     */
    public static void deleteOldDatas() {
        ArrayList<BoardingCardOfflineData> offlineDatas = query();
        if(offlineDatas != null && offlineDatas.size() > 0){
            for (BoardingCardOfflineData offlineData : offlineDatas) {
                if(isOldData(offlineData)){
                    delete(offlineData.tktNo, offlineData.coupon);
                }
            }
        }
    }
    /**
     * 删除所有缓存。
     */
    public static void deleteAllDatas() {
        // Removes every row, without the per-row checks of deleteOldDatas.
        UmeDbHelper.update("delete from BoardingCardTable");
    }

    /**
     * 1.生成时间超过24小时
     * 2.版本号为空或和当前app版本不同
     * @param data
     * @return
     */
    private static boolean isOldData(BoardingCardOfflineData data) {
        boolean result = false;
        if (data != null) {
            // Worked example: a card stamped 25 hours ago is 90,000,000 ms old, which is above the
            // 86,400,000 ms limit, so it counts as old whatever its version.
            long currentMills = new Date().getTime();
            long timeStamp = 0l;
            // A null or unparsable timeStamp leaves 0. The age is then the full epoch time, which
            // marks the card old.
            try {
                timeStamp = Long.parseLong(data.timeStamp);
            } catch (Exception e) {
            }

            if (currentMills - timeStamp > (24 * 3600 * 1000)) {
                result = true;
            } else {
                // Within 24 hours a card survives only when versionCode is set and equals the
                // current app version string.
                if (data.versionCode != null) {
                    if (!data.versionCode.equals(AppUtils.getAppVersion())) {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

}
