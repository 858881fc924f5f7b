/*
 * Holds message notification settings as four int values: SMS reminder on, sending at night, SMS
 * when a push fails, and notice level. It is declared both as S2cParamInf and as Serializable.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cMessageSetting implements S2cParamInf,Serializable {

    /**
     * Version id checked on deserialization; changing it makes copies serialized earlier fail to
     * load.
     */
    private static final long serialVersionUID = 5288354596249418376L;
    /** 是否短信提醒 */
    private int isOpen;
    /** 是否夜间发送 */
    private int isSendAtNight;
    /** 中断短信提醒 */
    private int isSendSmsPushFail;
    /** 通知等级 */
    private int noticeLevel;

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsSendAtNight() {
        return isSendAtNight;
    }

    public int getIsSendSmsPushFail() {
        return isSendSmsPushFail;
    }

    public int getNoticeLevel() {
        return noticeLevel;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsSendAtNight(int isSendAtNight) {
        this.isSendAtNight = isSendAtNight;
    }

    public void setIsSendSmsPushFail(int isSendSmsPushFail) {
        this.isSendSmsPushFail = isSendSmsPushFail;
    }

    /**
     * Stores the level unchecked; no range is enforced here.
     */
    public void setNoticeLevel(int noticeLevel) {
        this.noticeLevel = noticeLevel;
    }

}
