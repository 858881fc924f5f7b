/*
 * Carries a server-to-client friends snapshot: a list of contact stubs plus the user's own
 * distance total, rank and a timestamp, and a separate friend distance total. Each field is read
 * and written only through its plain getter and setter, and no value is checked or derived from
 * another.
 */
package com.norsabex.android.msky.app.social.friend.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFriendsStub;

import java.io.Serializable;

public class S2cFriendsContact implements S2cParamInf ,Serializable{
	//朋友公斤里数
		private long friendFlyKilos;
		//我的公斤里数
		private long userFlyKilos;
		//我的公里排名
		private int userPos;
		//时间戳
		private long timeStamp;
		//用户列表
		private S2cFriendsStub [] contacts;
		/**
		 * Stored on its own and never derived from the contacts array, so the two can disagree if
		 * a caller sets only one of them.
		 */
		private int friendsNum;
		public long getFriendFlyKilos() {
			return friendFlyKilos;
		}
		public void setFriendFlyKilos(long friendFlyKilos) {
			this.friendFlyKilos = friendFlyKilos;
		}
		public long getUserFlyKilos() {
			return userFlyKilos;
		}
		public void setUserFlyKilos(long userFlyKilos) {
			this.userFlyKilos = userFlyKilos;
		}
		public int getUserPos() {
			return userPos;
		}
		public void setUserPos(int userPos) {
			this.userPos = userPos;
		}
		public long getTimeStamp() {
			return timeStamp;
		}
		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}
		public S2cFriendsStub[] getContacts() {
			return contacts;
		}
		public void setContacts(S2cFriendsStub[] contacts) {
			this.contacts = contacts;
		}
		public int getFriendsNum() {
			return friendsNum;
		}
		public void setFriendsNum(int friendsNum) {
			this.friendsNum = friendsNum;
		}
		
}
