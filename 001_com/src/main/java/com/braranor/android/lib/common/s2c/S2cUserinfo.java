/*
 * Holds a user's profile and session: names, contact data, identity number, session id and key,
 * display settings, notification preferences and authentication status, plus arrays of weather
 * cities, notice settings, sharing accounts and trips, and a trip-statistics object. Most members
 * are plain getter or setter pairs over one field. getPenname instead builds its result from
 * givenName and surName, and the p-prefixed aliases at the end delegate to the main accessors, so
 * both names read and write one field. Most Strings start as "" and all arrays as empty arrays.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;

public class S2cUserinfo extends S2cBase implements S2cParamInf,Serializable{

	/**
	 * Fixes the stream version for Java serialization; changing it makes previously stored user
	 * records unreadable.
	 */
	private static final long serialVersionUID = -8382051919894508735L;
	/**
	 * 用户昵称<br/>
	 *<br/>
	 */
	private String userName = "";
	/**
	 *手机号<br/>
	 *<br/>
	 */
	private String mobile = "";
	
	/**
	 * 手机区号<br/>
	 *<br/>
	 */
	private String areaCode = "";
	/**
	 * 中文名<br/>
	 *<br/>
	 */
	private String chnName = "";
	
	/**
	 * 拼音名<br/>
	 *<br/>
	 */
	private String penname="";
	
	/**
	 * 姓<br/>
	 *<br/>
	 */
	private String surName = "";
	/**
	 * 名<br/>
	 *<br/>
	 */
	private String givenName = "";
	/**
	 * 证件号码<br/>
	 *<br/>
	 */
	private String pcertid = "";
	/**
	 * 邮箱<br/>
	 *<br/>
	 */
	private String pmail = "";
	/**
	 * 所在城市<br/>
	 *<br/>
	 */
	private String pcity = "";


	/**
	 * 1 公开  0不公开<br/>
	 *<br/>
	 */
	private int ptripviewset;

	/**
	 * Like the other three arrays here it starts empty, so a user with no data yields a
	 * zero-length array rather than null.
	 */
	private S2cUserinfoWeatherSub[] pweatherdata = new S2cUserinfoWeatherSub[0];
	
	/**
	 * 消息提醒<br/>
	 *<br/>
	 */
	private S2cUserinfoNoticeSub[] pnoticeset = new S2cUserinfoNoticeSub[0];
	
	/**
	 * 分享<br/>
	 *<br/>
	 */
	private S2cUserinfoTwitterSub[] ptwitterdata = new S2cUserinfoTwitterSub[0];
	
	/**
	 * 登录后生成key<br/>
	 *<br/>
	 */
	private String pcent = "";
	/**
	 * 个人中心url 完整 包含key<br/>
	 *<br/>
	 */
	private String pcentkeep = "";
	/**
	 * 昵称<br/>
	 *<br/>
	 */
	private String nickName = "";
	
	/**
	 * S2cTwitter and S2cUserLgnNew hold trip arrays too; this field is separate, so filling a
	 * response's array leaves this one untouched.
	 */
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	/**
	 *  是否需要进入openfire聊天，0表示进入，1表示不进入 <br/>
	 *  <br/>
	 */
	private String popenfireregflag = "";
	
	/**
	 * 进入openfire的密码让客户端计算的md5<br/>
	 *<br/>
	 */
	private String ppassword = "";
	/**
	 * login序列号  随机数。。 评论时必要信息
	 *<br/>
	 *
	 */
	private long loginTime;
	/**
	 * 用户id<br/>
	 *<br/>
	 */
	private long userId;
	/**
	 * 会话id <br/>
	 *<br/>
	 */
	private String sessionId = "";
	
	/**
	 * 注册方式标识
	 *<br/>
	 */
	private String regType = "";

	/**
	 * Null until set, as are pclientairfaretel, pclienthoteltel and puuid; every other reference
	 * field starts non-null.
	 */
	private S2cTripStat ptripstat;
	/**
	 * 1.优先展示
	 * 0.正常展示<br/>
	 *<br/>
	 */
	private int rushflag;
	/**
	 * 客户特惠机票热线<br/>
	 */
	private String pclientairfaretel;
	/**
	 * 客户特惠酒店热线<br/>
	 */
	private String pclienthoteltel;
	
	/**
	 * 是否开启消息中心<br/>
	 * 
	 */
	private int isMsgOpen;
	
	/**
	 * 通知等级<br/>
	 * 1(低) 2(中) 3(高)<br/>
	 *
	 */
	private int noticeLevel;
	
	/**
	 * 是否夜间发送<br/>
	 * 0=否 1=是<br/>
	 *
	 */
	private int isSendAtNight;
	/**
	 * 	认证状态 0=未认证,1=认证通过,2=认证中,3=认证不通过<br/>
	 */
	private int authenStatus;
	
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	// built from the given name and surname; the stored penname is not used
	public String getPenname() {
		// Plain concatenation with no separator: givenName "X" and surName "Y" give "XY", both
		// defaults give "", and a null in either becomes the text "null".
		return givenName+surName;
	}

	/**
	 * Stored but never read back by getPenname, so a value set here reaches only code that reads
	 * the field directly, such as serialization or reflection.
	 */
	public void setPenname(String penname) {
		this.penname = penname;
	}
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getChnName() {
		return chnName;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public String getPcertid() {
		return pcertid;
	}

	public void setPcertid(String pcertid) {
		this.pcertid = pcertid;
	}

	public String getPmail() {
		return pmail;
	}

	public void setPmail(String pmail) {
		this.pmail = pmail;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public int getPtripviewset() {
		return ptripviewset;
	}

	public void setPtripviewset(int ptripviewset) {
		this.ptripviewset = ptripviewset;
	}

	public S2cUserinfoWeatherSub[] getPweatherdata() {
		return pweatherdata;
	}

	public void setPweatherdata(S2cUserinfoWeatherSub[] pweatherdata) {
		this.pweatherdata = pweatherdata;
	}

	public S2cUserinfoNoticeSub[] getPnoticeset() {
		return pnoticeset;
	}

	public void setPnoticeset(S2cUserinfoNoticeSub[] pnoticeset) {
		this.pnoticeset = pnoticeset;
	}
	
	public S2cUserinfoTwitterSub[] getPtwitterdata() {
		return ptwitterdata;
	}

	public void setPtwitterdata(S2cUserinfoTwitterSub[] ptwitterdata) {
		this.ptwitterdata = ptwitterdata;
	}

	/**
	 * Stored independently of pcentkeep; setting one does not rebuild the URL held in the other.
	 */
	public String getPcent() {
		return pcent;
	}

	public void setPcent(String pcent) {
		this.pcent = pcent;
	}

	public String getPcentkeep() {
		return pcentkeep;
	}

	public void setPcentkeep(String pcentkeep) {
		this.pcentkeep = pcentkeep;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	/**
	 * A String holding the 0 or 1 from its comment, so compare with "0", not the int 0.
	 */
	public String getPopenfireregflag() {
		return popenfireregflag;
	}

	public void setPopenfireregflag(String popenfireregflag) {
		this.popenfireregflag = popenfireregflag;
	}

	public String getPpassword() {
		return ppassword;
	}

	public void setPpassword(String ppassword) {
		this.ppassword = ppassword;
	}

	public String getRegType() {
		return regType;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

	/**
	 * 0, the Java default, is the normal-display case in the field's list, so unset users are not
	 * put first.
	 */
	public int getRushflag() {
		return rushflag;
	}

	public void setRushflag(int rushflag) {
		this.rushflag = rushflag;
	}

	public String getPclientairfaretel() {
		return pclientairfaretel;
	}

	public void setPclientairfaretel(String pclientairfaretel) {
		this.pclientairfaretel = pclientairfaretel;
	}

	public String getPclienthoteltel() {
		return pclienthoteltel;
	}

	public void setPclienthoteltel(String pclienthoteltel) {
		this.pclienthoteltel = pclienthoteltel;
	}
	
	/**
	 * An int rather than a boolean; any value passes through, so compare against the exact code
	 * the sender uses.
	 */
	public int getIsMsgOpen() {
		return isMsgOpen;
	}

	public void setIsMsgOpen(int isMsgOpen) {
		this.isMsgOpen = isMsgOpen;
	}

	/**
	 * Returns 0 when never set, a value outside the documented 1 to 3 scale, so callers can tell
	 * an unset level from a real one.
	 */
	public int getNoticeLevel() {
		return noticeLevel;
	}

	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

	/**
	 * Also an int with no range check; the documented 0 and 1 are not enforced.
	 */
	public int getIsSendAtNight() {
		return isSendAtNight;
	}

	public void setIsSendAtNight(int isSendAtNight) {
		this.isSendAtNight = isSendAtNight;
	}

	/**
	 * Defaults to 0, the first state in the field's list; S2cTripStatP3.authstatus uses the same
	 * codes plus -1.
	 */
	public int getAuthenStatus() {
		return authenStatus;
	}

	public void setAuthenStatus(int authenStatus) {
		this.authenStatus = authenStatus;
	}


	

    /** Time stamp of the user data (older screens). */
    private long ptimestamp;
    /** Uuid the older log-in answers carry. */
    private String puuid;

    /**
     * 0 until set; its unit follows whatever the sender put in.
     */
    public long getPtimestamp() {
        return ptimestamp;
    }

    public void setPtimestamp(long ptimestamp) {
        this.ptimestamp = ptimestamp;
    }

    public String getPuuid() {
        return puuid;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /** The older screens' name for the log-in name (userName). */
    public String getPnickname() {
        // Delegates to getUserName rather than reading the field, so a subclass override of
        // getUserName also changes this result.
        return getUserName();
    }

    public void setPnickname(String pnickname) {
        // Writes through setUserName, so setPnickname and setUserName overwrite each other and the
        // last call wins.
        setUserName(pnickname);
    }

    /** The older screens' name for the nickname (nickName). */
    public String getPnickname2() {
        // Reads nickName, not userName: despite the shared prefix, getPnickname and getPnickname2
        // return different fields.
        return getNickName();
    }

    public void setPnickname2(String pnickname2) {
        setNickName(pnickname2);
    }

    /** The older screens' name for the mobile number (mobile). */
    public String getPmob() {
        // Shares the mobile field with getMobile; there is no second copy to keep in step.
        return getMobile();
    }

    public void setPmob(String pmob) {
        setMobile(pmob);
    }

    /** The older screens' name for the Chinese real name (chnName). */
    public String getPrealname() {
        return getChnName();
    }

    /**
     * Writes through setChnName, so this call and setChnName overwrite one another.
     */
    public void setPrealname(String prealname) {
        setChnName(prealname);
    }
}
