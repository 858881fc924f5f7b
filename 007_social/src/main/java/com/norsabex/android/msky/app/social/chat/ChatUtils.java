/*
 * Static chat helpers for the social module: a face-code table is loaded lazily from a raw
 * resource, account names are turned into display names, and the newest messages between the
 * logged-in user and one friend are read from the SQLite chat history table. Loading the face
 * table fills two static maps at once: faceMap (first column to second) and faceCodeMap (second
 * column to first). ChatAdapter reads faceCodeMap through getFaceCodes, so getFaces must have run
 * first, or the adapter receives null. After the first load the table is cached in static fields
 * and the resource is not read again.
 */
package com.norsabex.android.msky.app.social.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.widget.Toast;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.social.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ChatUtils {
	public static boolean loaded = false;
	public static PowerManager.WakeLock wakeLock = null;
	private static String lastKey = null;
	private static Integer count = 0;
	private static Integer index = 0;
	/**
	 * First-column-to-second-column face table; stays null until getFaces triggers the load.
	 */
	private static Map<String, String> faceMap = null; 
	/**
	 * Reverse of faceMap (second column to first), built only as a side effect of loadFaceMap, so
	 * it is null until getFaces has run.
	 */
	private static Map<String, String> faceCodeMap = null; 

	/**
	 * The first call reads the resource; later calls return the cached map without touching
	 * mContext.
	 */
	public static Map<String, String> getFaces(final Context mContext) {
		if (ChatUtils.faceMap == null) {
			 ChatUtils.faceMap = loadFaceMap(mContext, R.raw.face);
		}		
		return ChatUtils.faceMap;
	}
	/**
	 * Returns null when getFaces has never been called, since only loadFaceMap assigns this map.
	 */
	public static Map<String, String> getFaceCodes() {
		return ChatUtils.faceCodeMap;
	}
	/*
	 * 加载face资源，每行格式：键|值
	 * 返回 键->值 的Map，同时建立 值->键 的反向Map
	 */
	private static Map<String, String> loadFaceMap(final Context mContext, final int resid) {
		final Map<String, String> result = new HashMap<String, String>();
		// The reverse map is replaced rather than cleared, so it always matches the map this call
		// returns.
		ChatUtils.faceCodeMap = new HashMap<String, String>();
		InputStream inputStream = null;
		try {
			inputStream = mContext.getResources().openRawResource(resid);
		} catch (Exception e) {
			Toast.makeText(mContext, "读取表情文件失败", Toast.LENGTH_LONG).show();
			e.printStackTrace();
			System.out.println(e.toString());
		}
		final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		final BufferedReader reader = new BufferedReader(inputStreamReader);
		String line;
		StringTokenizer tokens;
		String key, value;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line must hold at least key|value; a line with fewer tokens makes nextToken
				// throw NoSuchElementException, which the IOException handler below does not
				// catch. Tokens after the second are ignored.
				tokens = new StringTokenizer(line, "|");
				key = tokens.nextToken().trim();
				value = tokens.nextToken().trim();				
				result.put(key, value);
				// On duplicate keys the later line wins in result; on duplicate values the later
				// line's key wins here.
				ChatUtils.faceCodeMap.put(value, key);
			}
			reader.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		SystemLog.debug("Utils", ChatUtils.faceCodeMap.toString());
		SystemLog.debug("Utils", result.toString());

		return result;
	}
	/*
	 * 返回显示用姓名
	 */
	public static String toDisplayName(String friendName) {
		int atIndex = friendName.indexOf('@');
		
		if (friendName.startsWith("and_") || friendName.startsWith("ios_") ) {
			friendName = "访客";
		} else if (atIndex == -1) {
			// 没有@时只替换管理员账号
			if ("umetripadmin".equals(friendName)) {
				friendName = "航旅助手";
			}
		} else {
			// 取@之前的部分
			friendName = friendName.substring(0, atIndex);
			if ("umetripadmin".equals(friendName)) {
				friendName = "航旅助手";
			}
		}
		return friendName;
	}
	/**
	 * Sets the paging counters back to zero and lastKey to an empty string (its initial value is
	 * null).
	 */
	public static void reset() {
		ChatUtils.index = 0;
		ChatUtils.count = 0;
		ChatUtils.lastKey = "";
	}
	/**
	 * 加载聊天记录
	 * @param friendId 好友ID
	 * @param index 读取记录的位置,index 越大往前读取越多
	 * @return 聊天记录列表
	 */
	public static ArrayList<IMChatInfoBean> loadChatHistory(String friendId,int index,final Context context)
	{
		// Both directions of the conversation are fetched newest first, with a row limit of index
		// * 6. Example: index 3 binds "18" and returns at most the 18 latest messages, and index 0
		// binds "0" and returns none. The list keeps the newest-first order; nothing here reverses
		// it.
		SQLiteDatabase db = UmeDbHelper.getDb();
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("FRIEND_ID,");
		sql.append("NICK_NAME,");
		sql.append("CHAT_FROM,");
		sql.append("CHAT_TO,");
		sql.append("CHAT_DATE,");
		sql.append("CHAT_MESSAGE");
		sql.append(" FROM ");
		sql.append(SqliteChatAdapter_new.IM_CHAT_HISTORY_TAB);
		sql.append(" WHERE (CHAT_FROM = ?");
		sql.append(" AND CHAT_TO = ?)");
		sql.append(" OR (CHAT_FROM = ?");
		sql.append(" AND CHAT_TO = ?)");
		sql.append(" ORDER BY CHAT_DATE DESC");
		sql.append(" LIMIT 0,?");
		
		String friendID_Param = friendId;
		String currentLoginName_Param = User.getCurrentXMPPLoginName(context);
		String limit_param = String.valueOf(index * 6);
		Cursor c = null;
		ArrayList<IMChatInfoBean> listData = new ArrayList<IMChatInfoBean>();
		try {
			// Argument order matches the placeholders: friend-to-me pair, then me-to-friend pair,
			// then the limit.
			c = db.rawQuery(sql.toString(), new String[] { friendID_Param, currentLoginName_Param,currentLoginName_Param, friendID_Param,limit_param });

			while (null != c && c.moveToNext()) {
				IMChatInfoBean chatInfoBean = new IMChatInfoBean();

				chatInfoBean.setFriendId(c.getString(c.getColumnIndex("FRIEND_ID")));
				chatInfoBean.setNickName(c.getString(c.getColumnIndex("NICK_NAME")));
				chatInfoBean.setChatFrom(c.getString(c.getColumnIndex("CHAT_FROM")));
				chatInfoBean.setChatTo(c.getString(c.getColumnIndex("CHAT_TO")));
				chatInfoBean.setChatDate(c.getString(c.getColumnIndex("CHAT_DATE")));
				chatInfoBean.setChatMessage((c.getString(c.getColumnIndex("CHAT_MESSAGE"))));
				
				SystemLog.i("testTextRecord","CHAT_FROME = " +c.getString(c.getColumnIndex("CHAT_FROM")));
				SystemLog.i("testTextRecord","CHAT_TO = "+ c.getString(c.getColumnIndex("CHAT_TO")));
				SystemLog.i("testTextRecord","==========================================");
				
				listData.add(chatInfoBean);
 
			}
		} catch (Exception e) {
			// Any failure is only logged, and the rows read before it are still returned.
			SystemLog.error("getTextRecord", e.toString());
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			if (null != c) {
				c.close();
			}
		}
		return listData; 
	}
}
