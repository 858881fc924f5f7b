/*
 * Holds the result of a flight search. It contains a map from string keys to wrapped lists of
 * multi-flight ticket entries and a map of filter conditions keyed by string. It also holds the
 * output cabin, airports, three-letter codes and code types, two filter label texts, a tip with a
 * hide flag, and an error code, message and popup text. Fields carry protostuff @Tag numbers that
 * are not in declaration order; the number, not the position, identifies each field. Each map
 * value is wrapped in a small nested class, so a list or a filter travels as a single tagged
 * object.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Description: 航班列表
 */
public class S2cSearchTicketList implements S2cParamInf{

    @Tag(4)
    private boolean concealTip;
    @Tag(5)
    private boolean civil;
    @Tag(1)
    private Map<String,MultFlightTicketInfoNewList> searchTicketMap;//航班列表
    @Tag(2)
    private String outPutCabin;
    @Tag(3)
    private String tip;
    @Tag(6)
    private String leftScreen; //更多筛选的文本内容
    @Tag(7)
    private String rightScreen;
    @Tag(8)
    private Map<String,SearchTicketScreenValue> ticketScreen;        //航班筛选条件
    /**
     * The error code is a primitive int, so it reads as 0 when nothing sets it and never as null,
     * unlike the boxed error codes in the other response classes.
     */
    @Tag(9)
    private int errCode=0;                                  //错误代码
    @Tag(10)
    private String errMsg;                                    //错误内容
    @Tag(11)
    private String outPutDeptAirport;                           //修改传入参数为指定机场名称
    @Tag(12)
    private String outPutDestAirport;						   //修改传入参数为指定机场名称
    @Tag(13)
    private int outPutDeptCodeType;					     	//出发地城市 0:城市,1:机场,2:车站
    @Tag(14)
    private int outPutDestCodeType;							//目的地城市 0:城市,1:机场,2:车站
    @Tag(15)
    private String outPutDeptCode; 							//出发地三字码
    @Tag(16)
    private String outPutDestCode; 							//目的地三字码
    @Tag(17)
    private String ticketErrorTitle; 							//机票错误弹窗title
    @Tag(18)
    private String ticketErrorMsg; 							//机票错误弹窗msg

    /**
     * The popup title and message have getters but no setters, so in this class they are only
     * filled by a decoder that writes fields directly.
     */
    public String getTicketErrorTitle() {
        return ticketErrorTitle;
    }

    public String getTicketErrorMsg() {
        return ticketErrorMsg;
    }

    public String getOutPutDeptAirport() {
        return outPutDeptAirport;
    }
    public void setOutPutDeptAirport(String outPutDeptAirport) {
        this.outPutDeptAirport=outPutDeptAirport;
    }
    public String getOutPutDestAirport() {
        return outPutDestAirport;
    }
    public void setOutPutDestAirport(String outPutDestAirport) {
        this.outPutDestAirport=outPutDestAirport;
    }
    public String getOutPutCabin() {
        return outPutCabin;
    }
    public void setOutPutCabin(String outPutCabin) {
        this.outPutCabin=outPutCabin;
    }

    public String getLeftScreen() {
        return leftScreen;
    }

    public void setLeftScreen(String leftScreen) {
        this.leftScreen = leftScreen;
    }

    public String getRightScreen() {
        return rightScreen;
    }

    public void setRightScreen(String rightScreen) {
        this.rightScreen = rightScreen;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isConcealTip() {
        return concealTip;
    }

    public void setConcealTip(boolean concealTip) {
        this.concealTip = concealTip;
    }

    public boolean isCivil() {
        return civil;
    }

    public void setCivil(boolean civil) {
        this.civil = civil;
    }

    /**
     * Returns the field through the raw Map type, so callers must cast each value to
     * SearchTicketScreenValue themselves. The setter likewise accepts any Map without a
     * compile-time check.
     */
    public Map getTicketScreen() {
        return this.ticketScreen;
    }

    public void setTicketScreen(Map ticketScreen) {
        this.ticketScreen = ticketScreen;
    }

    /**
     * Returns the field through the raw Map type, so each value has to be cast to
     * MultFlightTicketInfoNewList before its inner list can be read.
     */
    public Map getSearchTicketMap() {
        return this.searchTicketMap;
    }

    public void setSearchTicketMap(Map searchTicketMap) {
        this.searchTicketMap = searchTicketMap;
    }

    /**
     * Wraps a list of ticket entries so that one map value is a single tagged object. The fixed
     * serialVersionUID keeps objects that were Java-serialized earlier readable after compatible
     * changes to this class.
     */
    public static class MultFlightTicketInfoNewList implements Serializable {

        private static final long serialVersionUID = -4989068204495022782L;
        @Tag(1)
        List<MultFlightTicketInfoNew> multFlightTicketInfoNewList;

        public List<MultFlightTicketInfoNew> getMultFlightTicketInfoNewList() {
            return multFlightTicketInfoNewList;
        }

        public void setMultFlightTicketInfoNewList(List<MultFlightTicketInfoNew> multFlightTicketInfoNewList) {
            this.multFlightTicketInfoNewList = multFlightTicketInfoNewList;
        }

    }

    /**
     * Represents one filter condition: a type string and the option strings listed under it,
     * stored exactly as received, with no sorting or duplicate removal.
     */
    public static class SearchTicketScreenValue implements Serializable {

        private static final long serialVersionUID = -3593919305752532609L;
        @Tag(1)
        private String type;
        @Tag(2)
        private List<String> typeList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<String> typeList) {
            this.typeList = typeList;
        }

    }

}
