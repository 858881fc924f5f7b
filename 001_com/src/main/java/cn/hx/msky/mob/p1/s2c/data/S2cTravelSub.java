/*
 * Carries one flattened trip record as plain fields: flight, airport and terminal text, seat and
 * baggage details, check-in parameters, meal-ordering and refund display data, and boarding-pass
 * status. Each getter returns its field as stored and each setter overwrites it with no check or
 * conversion, so no field is derived from another. Most String fields start as "" and read
 * non-null until a setter passes null. pcertid, enCertId, datasource, pcabinchn, pckirules,
 * isEboardingPassSupport and the meal-dialog, order and refund texts start as null. Numeric fields
 * read 0 and boolean fields false until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * 行程平铺内容
 */
public class S2cTravelSub  implements Serializable {

	/**
	 * Fixed so serialized trips keep matching this class; changing it makes forms written before
	 * the change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4723363092420907413L;
	/** 行程id */
	private long ptrid;
	/** 行程状态 */
	private String ptkstatus = "";
	/** 行程是否在app中显示 */
	private long pisvisiable;
	/** 舱位 */
	private String pcabin = "";
	/** 证件号 */
	private String pcertid;
	/** 加密的证件号 */
	private String enCertId;
	/** 航空公司 */
	private String airline = "";
	/** 航班日期 */
	private String pflydate = "";
	/** 航空公司简称 */
	private String pflyname = "";
	/** 出发航站楼  */
	private String pflybegterm = "";
	/** 机票联号 */
	private String pflytknum = "";
	/** 机票价 */
	private String pticketfare = "";
	/** 座位号 */
	private String pseatnum = "";
	/** 行李件数  */
	private String pbaggagepiece = "";
	/** 行李重量  */
	private String pbaggageweight = "";
	/** 到达航站楼  */
	private String pflyendterm = "";
	/** 航班开始时间  */
	private String pflybegtime = "";
	/** 航班号 */
	private String pflynum = "";
	/** 航班完成时间 */
	private String pflyendtime = "";
	/** 飞行公里  */
	private String pflykilo = "";
	/** 整型的航班开始时间 */
	private long pstarttime;
	/** 整型的航班结束时间 */
	private long pendtime;
	/** 航班类型 */
	private String pflytype = "";
	/** 出发城市  */
	private String pbegcity = "";
	/** 目的所在城市 */
	private String pendcity = "";
	/** 目的机场 */
	private String pendaddress = "";
	/** 出发机场 */
	private String pbegaddress = "";
	/** 登机口 */
	private String pboardinggatenum = "";
	/** 是否自动导入 */
	private int    pisautoimp;
	/** 描述信息 */
	private String statInfo = "";
	/** 行程来源 */
	private String datasource;

	/** 以下用作值机的属性 */
	/** 值机类型 */
	private int pacttype;
	/** 用作值机的参数 */
	private String pactname = "";

	/** 联系人 */
	private String pcontact = "";
	/** 联系电话 */
	private String ptel = "";

	/** 本地推送的消息 */
	private String pnotice = "";

	/** 登机时间 */
	private String bdTime = "";

	/** 登机口 */
	private String bdNum = "";

	/** 舱位的中文 */
	private String pcabinchn;

	/**
	 * 该航班和下一个航班的起飞机场是否相同
	 */
	private int psametripnum;
	/**
	 * 值机规则
	 */
	private String pckirules;

	/** 是否支持手机值机2 */
	private int pmobcheckin2;
	/** 是否支持可值机值机详细信息2 */
	private int pcheckinavail2;

	/**
	 * An int with no rule in this class; it reads 0 until set and is returned exactly as stored.
	 */
	private int location;
	/** 是否可以退款 */
	private int canRefund;
	/** 创建时间 */
	private long pcreatetime;
	/** 修改的时间 */
	private long pmodifytime;
	/** 用户的id */
	private long puserid;

	/**
	 * A long that reads 0 until set; nothing here ties it to punifyuuid, which has its own setter
	 * and starts as "".
	 */
	private long punifytime;

	/**
	 * pid, ptrid and puserid are three separate longs that all read 0 until set, so a stored 0
	 * cannot be told apart from a value never received.
	 */
	private long pid;
	/** 燃油附加费 */
	private String pfueltax = "";

	/**
	 * Starts as "" and sits beside pfueltax with no arithmetic between them; both keep whatever
	 * text the setter receives, with no parsing.
	 */
	private String pacfee = "";

	/** 行李限额 */
	private String pbaggageallowance = "";
	/** 餐食 */
	private String pflyfood = "";
	/** 经停 */
	private String pflystop = "";
	/** 飞行总时长 */
	private String pflytotaltime = "";
	/** 票联信息 */
	private String pcoupon = "";
	/** 托运行李件数限额 */
	private int baggagepieceallow;
	
	/** 是否支持电子登机牌  */
	private String isEboardingPassSupport;
	
	/** 登机牌统一接口数据唯一标识码 */
	private String punifyuuid = "";
	
	/**点菜cell显示规则标志*/
	private boolean canSelectMeal;
	/**是否选餐cell显示规则标志*/
	private boolean hasSelectMeal;
	
	/**点菜提示弹出框标题*/
	private String dialogTitle; 
	/**点菜提示弹出框描述*/
	private String dialogDesc; 
	
	/**订单id*/
	private String orderId;
	/**订单Url*/
	private String menuOrOrderUrl;
	/** 订单描述 */
	private String orderMealDesc; 
	
	/**是否需要显示退款*/
	private boolean refundSwitch;
	/**退款标题*/
	private String refundTitle;
	/**退款地址*/
	private String refundUrl;
	/**退款描述*/
	private String refundDesc;
	
	/**登机牌状态*/
	private int boardingPassFlag;
	
	/**
	 * Returns the int as last set, 0 by default; this class defines and checks no particular
	 * values for it.
	 */
	public int getBoardingPassFlag() {
		return boardingPassFlag;
	}
	public void setBoardingPassFlag(int boardingPassFlag) {
		this.boardingPassFlag = boardingPassFlag;
	}
	/**
	 * refundTitle, refundUrl and refundDesc start null, unlike most Strings here, so reads before
	 * any set return null.
	 */
	public String getRefundTitle() {
		return refundTitle;
	}
	public void setRefundTitle(String refundTitle) {
		this.refundTitle = refundTitle;
	}
	public String getRefundUrl() {
		return refundUrl;
	}
	public void setRefundUrl(String refundUrl) {
		this.refundUrl = refundUrl;
	}
	public String getRefundDesc() {
		return refundDesc;
	}
	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}
	/**
	 * canSelectMeal and hasSelectMeal are independent booleans, both false by default; setting one
	 * leaves the other unchanged.
	 */
	public boolean isCanSelectMeal() {
		return canSelectMeal;
	}
	public void setCanSelectMeal(boolean canSelectMeal) {
		this.canSelectMeal = canSelectMeal;
	}
	public boolean isHasSelectMeal() {
		return hasSelectMeal;
	}
	public void setHasSelectMeal(boolean hasSelectMeal) {
		this.hasSelectMeal = hasSelectMeal;
	}
	/**
	 * dialogTitle and dialogDesc start null and are set one at a time; nothing ensures both are
	 * present together.
	 */
	public String getDialogTitle() {
		return dialogTitle;
	}
	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
	public String getDialogDesc() {
		return dialogDesc;
	}
	public void setDialogDesc(String dialogDesc) {
		this.dialogDesc = dialogDesc;
	}
	/**
	 * Kept as a String, not a number, so any text given, including null, is stored as is.
	 */
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getMenuOrOrderUrl() {
		return menuOrOrderUrl;
	}
	public void setMenuOrOrderUrl(String menuOrOrderUrl) {
		this.menuOrOrderUrl = menuOrOrderUrl;
	}
	public String getOrderMealDesc() {
		return orderMealDesc;
	}
	public void setOrderMealDesc(String orderMealDesc) {
		this.orderMealDesc = orderMealDesc;
	}
	/**
	 * Returns the allowance text as set, "" by default; it is not linked to baggagepieceallow, the
	 * int limit, which has its own setter.
	 */
	public String getPbaggageallowance() {
		return pbaggageallowance;
	}
	/**
	 * A stored String; no duration is computed here from pstarttime and pendtime.
	 */
	public String getPflytotaltime() {
		return pflytotaltime;
	}
	public void setPbaggageallowance(String pbaggageallowance) {
		this.pbaggageallowance = pbaggageallowance;
	}
	
	public void setPflytotaltime(String pflytotaltime) {
		this.pflytotaltime = pflytotaltime;
	}

	public String getPflyfood() {
		return pflyfood;
	}

	public void setPflyfood(String pflyfood) {
		this.pflyfood = pflyfood;
	}

	public String getPflystop() {
		return pflystop;
	}

	public void setPflystop(String pflystop) {
		this.pflystop = pflystop;
	}
	
	public String getPcoupon() {
		return pcoupon;
	}
	
	public void setPcoupon(String pcoupon) {
		this.pcoupon = pcoupon;
	}

	/**
	 * ptrid is a long read as stored, 0 until set.
	 */
	public long getPtrid() {
		return ptrid;
	}

	public void setPtrid(long ptrid) {
		this.ptrid = ptrid;
	}

	/**
	 * A status String, "" by default and returned without interpretation.
	 */
	public String getPtkstatus() {
		return ptkstatus;
	}

	public void setPtkstatus(String ptkstatus) {
		this.ptkstatus = ptkstatus;
	}

	public String getPcabin() {
		return pcabin;
	}

	public void setPcabin(String pcabin) {
		this.pcabin = pcabin;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getPflydate() {
		return pflydate;
	}

	public void setPflydate(String pflydate) {
		this.pflydate = pflydate;
	}

	public String getPflyname() {
		return pflyname;
	}

	public void setPflyname(String pflyname) {
		this.pflyname = pflyname;
	}

	public String getPflybegterm() {
		return pflybegterm;
	}

	public void setPflybegterm(String pflybegterm) {
		this.pflybegterm = pflybegterm;
	}

	public String getPflytknum() {
		return pflytknum;
	}

	public void setPflytknum(String pflytknum) {
		this.pflytknum = pflytknum;
	}

	/**
	 * The fare is kept as text and never parsed, so a value like "1200" stays a String.
	 */
	public String getPticketfare() {
		return pticketfare;
	}

	public void setPticketfare(String pticketfare) {
		this.pticketfare = pticketfare;
	}

	public String getPseatnum() {
		return pseatnum;
	}

	public void setPseatnum(String pseatnum) {
		this.pseatnum = pseatnum;
	}

	public String getPbaggagepiece() {
		return pbaggagepiece;
	}

	public void setPbaggagepiece(String pbaggagepiece) {
		this.pbaggagepiece = pbaggagepiece;
	}

	public String getPbaggageweight() {
		return pbaggageweight;
	}

	public void setPbaggageweight(String pbaggageweight) {
		this.pbaggageweight = pbaggageweight;
	}

	public String getPflyendterm() {
		return pflyendterm;
	}

	public void setPflyendterm(String pflyendterm) {
		this.pflyendterm = pflyendterm;
	}

	/**
	 * Text form of the departure time; setPstarttime stores the long form separately, so updating
	 * one leaves the other as it was.
	 */
	public String getPflybegtime() {
		return pflybegtime;
	}

	public void setPflybegtime(String pflybegtime) {
		this.pflybegtime = pflybegtime;
	}

	public String getPflynum() {
		return pflynum;
	}

	public void setPflynum(String pflynum) {
		this.pflynum = pflynum;
	}

	public String getPflyendtime() {
		return pflyendtime;
	}

	public void setPflyendtime(String pflyendtime) {
		this.pflyendtime = pflyendtime;
	}

	public String getPflykilo() {
		return pflykilo;
	}

	public void setPflykilo(String pflykilo) {
		this.pflykilo = pflykilo;
	}

	/**
	 * Long form of the start time, 0 until set; nothing keeps it in step with pflybegtime or with
	 * pendtime.
	 */
	public long getPstarttime() {
		return pstarttime;
	}

	public void setPstarttime(long pstarttime) {
		this.pstarttime = pstarttime;
	}

	public long getPendtime() {
		return pendtime;
	}

	public void setPendtime(long pendtime) {
		this.pendtime = pendtime;
	}

	public String getPflytype() {
		return pflytype;
	}

	public void setPflytype(String pflytype) {
		this.pflytype = pflytype;
	}

	public String getPbegcity() {
		return pbegcity;
	}

	public void setPbegcity(String pbegcity) {
		this.pbegcity = pbegcity;
	}

	public String getPendcity() {
		return pendcity;
	}

	public void setPendcity(String pendcity) {
		this.pendcity = pendcity;
	}

	public String getPendaddress() {
		return pendaddress;
	}

	public void setPendaddress(String pendaddress) {
		this.pendaddress = pendaddress;
	}

	public String getPbegaddress() {
		return pbegaddress;
	}

	public void setPbegaddress(String pbegaddress) {
		this.pbegaddress = pbegaddress;
	}

	/**
	 * pboardinggatenum and bdNum both start as "" and are set independently; this class never
	 * copies one into the other.
	 */
	public String getPboardinggatenum() {
		return pboardinggatenum;
	}

	public void setPboardinggatenum(String pboardinggatenum) {
		this.pboardinggatenum = pboardinggatenum;
	}

	/**
	 * An int read as stored, 0 until set; the class gives it no meaning of its own.
	 */
	public int getPisautoimp() {
		return pisautoimp;
	}

	public void setPisautoimp(int pisautoimp) {
		this.pisautoimp = pisautoimp;
	}

	public long getPuserid() {
		return puserid;
	}

	public void setPuserid(long puserid) {
		this.puserid = puserid;
	}

	public long getPcreatetime() {
		return pcreatetime;
	}

	public void setPcreatetime(long pcreatetime) {
		this.pcreatetime = pcreatetime;
	}

	public long getPmodifytime() {
		return pmodifytime;
	}

	public void setPmodifytime(long pmodifytime) {
		this.pmodifytime = pmodifytime;
	}

	public long getPunifytime() {
		return punifytime;
	}

	public void setPunifytime(long punifytime) {
		this.punifytime = punifytime;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getStatInfo() {
		return statInfo;
	}

	public void setStatInfo(String statInfo) {
		this.statInfo = statInfo;
	}

	/**
	 * Returns pacfee as last stored, "" by default.
	 */
	public String getPacfee() {
		return pacfee;
	}

	public String getPfueltax() {
		return pfueltax;
	}

	public void setPfueltax(String pfueltax) {
		this.pfueltax = pfueltax;
	}

	public void setPacfee(String pacfee) {
		this.pacfee = pacfee;
	}

	/**
	 * pacttype and pactname are set separately; pacttype reads 0 while pactname starts as "".
	 */
	public int getPacttype() {
		return pacttype;
	}

	public void setPacttype(int pacttype) {
		this.pacttype = pacttype;
	}

	public String getPactname() {
		return pactname;
	}

	public void setPactname(String pactname) {
		this.pactname = pactname;
	}

	/**
	 * pmobcheckin2 and pcheckinavail2 are independent ints, 0 until set, returned without any
	 * check.
	 */
	public int getPmobcheckin2() {
		return pmobcheckin2;
	}

	public void setPmobcheckin2(int pmobcheckin2) {
		this.pmobcheckin2 = pmobcheckin2;
	}

	public int getPcheckinavail2() {
		return pcheckinavail2;
	}

	public void setPcheckinavail2(int pcheckinavail2) {
		this.pcheckinavail2 = pcheckinavail2;
	}

	public String getPcontact() {
		return pcontact;
	}

	public void setPcontact(String pcontact) {
		this.pcontact = pcontact;
	}

	public String getPtel() {
		return ptel;
	}

	public void setPtel(String ptel) {
		this.ptel = ptel;
	}

	public String getPnotice() {
		return pnotice;
	}

	public void setPnotice(String pnotice) {
		this.pnotice = pnotice;
	}

	public String getBdTime() {
		return bdTime;
	}

	public void setBdTime(String bdTime) {
		this.bdTime = bdTime;
	}

	public String getBdNum() {
		return bdNum;
	}

	public void setBdNum(String bdNum) {
		this.bdNum = bdNum;
	}

	/**
	 * The class does not compare airports itself; the value is whatever the caller last set, 0 by
	 * default.
	 */
	public int getPsametripnum() {
		return psametripnum;
	}

	public void setPsametripnum(int psametripnum) {
		this.psametripnum = psametripnum;
	}

	/**
	 * pckirules starts null, unlike the check-in name pactname, which starts as "".
	 */
	public String getPckirules() {
		return pckirules;
	}

	public void setPckirules(String pckirules) {
		this.pckirules = pckirules;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	/**
	 * canRefund is an int and refundSwitch a boolean; they are separate fields and nothing here
	 * keeps them consistent.
	 */
	public int getCanRefund() {
		return canRefund;
	}

	public void setCanRefund(int canRefund) {
		this.canRefund = canRefund;
	}
	/**
	 * Held as a long, 0 until set, and returned unchanged.
	 */
	public long getPisvisiable() {
		return pisvisiable;
	}
	public void setPisvisiable(long pisvisiable) {
		this.pisvisiable = pisvisiable;
	}
	/**
	 * An int count, 0 until set, distinct from the String baggage fields.
	 */
	public int getBaggagepieceallow() {
		return baggagepieceallow;
	}
	public void setBaggagepieceallow(int baggagepieceallow) {
		this.baggagepieceallow = baggagepieceallow;
	}
	public String getPcabinchn() {
		return pcabinchn;
	}
	public void setPcabinchn(String pcabinchn) {
		this.pcabinchn = pcabinchn;
	}
	/**
	 * Held as a String, not a boolean, null until set and returned exactly as given.
	 */
	public String getIsEboardingPassSupport() {
		return isEboardingPassSupport;
	}
	public void setIsEboardingPassSupport(String isEboardingPassSupport) {
		this.isEboardingPassSupport = isEboardingPassSupport;
	}
	/**
	 * Starts as "", so a read before any set yields an empty String rather than null.
	 */
	public String getPunifyuuid() {
		return punifyuuid;
	}
	public void setPunifyuuid(String punifyuuid) {
		this.punifyuuid = punifyuuid;
	}
	/**
	 * pcertid and enCertId are stored independently, both null by default; setting one never
	 * updates the other.
	 */
	public String getPcertid() {
		return pcertid;
	}
	public void setPcertid(String pcertid) {
		this.pcertid = pcertid;
	}
	public String getEnCertId() {
		return enCertId;
	}
	public void setEnCertId(String enCertId) {
		this.enCertId = enCertId;
	}
	/**
	 * Null until set, unlike most Strings in this class.
	 */
	public String getDatasource() {
		return datasource;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	/**
	 * False until setRefundSwitch(true) is called; it is not derived from canRefund or the refund
	 * texts.
	 */
	public boolean isRefundSwitch() {
		return refundSwitch;
	}
	public void setRefundSwitch(boolean refundSwitch) {
		this.refundSwitch = refundSwitch;
	}
	
}
