/*
 * Singleton that keeps per-seat state records for the passengers choosing seats in the virtual
 * cabin and reports changes to a SeatSelectListener. init wipes all state and installs the cabin
 * data, listener and person list. It also builds a SeatDisplayHelper bound to this instance, and
 * refreshSeats then writes records from each person's reserved and preselected seat numbers.
 * Records sit in an insertion-ordered map keyed by seat position, each pairing a person with an
 * integer flag: selections write 1, reservations 3 and restored seats 4. currentIndex marks the
 * person whose turn it is and advances cyclically after each selection made through the touch
 * path.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.text.TextUtils;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatInfoChecks;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatStatusRecord;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 座位管理类
 * 
 * 
 */
public class SeatManager implements CabinSeatController {

    /**
     * Optional; when null, the helper's book flag is false and touch tips carry no cabin
     * description.
     */
    private CabinDesc cabinDesc;
    
    /**
     * Rebuilt on every init; bindSeatBitmaps dereferences it, so touch tips need init to have run
     * first.
     */
    private SeatDisplayHelper displayHelper;
    /**
     * Receives select, unselect, reservation and tip callbacks; reserveSeat, selectSeatRecord and
     * both unselect paths call it without a null check.
     */
    private CkiAllCabinView.SeatSelectListener seatSelectListener;
    /**
     * 当前可选座位的人。
     */
    private List<CheckInPersonBean> persons = new ArrayList<CheckInPersonBean>();

    /**
     * 所有座位数据。
     */
    private HashMap<String, List<CkiSeatInfo[][]>> cabinSeatMap;
    /**
     * 座位数据
     */
    private HashMap<SeatPositionDesc, SeatStatusRecord> seatRecords = new LinkedHashMap<SeatPositionDesc, SeatStatusRecord>();

    /**
     * 座位是否可选
     */
    private boolean seatSelectable = true;

    /**
     * 当前需要分配座位的人，和persons有关
     */
    private int currentIndex = 0;

    /**
     * 设置当前需要分配座位的人的序号
     *
     */
    public void setCurrentIndex(int currentIndex) {
        // No bounds check here; deselectSeat ignores an index at or past the list size, while
        // getCurrentSeatInfo reads it directly.
        this.currentIndex = currentIndex;
    }

    /**
     * volatile pairs with the double-checked locking below so no thread observes a partly
     * constructed instance.
     */
    private static volatile SeatManager instance;

    public static SeatManager getInstance() {
        // Checked once without the lock and again inside it, so two threads racing past the first
        // check still create only one instance.
        if (instance == null) {
            synchronized (SeatManager.class) {
                if (instance == null) {
                    instance = new SeatManager();
                }
            }
        }
        return instance;
    }

    private SeatManager() {
    }

    /**
     * 重置所有数据
     */
    private void reset() {
        // Only init calls this, right before it reassigns each field, so the nulls here never
        // survive a completed init.
        cabinDesc = null;
        seatSelectable = true;
        cabinSeatMap = null;
        seatRecords = null;
        currentIndex = 0;
        persons = null;
        seatSelectListener = null;
        displayHelper = null;
    }

    public void init(CabinDesc cabinDesc, HashMap<String, List<CkiSeatInfo[][]>> cabinSeatMap,
                     Map<String, String> seatTypeNames,
                     CkiAllCabinView.SeatSelectListener seatSelectListener, List<CheckInPersonBean> persons) {
    	
    	reset();
    	
        this.cabinDesc = cabinDesc;
        this.cabinSeatMap = cabinSeatMap;
        // A fresh LinkedHashMap: its insertion order drives getSeatOfPerson's scan and
        // getLastRecord, and re-putting an existing key keeps the key's original slot.
        this.seatRecords = new LinkedHashMap<SeatPositionDesc, SeatStatusRecord>();
        if (persons == null) {
            this.persons = new ArrayList<CheckInPersonBean>();
        } else {
            this.persons = persons;
        }
        displayHelper = new SeatDisplayHelper(cabinSeatMap, this);
        // The book flag only changes the tip wording in the helper.
        displayHelper.setBook(cabinDesc != null && cabinDesc.isBook());
        displayHelper.setSeatTypeNames(seatTypeNames);
        // Assigned before setPersons because refreshSeats calls reserveSeat, which calls
        // onReservePersonPut on this listener.
        this.seatSelectListener = seatSelectListener;
        setPersons(this.persons);
    }

    private void setPersons(List<CheckInPersonBean> persons) {
        this.persons = persons;
        refreshSeats();
    }

    /**
     * Clears the shared list in place, so a list the caller passed to init is emptied too.
     */
    public void clearSeats() {
        persons.clear();
        seatRecords.clear();
    }

    /**
     * A null position or a cleared record map gives null instead of a lookup.
     */
    private SeatStatusRecord getSeatRecordIfValid(SeatPositionDesc seatPositionDesc) {
        if (seatRecords == null || seatPositionDesc == null) {
            return null;
        } else {
            return seatRecords.get(seatPositionDesc);
        }
    }

    /**
     * 判断座位是否具有对应的状态
     *
     * @param seatPositionDesc 座位位置信息
     * @param i                座位状态
     * @return 存在返回true，否则返回false
     */
    public boolean isSeatInState(SeatPositionDesc seatPositionDesc, int i) {
        // A null position, a missing record or a different flag all give false. Example: after
        // reserveSeat the flag is 3, so isSeatInState(p, 3) is true and isSeatInState(p, 1) is
        // false.
        SeatStatusRecord seatStatusRecord = getSeatRecordIfValid(seatPositionDesc);
        return seatStatusRecord != null && seatStatusRecord.getSeatTouchFlag() == i;
    }

    /**
     * 座位是否被预留-具体见关于预留座位的说明
     *
     * @param seatPositionDesc
     * @return
     */
    @Override
    public boolean isSeatReserved(SeatPositionDesc seatPositionDesc) {
        // Seats that SeatInfoChecks rejects are never reserved. A selectable seat counts as
        // reserved when it has no record at all, or when its record's flag is 2.
        if (SeatInfoChecks.isSelectableSeat(CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc))) {
            return isSeatRecorded(seatPositionDesc) ? isSeatInState(seatPositionDesc, 2) : true;
        } else {
            return false;
        }
    }

    /**
     * 人是否没有预留座位
     *
     * @param checkInPersonBean
     * @return 没有返回true，否则返回false
     */
    public boolean hasNoReservedSeat(CheckInPersonBean checkInPersonBean) {
        // A null person reports false, the same answer as a person with a reservation, which makes
        // deselectSeat return early.
        if (checkInPersonBean == null) {
            return false;
        }
        // A null or empty reservedSeatNum both count as having no reservation.
        return TextUtils.isEmpty(checkInPersonBean.reservedSeatNum);
    }

    /**
     * 获取人所在的座位
     *
     * @param checkInPersonBean
     * @return 没有座位返回null
     */
    public SeatPositionDesc getSeatOfPerson(CheckInPersonBean checkInPersonBean) {
        if (checkInPersonBean == null) {
            return null;
        }
        // Linear scan in insertion order that returns the first position whose record's person
        // equals the argument, so a person recorded twice resolves to the earlier-inserted entry.
        if (seatRecords != null) {
            for (Map.Entry<SeatPositionDesc, SeatStatusRecord> seatPositionDescSeatStatusRecordEntry : seatRecords
                    .entrySet()) {
                SeatStatusRecord seatStatusRecord = seatPositionDescSeatStatusRecordEntry.getValue();
                if (seatStatusRecord == null) {
                    continue;
                }
                if (checkInPersonBean.equals(seatStatusRecord.getSelectedPerson())) {
                    return seatPositionDescSeatStatusRecordEntry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * 人是否有座位（是否有放置到座位或者预留座位）
     * 
     * 
     * @param checkInPersonBean
     * @return 有座位返回true，否则返回false
     */
    public boolean hasSeatForPerson(CheckInPersonBean checkInPersonBean) {
        return getSeatOfPerson(checkInPersonBean) != null;
    }

    /**
     * 座位是否已经被放置人或者预留座位
     *
     * @param seatPositionDesc
     * @return 有人返回true，否则返回false
     */
    public boolean isSeatRecorded(SeatPositionDesc seatPositionDesc) {
        if (seatRecords == null) {
            return false;
        }
        return seatRecords.containsKey(seatPositionDesc);
    }

    /**
     * 获取座位位置对应的人
     *
     * @param seatPositionDesc
     * @return
     */
    @Override
    public CheckInPersonBean getSeatPassenger(SeatPositionDesc seatPositionDesc) {
        if (seatRecords == null) {
            return null;
        }
        SeatStatusRecord seatStatusRecord = seatRecords.get(seatPositionDesc);
        return seatStatusRecord == null ? null : seatStatusRecord.getSelectedPerson();
    }

    /**
     * 座位是否可选
     *
     * @param seatPositionDesc
     * @return
     */
    @Override
    public boolean isSeatSelectable(SeatPositionDesc seatPositionDesc) {
        // Flag 1 is what selectSeatRecord and markSelected write.
        return isSeatInState(seatPositionDesc, 1);
    }

    /**
     * 判断当前座位是否被占位
     *
     * @param seatPositionDesc 座位位置信息
     * @return
     */
    @Override
    public boolean isSeatOccupied(SeatPositionDesc seatPositionDesc) {
        // Flag 3 is what reserveSeat writes.
        return isSeatInState(seatPositionDesc, 3);
    }

    /**
     * 判断是否人是否已经选择座位完毕
     *
     * @param checkInPersonBean
     * @return
     */
    public boolean isPersonReserved(CheckInPersonBean checkInPersonBean) {
        // A person with no seat passes a null position, which isSeatInState turns into false.
        return isSeatInState(getSeatOfPerson(checkInPersonBean), 3);
    }

    /**
     * 判断是否全部人都选择完毕
     *
     * @return
     */
    public boolean isAllPersonsSeated() {
        // An empty list gives true. A person with only a reservedSeatNum counts as seated even if
        // no record could be placed for it.
        for (CheckInPersonBean person : persons) {
            if (!hasSeatOrReserved(person)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 座位是否被禁选
     *
     * @param seatPositionDesc
     * @return
     */
    @Override
    public boolean isSeatLocked(SeatPositionDesc seatPositionDesc) {
        // Flag 4 is written by markOccupied through restoreSeat.
        return isSeatInState(seatPositionDesc, 4);
    }

    /**
     * 下一个需要分配座位的人是否已有座位
     *
     * @return 已有座位返回true，否则false
     */
    @Override
    public boolean hasSelection() {
        // Example: with three persons and currentIndex 2, the next index wraps to 0; an empty list
        // gives -1 and so false.
        int nextPersonIndex = nextPersonIndex(currentIndex);
        if (nextPersonIndex < 0) {
            return false;
        }
        return hasSeatForPerson(persons.get(nextPersonIndex));
    }

    /**
     * 为当前需要分配座位的人选择指定座位，已有座位时先清除原座位
     *
     * @param seatPositionDesc
     */
    @Override
    public void deselectSeat(SeatPositionDesc seatPositionDesc) {
        // Places the current person on the given seat. Persons with a reservedSeatNum are left
        // untouched, and nothing happens while selection is disabled.
        if (!seatSelectable) {
            return;
        }
        if (persons == null || currentIndex >= persons.size()) {
            return;
        }
        if (persons == null) {
            return;
        }
        CheckInPersonBean checkInPersonBean = persons.get(currentIndex);
        if (!hasNoReservedSeat(checkInPersonBean)) {
            return;
        }

        // The old record is removed before the new one is put, so a person never holds two
        // records; both branches end in selectSeatRecord, which advances currentIndex.
        if (hasSeatForPerson(checkInPersonBean)) {
            unselectPersonSeat(checkInPersonBean);
            selectSeatRecord(checkInPersonBean, seatPositionDesc);
        } else {
            selectSeatRecord(checkInPersonBean, seatPositionDesc);
        }
    }

    /**
     * 获取座位描述实例中座位状态
     *
     * @param seatPositionDesc
     * @return
     */
    public SeatStatusRecord getSeatRecord(SeatPositionDesc seatPositionDesc) {
        if (seatRecords == null || seatPositionDesc == null) {
            return null;
        } else {
            return seatRecords.get(seatPositionDesc);
        }
    }

    /**
     * 获取下一个人的序号
     *
     * @param i 当前人的序号
     * @return 新人的序号
     */
    private int nextPersonIndex(int i) {
        // Wraps past the end: with 4 persons, i = 3 gives 0 and i = 1 gives 2; an empty list gives
        // -1.
        if (!(persons == null | persons.isEmpty())) {
            if (i + 1 < persons.size()) {
                i = i + 1;
            } else {
                i = 0;
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * 选择指定人的座位
     *
     * @param person
     * @param seatPositionDesc
     */
    private void selectSeatRecord(CheckInPersonBean person, SeatPositionDesc seatPositionDesc) {
        if (!seatSelectable) {
            return;
        }
        SeatStatusRecord seatStatusRecord = new SeatStatusRecord(person, seatPositionDesc, 1);
        // put replaces any record already at this position, so another person's record there is
        // dropped without an unselect callback.
        seatRecords.put(seatPositionDesc, seatStatusRecord);
        // The listener receives the index after advancing, which points at the next person's turn.
        currentIndex = nextPersonIndex(currentIndex);
        seatSelectListener.onSelectSeat(currentIndex, person, seatPositionDesc);
    }

    /**
     * 添加人员
     *
     * @param person       添加的人
     */
    public void addPerson(CheckInPersonBean person) {
        if (persons == null) {
            return;
        }
        // Duplicates by equals are not added, but refreshSeats runs either way and calls
        // reserveSeat again for every reserved person, so onReservePersonPut fires again for each.
        int index = persons.indexOf(person);
        if (index < 0) {
            persons.add(person);
        }
        refreshSeats();
    }

    /**
     * 删除座位上的人
     *
     * @param person       删除的人
     */
    public void removePerson(CheckInPersonBean person) {
        // The seat is freed while the person is still listed. If the person had no seat, the
        // listener is still called, with a null position.
        unselectPersonSeat(person);
        persons.remove(person);
    }

    /**
     * 取消指定座位的选择
     *
     * @param seatPositionDesc
     */
    @Override
    public void selectSeat(SeatPositionDesc seatPositionDesc) {
        // Removes the record at this position and notifies the listener. It expects a recorded
        // seat, because the person is read from that record. The index sent to the listener is
        // first clamped to the last person.
        SeatStatusRecord seatStatusRecord = getSeatRecord(seatPositionDesc);
        CheckInPersonBean checkInPersonBean = seatStatusRecord.getSelectedPerson();
        seatRecords.remove(seatPositionDesc);
        seatSelectListener.onUnselectedSeat(getClampedIndex(), checkInPersonBean, seatPositionDesc);
    }

    /**
     * 清除人的座位选择
     *
     * @param person       删除的人
     *
     */
    public void unselectPersonSeat(CheckInPersonBean person) {
        SeatPositionDesc seatPositionDesc = getSeatOfPerson(person);
        seatRecords.remove(seatPositionDesc);
        // Passes currentIndex as it stands, without the clamping that selectSeat applies.
        seatSelectListener.onUnselectedSeat(currentIndex, person, seatPositionDesc);
    }

    /**
     * 将人放置到预留座位
     *
     * @param checkInPersonBean 预留座位的人
     * @param seatPositionDesc
     */
    public void reserveSeat(CheckInPersonBean checkInPersonBean, SeatPositionDesc seatPositionDesc) {
        SeatStatusRecord seatStatusRecord = new SeatStatusRecord(checkInPersonBean, seatPositionDesc,
                                                                 3);
        // Null or invalid positions are skipped silently, so no record and no callback result.
        if (seatPositionDesc == null) {
            return;
        }
        if (!seatPositionDesc.isValid()) {
            return;
        }
        seatRecords.put(seatPositionDesc, seatStatusRecord);
        // Notifies on every call, including the repeated ones that come from refreshSeats.
        seatSelectListener.onReservePersonPut(checkInPersonBean);
    }

    /**
     * 记录人已选择的座位
     *
     * @param person       选择座位的人
     * @param seatPositionDesc
     */
    private void markSelected(CheckInPersonBean person, SeatPositionDesc seatPositionDesc) {
        // Unlike selectSeatRecord, this ignores seatSelectable and neither advances currentIndex
        // nor notifies the listener.
        SeatStatusRecord record = new SeatStatusRecord(person, seatPositionDesc, 1);
        seatRecords.put(seatPositionDesc, record);
    }

    private void markOccupied(CheckInPersonBean checkInPersonBean, SeatPositionDesc seatPositionDesc) {
        SeatStatusRecord seatStatusRecord = new SeatStatusRecord(checkInPersonBean, seatPositionDesc,
                4);
        // Overwrites any record at the position with flag 4, without a listener call.
        seatRecords.put(seatPositionDesc, seatStatusRecord);
    }

    /**
     * 回调触摸座位时的提示信息
     *
     * @param seatBitmapCache
     * @param seatPositionDesc
     */
    @Override
    public void bindSeatBitmaps(SeatBitmapCache seatBitmapCache, SeatPositionDesc seatPositionDesc) {
        // Without a listener there is nobody to receive tips, so nothing is computed.
        if (seatSelectListener == null) {
            return;
        }
        int seatBottomResId = displayHelper.getSeatBackgroundColor(seatBitmapCache, seatPositionDesc);
        CkiSeatInfo seatInfo = displayHelper.getSeatInfo(seatPositionDesc);
        String seatTip = displayHelper.getSeatTip(seatPositionDesc);
        // Tips are valid only when the seat has cabin data and a background was resolved; for
        // example, a free seat whose type matches neither the blue code nor the blocked codes gets
        // -1 and invalid tips.
        boolean hasSeatInfo = seatInfo != null && seatBottomResId != -1;
        SeatTipsType seatTipsType = new SeatTipsType(seatBottomResId, seatInfo, seatTip);
        seatTipsType.setTipsValid(hasSeatInfo);
        seatTipsType.setSeatTypeOccupy(isSeatTypeOccupy(seatPositionDesc));
        if (cabinDesc != null) {
            seatTipsType.setCabinDesc(cabinDesc);
        }
        seatTipsType.setSeatLocked(isSeatLocked(seatPositionDesc));
        seatSelectListener.onTouchTips(seatTipsType);
    }

    /**
     * 座位类型是否为不可选类型
     *
     * @param seatPositionDesc
     * @return
     */
    private boolean isSeatTypeOccupy(SeatPositionDesc seatPositionDesc) {
        CkiSeatInfo seatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
        boolean isSeatTypeOccupy = false;
        if (seatInfo != null) {
            // Only "C" and "J" count here, a narrower set than the helper's blocked-background
            // codes.
            isSeatTypeOccupy = "C".equals(seatInfo.getSeatType());
            isSeatTypeOccupy = isSeatTypeOccupy || "J".equals(seatInfo.getSeatType());
        }
        return isSeatTypeOccupy;
    }

    @Override
    public void clearSelection() {
        if (seatSelectListener != null) {
            // A tip with no background, no seat and empty text clears whatever the listener is
            // showing.
            SeatTipsType seatTipsType = new SeatTipsType(-1, null, "");
            seatSelectListener.onTouchTips(seatTipsType);
        }
    }

    public int indexOfPerson(CheckInPersonBean person) {
        // Compares with equals rather than identity, as getSeatOfPerson does.
        if (persons == null || persons.isEmpty() || person == null) {
            return -1;
        }
        for (int i = 0; i < persons.size(); i++) {
        	//根据人对象
            if (person.equals(persons.get(i))) {
            	//满足则索引下标
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取座位上的人的序号
     * @param seatPositionDesc
     * @return 座位上没有人返回-1
     */
    @Override
    public int getSeatState(SeatPositionDesc seatPositionDesc) {
        // Returns the occupant's position in persons: -1 when the seat has no record or when the
        // occupant is no longer listed.
        SeatStatusRecord seatStatusRecord = seatRecords.get(seatPositionDesc);
        return seatStatusRecord == null ? -1 : indexOfPerson(seatStatusRecord.getSelectedPerson());
    }

    public int getClampedIndex() {
        // Also writes the clamped value back. With 2 persons and currentIndex 2 it becomes 1; with
        // an empty list it becomes -1.
        if (currentIndex >= persons.size()) {
            currentIndex = persons.size() - 1;
        }
        return currentIndex;
    }

    public String getSeatNumOf(CheckInPersonBean checkInPersonBean) {
        CkiSeatInfo seatInfo = getSeatInfoOf(checkInPersonBean);
        return seatInfo != null ? seatInfo.getSeatNum() : null;
    }

    public CkiSeatInfo getSeatInfoOf(CheckInPersonBean checkInPersonBean) {
        // Returns null at the first null record reached, even if a later record would match.
        for (SeatPositionDesc seatPositionDesc : seatRecords.keySet()) {
            SeatStatusRecord record = seatRecords.get(seatPositionDesc);
            if (record == null) {
                return null;
            }
            if (checkInPersonBean.equals(record.getSelectedPerson())) {
                CkiSeatInfo seatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
                if (seatInfo == null) {
                    return null;
                }
                // Returns a new object holding only the seat number, symbol, type and description,
                // so a caller editing it leaves the cabin data's seat unchanged.
                CkiSeatInfo copy = new CkiSeatInfo();
                copy.setSeatNum(seatInfo.getSeatNum());
                copy.setSeatSymbol(seatInfo.getSeatSymbol());
                copy.setSeatType(seatInfo.getSeatType());
                copy.setDescription(seatInfo.getDescription());
                return copy;
            }
        }
        return null;
    }

    /**
     * 获取当前人的座位数据
     *
     * @return 当前人的座位数据
     */
    public CkiSeatInfo getCurrentSeatInfo() {
        // Requires currentIndex to be a valid index into persons.
        return getSeatInfoOf(persons.get(currentIndex));
    }

    public List<CheckInPersonBean> getPersons() {
        return persons;
    }

    /**
     * 获取所有人的座位号
     *
     * @return 座位号列表
     */
    public List<SeatBean> getSeatBeans() {
        List<SeatBean> seatBeans = new ArrayList<SeatBean>();
        // One bean per person in list order. seatNo comes from the recorded seat, falls back to
        // reservedSeatNum, and is otherwise null.
        for (CheckInPersonBean checkInPersonBean : persons) {
            SeatBean seatBean = new SeatBean();
            seatBean.name = checkInPersonBean.getName();
            if (hasSeatOrReserved(checkInPersonBean)) {
                CkiSeatInfo seatInfo = getSeatInfoOf(checkInPersonBean);
                String reserverdSeatNum = checkInPersonBean.getReservedSeatNum();
                if (seatInfo == null) {
                    seatBean.setSeatNo(reserverdSeatNum);
                } else {
                    seatBean.setSeatNo(seatInfo.getSeatNum());
                }
            } else {
                seatBean.setSeatNo(null);
            }
            seatBeans.add(seatBean);
        }
        return seatBeans;
    }

    /**
     * 判断checkInPersonBean是否有座位或有预留座位
     *
     * @param checkInPersonBean
     * @return
     */
    public boolean hasSeatOrReserved(CheckInPersonBean checkInPersonBean) {
        // Needs a non-null person: when no seat is found, the reserved number is read from the
        // person directly.
        return getSeatOfPerson(checkInPersonBean) != null ||
               !TextUtils.isEmpty(checkInPersonBean.getReservedSeatNum());
    }

    /**
     * 设置座位是否可选
     *
     * @param seatSelectable 可选择座位
     */
    public void setEnabled(boolean seatSelectable) {
        // Affects only deselectSeat and selectSeatRecord; reservations, refreshSeats and
        // restoreSeat write records regardless.
        this.seatSelectable = seatSelectable;
    }

    /**
     * 根据人的预留座位和预选座位记录座位状态
     * 
     * 
     */
    public void refreshSeats() {
        // Runs on init and after every addPerson, replaying all reservations each time.
        if (persons == null){
            return;
        }
        for (CheckInPersonBean person : persons) {
            if (person == null) {
                continue;
            }
            String reservedSeatNum = person.getReservedSeatNum();
            if (!TextUtils.isEmpty(reservedSeatNum)) {
            	
                // The reservation is written first, so the preselected seat below applies only
                // when no record holds this person yet. A person with both numbers keeps the
                // reservation if its position was valid.
                reserveSeat(person, CabinDataTraversal.getInstance().findSeatByNumber(reservedSeatNum));
            } 
		  //预选座
		  if(!TextUtils.isEmpty(person.getInitSeatNum()) && !hasSeatForPerson(person)){
			  // Records flag 1 quietly: no change to currentIndex and no listener call.
			  markSelected(person, CabinDataTraversal.getInstance().findSeatByNumber(person.getInitSeatNum()));
		  }
        }
    }

    /**
     * 还原座位
     *
     * @param person
     */
    public void restoreSeat(CheckInPersonBean person) {
    	//获取人的座位编码
        String seatNum = person.getSeatNo();
        //获取对应的座位数据
        SeatPositionDesc seatInfoDesc = CabinDataTraversal.getInstance().findSeatByNumber(seatNum);
        //还原座位状态
        markOccupied(person, seatInfoDesc);
    }

    public SeatStatusRecord getLastRecord() {
        // An empty person list gives null even if records remain.
        if (persons == null || persons.isEmpty()) {
            return null;
        }
        SeatPositionDesc lastSeatDesc = null;
        // Walks every key to reach the last one in insertion order.
        for (SeatPositionDesc seatPositionDesc : seatRecords.keySet()) {
        	//获取最后一个对应的座位详细数据
            lastSeatDesc = seatPositionDesc;
        }
        if (lastSeatDesc != null) {
        	//获取座位状态实例
            return getSeatRecord(lastSeatDesc);
        } else {
            return null;
        }
    }

    public CkiSeatInfo getLastSeatInfo() {
        // Requires at least one record, since the last record is dereferenced directly.
        return getSeatInfoOf(getLastRecord().getSelectedPerson());
    }

    public CheckInPersonBean getFirstPerson() {
        // Requires a non-empty person list.
        return persons.get(0);
    }
}
