/*
 * Wraps one offline boarding-card record: the raw JSON kept for storage plus the parsed check-in
 * data. It also holds ticket number, coupon, passenger name, a departure timestamp and the app
 * version as plain strings. Both constructors end in constructData, which re-parses jsonString, so
 * the parsed object comes from the JSON. Peer lookup reads all stored records through
 * BoardingCardAdapter.query and keeps those on the same flight date, flight number and route as
 * this one. It can then turn them, plus this record, into a de-duplicated list of cabin records.
 */
package com.braranor.android.lib.common.storage.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.adapter.BoardingCardAdapter;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.UmeDateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class BoardingCardOfflineData implements Serializable {
    /**
     * After constructData the ticket, coupon, name and timestamp fields hold empty strings instead
     * of null or empty values.
     */
    public String jsonString;
    public String tktNo;
    public String coupon;
    public String passengerName;
    public String timeStamp;
    public String versionCode;

    private S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew;

    /**
     * The string may be a response envelope or the bare check-in JSON; getS2cData tries both.
     */
    public BoardingCardOfflineData(String jsonString) {
        this.jsonString = jsonString;
        constructData();
    }

    /**
     * The data is serialised to JSON and then re-parsed by constructData, so the field holds a
     * parsed copy rather than the passed instance. Null input serialises a new empty object.
     */
    public BoardingCardOfflineData(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        if (s2cShowCkiInfoNewNew != null) {
            this.s2cShowCkiInfoNewNew = s2cShowCkiInfoNewNew;
        } else {
            s2cShowCkiInfoNewNew = new S2cShowCkiInfoNewNew();
        }

        Gson gson = new GsonBuilder().create();
        jsonString = gson.toJson(s2cShowCkiInfoNewNew);
        constructData();
    }

    public void constructData() {
        // Overwrites whatever a constructor stored. Unparseable JSON gives an empty object, so the
        // other methods need no null check on this field.
        s2cShowCkiInfoNewNew = getS2cData(jsonString);

        if (s2cShowCkiInfoNewNew == null) {
            s2cShowCkiInfoNewNew = new S2cShowCkiInfoNewNew();
        }
        // Without passenger info these fields are not read from the data; the checks below still
        // turn null or empty values into empty strings.
        if (s2cShowCkiInfoNewNew.getPassengerInfo() != null) {
            tktNo = s2cShowCkiInfoNewNew.getPassengerInfo().getTktNo();
            coupon = s2cShowCkiInfoNewNew.getPassengerInfo().getCoupon();
            passengerName = s2cShowCkiInfoNewNew.getPassengerInfo().getPassengerName();
            timeStamp = getTimeStamp(s2cShowCkiInfoNewNew);
        }

        if (TextUtils.isEmpty(tktNo)) {
            tktNo = "";
        }
        if (TextUtils.isEmpty(coupon)) {
            coupon = "";
        }
        if (TextUtils.isEmpty(passengerName)) {
            passengerName = "";
        }
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = "";
        }
        // Read from the running app on each parse, not from the JSON.
        versionCode = AppUtils.getAppVersion();
    }

    /**
     * Returns null when the field is null or nothing is stored. Otherwise it returns the stored
     * records on the same flight, which may be none. The list may include a stored copy of this
     * record, since isPeer ignores ticket and passenger.
     */
    public ArrayList<BoardingCardOfflineData> getLocalDataNeedUpdate() {
        ArrayList<BoardingCardOfflineData> result = null;
        ArrayList<BoardingCardOfflineData> peerArray = new ArrayList<>();

        if (s2cShowCkiInfoNewNew != null) {
            ArrayList<BoardingCardOfflineData> boardingCardOfflineDataArray = BoardingCardAdapter.query();
            if (!hasEmptyObject(boardingCardOfflineDataArray)) {
                // find all peer data
                for (BoardingCardOfflineData boardingCardOfflineData : boardingCardOfflineDataArray) {
                    if (isPeer(boardingCardOfflineData, this)) {
                        peerArray.add(boardingCardOfflineData);
                    }
                }
                result = peerArray;
            }
        }

        return result;
    }

    /**
     * Unlike getLocalDataNeedUpdate, this adds this record and converts all of them to cabin
     * records. A non-null result therefore holds at least this passenger's entry; the result is
     * null when nothing is stored.
     */
    public ArrayList<S2cCabinRecord> getPeerList() {
        ArrayList<S2cCabinRecord> peerList = null;
        ArrayList<BoardingCardOfflineData> peerArray = new ArrayList<>();

        if (s2cShowCkiInfoNewNew != null) {
            ArrayList<BoardingCardOfflineData> boardingCardOfflineDataArray = BoardingCardAdapter.query();
            if (!hasEmptyObject(boardingCardOfflineDataArray)) {
                // find all peer data
                for (BoardingCardOfflineData boardingCardOfflineData : boardingCardOfflineDataArray) {
                    if (isPeer(boardingCardOfflineData, this)) {
                        peerArray.add(boardingCardOfflineData);
                    }
                }
                try {
                    peerArray = (ArrayList<BoardingCardOfflineData>) peerArray.clone();
                } catch (Exception e) {
                    peerArray = new ArrayList<>();
                }

                // add self data
                peerArray.add(this);

                // construct to peer list
                peerList = constructPeerList(peerArray);
            }
        }

        return peerList;
    }

    private String getTimeStamp(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        // Joins the flight date and boarding time and parses them with the pattern yyyy-MM-dd
        // HH:mm, turning the millisecond value into a string.
        return "" + UmeDateTime.string2Millis(getTimeDesc(s2cShowCkiInfoNewNew), "yyyy-MM-dd HH:mm");
    }

    /**
     * Empty when travel info is missing; a null date or time inside it becomes the text "null" in
     * the joined string.
     */
    private String getTimeDesc(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        if (s2cShowCkiInfoNewNew != null && s2cShowCkiInfoNewNew.getCheckinTravelInfo() != null) {
            return s2cShowCkiInfoNewNew.getCheckinTravelInfo().getFlightDate() + " " + s2cShowCkiInfoNewNew.getCheckinTravelInfo().getBdTime();
        }
        return "";
    }

    /**
     * First treats the input as an envelope: reads presp, parses it as a JSON object and passes
     * its pdata string to Gson. If any step throws, the whole input is parsed directly as the
     * check-in object. If that also throws, null is returned.
     */
    private static S2cShowCkiInfoNewNew getS2cData(String jsonString) {
        S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew;
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject presp = new JSONObject(json.getString("presp"));
            String pdata = presp.getString("pdata");
            s2cShowCkiInfoNewNew = new GsonBuilder().create().fromJson(pdata, S2cShowCkiInfoNewNew.class);
        } catch (Exception e) {
            try {
                s2cShowCkiInfoNewNew = new GsonBuilder().create().fromJson(jsonString, S2cShowCkiInfoNewNew.class);
            } catch (Exception e2) {
                s2cShowCkiInfoNewNew = null;
            }
        }
        return s2cShowCkiInfoNewNew;
    }

    /**
     * A null or empty input gives an empty list; otherwise each record maps to one cabin record
     * before duplicates are dropped.
     */
    private ArrayList<S2cCabinRecord> constructPeerList(ArrayList<BoardingCardOfflineData> boardingCardArray) {
        ArrayList<S2cCabinRecord> peerList = new ArrayList<>();
        if (!hasEmptyObject(boardingCardArray)) {
            for (BoardingCardOfflineData boardingCardOfflineData : boardingCardArray) {
                peerList.add(castOfflineToPeer(boardingCardOfflineData));
            }
            peerList = (ArrayList<S2cCabinRecord>) removeDuplicate(peerList);
        }
        return peerList;
    }

    /**
     * 去除list中相同的元素
     */
    public List removeDuplicate(List list) {
        // Works in place on the list it is given and keeps the first occurrence, with equality
        // decided by the elements' equals. Walking j downward means a removal does not shift
        // entries still to be checked. Example: [A,B,A,C,B] loses index 2 in pass i=0, leaving
        // [A,B,C,B], then index 3 in pass i=1, leaving [A,B,C].
        if (!hasEmptyObject(list)) {
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 转换成s2cCabinRecord
     *
     * @param boardingCardOfflineData boardingCardOfflineData
     * @return S2cCabinRecord
     */
    private S2cCabinRecord castOfflineToPeer(BoardingCardOfflineData boardingCardOfflineData) {
        // Missing data or passenger info yields a record with no fields set instead of null, so
        // the peer list never holds null entries.
        S2cCabinRecord s2cCabinRecord = new S2cCabinRecord();
        if (boardingCardOfflineData != null && boardingCardOfflineData.s2cShowCkiInfoNewNew != null) {
            S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfoBean = boardingCardOfflineData.getS2cShowCkiInfoNewNew().getPassengerInfo();
            if (passengerInfoBean != null &&
                    (boardingCardOfflineData != null || boardingCardOfflineData.getS2cShowCkiInfoNewNew() == null)) {
                s2cCabinRecord.setTktNo(passengerInfoBean.getTktNo());
                s2cCabinRecord.setPassengerName(passengerInfoBean.getPassengerName());
                s2cCabinRecord.setCoupon(passengerInfoBean.getCoupon());
            }
        }

        return s2cCabinRecord;
    }

    private boolean isPeer(BoardingCardOfflineData first, BoardingCardOfflineData second) {
        boolean result = false;

        // A null record or null parsed data means not a peer.
        if (hasEmptyObject(first, second) ||
                hasEmptyObject(first.s2cShowCkiInfoNewNew, second.s2cShowCkiInfoNewNew)) {
            return result;
        }

        S2cShowCkiInfoNewNew.PassengerInfoBean firstPassengerInfoBean =
                first.s2cShowCkiInfoNewNew.getPassengerInfo();
        S2cShowCkiInfoNewNew.CheckInTravelInfoBean firstCheckInTravelInfoBean =
                first.s2cShowCkiInfoNewNew.getCheckinTravelInfo();

        S2cShowCkiInfoNewNew.PassengerInfoBean secondPassengerInfoBean =
                second.s2cShowCkiInfoNewNew.getPassengerInfo();
        S2cShowCkiInfoNewNew.CheckInTravelInfoBean secondCheckInTravelInfoBean =
                second.s2cShowCkiInfoNewNew.getCheckinTravelInfo();

        // Peers share flight date, flight number, departure code and destination code; passenger
        // and ticket are not compared. isStrEqual fails on empty strings, so two records that both
        // lack a flight number are not peers.
        if (!hasEmptyObject(firstPassengerInfoBean, secondPassengerInfoBean,
                firstCheckInTravelInfoBean, secondCheckInTravelInfoBean) &&
                isStrEqual(firstCheckInTravelInfoBean.getFlightDate(), secondCheckInTravelInfoBean.getFlightDate()) &&
                isStrEqual(firstCheckInTravelInfoBean.getFlightNo(), secondCheckInTravelInfoBean.getFlightNo()) &&
                isStrEqual(firstCheckInTravelInfoBean.getDeptCode(), secondCheckInTravelInfoBean.getDeptCode()) &&
                isStrEqual(firstCheckInTravelInfoBean.getDestCode(), secondCheckInTravelInfoBean.getDestCode())) {
            result = true;
        }
        return result;
    }

    private boolean isStrEqual(String str1, String str2) {
        return !hasEmptyObject(str1, str2) && str1.equals(str2);
    }

    /**
     * 判断对象是否含有空值
     *
     * @param objArray objArray
     * @return boolean
     */
    private boolean hasEmptyObject(Object... objArray) {
        // Null or zero-length varargs count as empty. Strings and collections count when empty;
        // any other object counts only when null.
        if (objArray == null || objArray.length < 1) {
            return true;
        }

        for (Object obj : objArray) {
            if (obj == null) {
                return true;
            } else if (obj instanceof Collection) {
                if (((Collection) obj).size() == 0) {
                    return true;
                }
            } else if (obj instanceof String) {
                if (TextUtils.isEmpty((String) obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    public S2cShowCkiInfoNewNew getS2cShowCkiInfoNewNew() {
        return s2cShowCkiInfoNewNew;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
