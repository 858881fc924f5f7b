/*
 * Holds one trip's flight details as sent by the server. These include ticket and coupon
 * identifiers, departure and arrival codes, names, terminals and time zones, and scheduled,
 * estimated and actual times. They also include passenger document fields and display data such as
 * remaining days and hint text. Nearly every member is a plain accessor pair over a field; times
 * and codes stay as strings, with no parsing or checking on set. The one method with logic,
 * getTemplateParam, copies a subset of these fields into a new TripDetailParam, so the relevant
 * setters must run before it is called for the copy to carry values.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.s2c.S2cOfflineRoute;

import java.util.List;

public class TripFlightInfo implements S2cParamInf {


    private static final long serialVersionUID = 1L;

    private String airlineCode; //航司编号
    /**
     * The time fields are plain strings in whatever format the server sends; nothing in this class
     * compares or converts them.
     */
    private String eta;//预计到达时间
    private String ata;//实际到达时间
    private String etd;//预计起飞时间
    private String atd;//实际起飞时间
    private String deptTerminal; //出发航站楼
    private String destTerminal; //到达航站楼
    private String flightNo; //航班号
    private String flightStatus; //航班状态- Running:起飞，Ready:计划，Landed:降落，Canceled:取消
    private String seatNo; //座位号
    private String coupon; //票联号
    private String deptCityCode; //出发城市编码
    private String destCityCode; //降落城市编码
    private String std; //计划起飞时间
    private String sta; //计划到达时间
    /**
     * Copied into TripDetailParam as the flight date by getTemplateParam.
     */
    private String deptFlightDate; //出发时间
    private String deptTimeZone;//出发时区
    private String destTimeZone;//到达时区
    private String certType; //证件类型- 1身份证,2护照,3港台回乡证，-1未采集
    private String certNo; //证件
    private String cabin; //舱位
    private String tktNo; //票号
    private String deptAirportName; //出发城市名
    private String destAirportName; //降落城市名
    /**
     * Primitive, so it reads 0 when never set.
     */
    private long userId; //用户ID
    private String tktStatus; //机票状态
    /**
     * remainDayDesc and remainDay are set independently; nothing here keeps the text in step with
     * the number.
     */
    private String remainDayDesc; //离行程时间
    private int remainDay; //离行程天数
    private String hintContent;
    private int pageId;
    private String hostAirline;
    private boolean showActivityHelperEntry;
    /**
     * Kept as a string, but getTemplateParam parses it as a long. A value such as "42" becomes
     * 42L, while null or non-numeric text means setActivityId is never called on the template.
     */
    private String activityId;
    
    // 国际机票增加是否量子认证
    private int isAuth;
    
    /**
     * The route object and the bottom item list are stored by reference, so callers see later
     * changes made to the same list.
     */
    private S2cOfflineRoute flightRoute;
    private List<HomeTripInfoBottomItem> itemList;
    
	public String getActivityId() {
		return activityId;
	}
	public String getAirlineCode() {
        return airlineCode;
    }
    public String getAta() {
        return ata;
    }

    public String getAtd() {
        return atd;
    }

    public String getCabin() {
        return cabin;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCoupon() {
        return coupon;
    }
    public String getDeptAirportName() {
        return deptAirportName;
    }

    public String getDeptCityCode() {
        return deptCityCode;
    }
    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }
    public String getDeptTimeZone() {
		return deptTimeZone;
	}
    public String getDestAirportName() {
        return destAirportName;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public String getDestTerminal() {
        return destTerminal;
    }
    
    public String getDestTimeZone() {
		return destTimeZone;
	}

    public String getEta() {
        return eta;
    }
    public String getEtd() {
        return etd;
    }
    public String getFlightNo() {
        return flightNo;
    }
    public S2cOfflineRoute getFlightRoute() {
        return flightRoute;
    }

    public String getFlightStatus() {
        return flightStatus;
    }
    public String getHintContent() {
		return hintContent;
	}

	public String getHostAirline() {
		return hostAirline;
	}

    public List<HomeTripInfoBottomItem> getItemList() {
        return itemList;
    }
    public int getPageId() {
		return pageId;
	}

    public int getRemainDay() {
        return remainDay;
    }

    public String getRemainDayDesc() {
        return remainDayDesc;
    }
    public String getSeatNo() {
        return seatNo;
    }

    public String getSta() {
        return sta;
    }

    public String getStd() {
        return std;
    }
    /**
     * Builds a fresh TripDetailParam on each call from ten string fields of this trip: city codes,
     * airport names, departure date, flight number, ticket number, coupon, ticket status and
     * airline code. These are passed in as is, nulls included. Seat, cabin, terminals, times and
     * passenger document fields are not copied.
     */
    public TripDetailParam getTemplateParam()
    {
        TripDetailParam param = new TripDetailParam();
        param.setDeptCode(deptCityCode);
        param.setDestCode(destCityCode);
        param.setDeptName(deptAirportName);
        param.setDestName(destAirportName);
        param.setFlightDate(deptFlightDate);
        param.setFlightNo(flightNo);
        param.setTktNo(tktNo);
        param.setCoupon(coupon);
        param.setTktStatus(tktStatus);
        param.setAirlineCode(airlineCode);
        // The activity id is set last and inside its own try, so a parse failure cannot skip any
        // earlier field. Long.parseLong throws NumberFormatException for null, empty or
        // non-numeric text such as "abc", and for values beyond the long range. Each case is
        // caught and a stack trace is printed, and the template is returned without an activity id
        // being set.
        try{
            param.setActivityId(Long.parseLong(activityId));
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return param;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public long getUserId() {
        return userId;
    }

	/**
	 * Flag carried from the server; this class only stores it and never reads it itself.
	 */
	public boolean isShowActivityHelperEntry() {
		return showActivityHelperEntry;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
    public void setAta(String ata) {
        this.ata = ata;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public void setDeptCityCode(String deptCityCode) {
        this.deptCityCode = deptCityCode;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }
    public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}
    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }
    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }
    public void setEta(String eta) {
        this.eta = eta;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightRoute(S2cOfflineRoute flightRoute) {
        this.flightRoute = flightRoute;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setHintContent(String hintContent) {
		this.hintContent = hintContent;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public void setItemList(List<HomeTripInfoBottomItem> itemList) {
        this.itemList = itemList;
    }

    public void setPageId(int pageId) {
		this.pageId = pageId;
	}

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
    public void setRemainDayDesc(String remainDayDesc) {
        this.remainDayDesc = remainDayDesc;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
	public int getIsAuth() {
		return isAuth;
	}
	
	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}
}
