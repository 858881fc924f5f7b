package com.braranor.android.lib.common.storage.adapter;

import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.umehttp.store.MmkvStore;

/**
 * 配置信息表
 */

public class SqliteConfigAdapter {
	
	private SqliteConfigAdapter(){
		
	}
	
	/**
	 * Cached cUUID; an empty string means not yet loaded. getMskySysInfo, getcUUID and updateCUUID
	 * keep it here.
	 */
	private static String uuid = "";
	
	/** Cached value of the "uuid" key, kept by updateUUID; empty until then. */
	private static String uuidKey = "";
	
	/**
	 * Returns 0 when the key is missing or its value is not an integer. A null value also throws
	 * NumberFormatException, so it falls back to 0 as well.
	 */
	public static int queryInt(String kyname) {
		String value = query(kyname);
		
		int ret = 0;
		try {
			ret = Integer.valueOf(value);
		} catch(NumberFormatException e) {
			
		}
		
		return ret;
	}
	
	/**
	 * Same rule as queryInt: a missing or non-numeric value gives 0.
	 */
	public static long queryLong(String kyname) {
		String value = query(kyname);
		
		long ret = 0;
		try {
			ret = Long.valueOf(value);
		} catch(NumberFormatException e) {
			
		}
		
		return ret;
	}
	
	/**
	 * 根据key查询value值
	 * @param kyname
	 * @return
	 */
	private static String query(String kyname){
		String qry = "select value from mskyconfig where keyname = ?";
		return UmeDbHelper.selectString(qry, new String[]{kyname});
	}
	
	/**
	 * 根据key 判断key值是否存在
	 * @param key
	 * @return
	 */
	private static boolean isExist(String key) {
		return UmeDbHelper.selectInt("select count(*) from mskyconfig where keyname=?", new String[] {key}) > 0;
	}
   
	/**
	 * 更新mskyconfig表 key值得内容
	 * @param key
	 * @param value
	 */
	private static void update(String key, String value){
		String sql = "update mskyconfig set value = ? where keyname = ?";
		UmeDbHelper.execSQL(sql, new Object[]{value, key});
	}
	
	private static void updateInt(String key, int value) {
		update(key, String.valueOf(value));
	}
	
	private static void updateLong(String key, long value) {
		update(key, String.valueOf(value));
	}
	
	/**
	 *  插入对应key和value的值
	 * @param key
	 * @param value
	 */
	private static void insert(String key, String value){
		// The values are positional, so the table's columns must be the key name followed by the
		// value.
		String sql = "insert into mskyconfig values(?, ?)";
		UmeDbHelper.execSQL(sql, new Object[]{key, value});
	}

	
	/**
	 * Loads cUUID from the database once. If it is absent there, this counts as a first install
	 * and the id is read from the key file instead.
	 */
	public static void getMskySysInfo(){
		if(TextUtils.isEmpty(uuid)){
			uuid = query("cUUID");
			//如果uuid未存入数据中，则认为是首次安装，读取先前保存在文件中的cUUID
			if (TextUtils.isEmpty(uuid)) {
				UmeSystem.isFirstInstall=true;
				AppSession.needPrivacyDeclaration = true;
				uuid = UmeFiles.readKey(UmeFiles.getKeyFilePath());
			}
		}
		// The id and the active sid are pushed into UmeSystem only when the MMKV store has none,
		// so an existing MMKV value always wins.
		if (!TextUtils.isEmpty(uuid)&&TextUtils.isEmpty(MmkvStore.getInstance(UmeSystem.getApp()).getCuuid())){
			UmeSystem.setcUUID(uuid);
		}
		if(!TextUtils.isEmpty(SqliteUserInfoAdapter.getActiveSid())&&TextUtils.isEmpty(MmkvStore.getInstance(UmeSystem.getApp()).getSid())) {
			UmeSystem.setSid(SqliteUserInfoAdapter.getActiveSid());
		}
		CountlyHelper.addCrashLog("uuid:"+uuid);
	}
	
	
	/**
	 * 获取uuid值，存在uuidKey变量中
	 * @return
	 */
	public static String getUUID(){
		// If the cache is set, this returns it. Otherwise it reads the "uuid" key and does not cache
		// the result.
		if(TextUtils.isEmpty(uuidKey)){
			return query("uuid");
		}
		return uuidKey;
	}
	public static String getcUUID(){
		String ss=uuid;
		// Unlike getUUID, the value read here is cached. An empty result is re-queried on the next
		// call.
		if (TextUtils.isEmpty(ss)){
			ss=query("cUUID");
			uuid = ss;
		}
		return ss;
	}

	/**
	 * 更新uuid的值，写入数据库，并存入uuidKey变量中
	 * @param uuid
	 */
	public static void updateUUID(String uuid){
		// The value is upserted, cached, and mirrored to the key file, which getMskySysInfo falls
		// back to when the database row is missing.
		if(isExist("uuid")){
			update("uuid", uuid);
		}else{
			insert("uuid", uuid);
		}
		SqliteConfigAdapter.uuidKey = uuid;
		UmeFiles.writeKey(UmeFiles.getKeyFilePath(), uuid);
	}

	/**
	 * 保存clientid
	 * @param clientid
	 */
	public static void updateClientId(int clientid){
		UmeSystem.setClientId(clientid);
		// updateInt only updates, so if there is no clientid row the value lives only in memory.
		updateInt("clientid",clientid);
	}

	private static void updateCUUID(String cUUID){
		if(isExist("cUUID")){
			update("cUUID", cUUID);
		}else{
			insert("cUUID", cUUID);
		}
		SqliteConfigAdapter.uuid = cUUID;
		// Writes the field that was just set to cUUID, so the key file receives the cUUID.
		UmeFiles.writeKey(UmeFiles.getKeyFilePath(), uuid);
	}
	/**
	 * 获取机场获取的时间戳
	 * @return
	 */
	public static long getAirportTimestamp() {
		return queryLong("airporttimestamp");
	}
	
	/**
	 * 更新机场获取的时间戳
	 * @param timestamp
	 */
	public static void updateAirportTimestamp(long timestamp){
		updateLong("airporttimestamp", timestamp);
	}
	
	/**
	 * 获取航空公司获取的时间戳
	 * @return
	 */
	public static long getAircorpTimestamp() {
		return queryLong("aircorptimestamp");
	}

	/**
	 * 更新航空公司获取的时间戳
	 * @param timestamp
	 */
	public static void updateAircorpTimestamp(long timestamp){
		updateLong("aircorptimestamp", timestamp);
	}
	
	/**
	 * 获取用车城市的时间戳
	 * @return
	 */
	public static long getCarCityTimestamp() {
		return queryLong("carcitytimestamp");
	}

	/**
	 * 更新用车城市的时间戳
	 * @param timestamp
	 */
	public static void updateCarCityTimestamp(long timestamp){
		updateLong("carcitytimestamp", timestamp);
	}
	
	/**
	 * 获取无人柜国家信息时间戳
	 * @return
	 */
	public static long getCkiNationTimestamp() {
		return queryLong("nationtimestamp");
	}

	/**
	 * 更新无人柜国家信息时间戳
	 * @param timestamp
	 */
	public static void updateCkiNationTimestamp(long timestamp){
		updateLong("nationtimestamp", timestamp);
	}

	/**
	 * 按key更新或插入Xmpp用户名/密码的值
	 * @param key
	 * @param value
	 */
	public static void updateXmppUandP(String key,String value){
		if(isExist(key)){
			update(key, value);
		}else{
			insert(key, value);
		}
	}
	
	/**
	 * 更新Xmpppw的值
	 * @param xmpp_pw
	 */
	public static void updateXmpppw(String xmpp_pw){
		// Update only; unlike updateXmppUandP, a missing xmpp_pw row is not created.
		update("xmpp_pw", xmpp_pw);
	}

	/**
	 * 更新clientid、cUUID及Xmpppw的值
	 * @param clientid
	 * @param cuuid
	 * @param xmpp_pw
	 */
	public static void updateClientidAndXmpppw(int clientid,String cuuid,String xmpp_pw){
		// Saves the client id, then the cUUID, then the password. Each step runs even if an
		// earlier one wrote nothing.
		updateClientId(clientid);
		updateCUUID(cuuid);
		updateXmpppw(xmpp_pw);
	}
	
	/**
	 * 根据key获取值
	 * @param key
	 */
	public static String getValue(String key){
		return query(key);
	}
}
