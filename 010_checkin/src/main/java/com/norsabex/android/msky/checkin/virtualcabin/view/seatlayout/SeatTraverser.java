/*
 * Walks one row of seats and reports each real seat to a SeatListener as block 1. When the next
 * slot is missing or not a real seat, it reports the same seat again as block 2.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/**
 * 座位遍历类，最核心的方法是traverse
 */
public class SeatTraverser {
	public interface SeatListener {
		public void onSeat(int wingIndex, int blockIndex,
				CkiSeatInfo ckiSeatInfo);// wingIndex 0-n; blockIndex 1,2
	}

	private SeatListener listener;

	public void setListener(SeatListener seatDrawer) {
		this.listener = seatDrawer;
	}

	/**
	 * For example, [real, real, empty] gives (0,1), (1,1) and (1,2). The last seat has no right
	 * neighbour, so a real last seat always also gets block 2.
	 */
	public void traverse(CkiSeatInfo[] seatMap) {
		if (needIgnore(seatMap)) {
			return;
		}
		CkiSeatInfo leftSeat;
		CkiSeatInfo rightSeat;
		CkiSeatInfo curSeat;
		for (int i = 0; i < seatMap.length; i++) {
			curSeat = seatMap[i];
			leftSeat = i - 1 <= 0 ? null : seatMap[i - 1];
			rightSeat = i + 1 < seatMap.length ? seatMap[i + 1] : null;
			boolean isExist = CabinDataTraversal.getInstance().isRealSeat(
					curSeat);
			if (isExist) {
				listener.onSeat(i, 1, curSeat);
				boolean isNextExist = CabinDataTraversal.getInstance()
						.isRealSeat(rightSeat);
				if (!isNextExist) {
					listener.onSeat(i, 2, curSeat);
				}
			}
		}
	}

	/**
	 * Nothing is reported for a null or empty row or when no listener is set.
	 */
	private boolean needIgnore(CkiSeatInfo[] seatMap) {
		return null == seatMap || seatMap.length == 0 || null == listener;
	}

}
