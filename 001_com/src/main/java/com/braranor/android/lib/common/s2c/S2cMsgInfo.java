/*
 * Holds one message record with an ID, type, title, content, click and jump details, and a
 * creation time. Only clickStatus, jumpValue and msgContent have setters. The other fields keep
 * their defaults (0 or null) unless filled some other way.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMsgInfo implements S2cParamInf {
  private static final long serialVersionUID = -5509840930679576922L;
  
  private long msgId;

  /**
   * msgType is a long even though the other status-like fields are ints.
   */
  private long msgType;

  private String msgTitle;

  private String msgContent;

  /**
   * Reads 0 until setClickStatus is called, and the method accepts any int.
   */
  private int clickStatus;

  private int jumpType;

  private String jumpValue;
  
  private String createTime;
  
  private String jumpParams;

  public int getClickStatus() {
    return clickStatus;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getJumpParams() {
    return jumpParams;
  }

  public int getJumpType() {
    return jumpType;
  }

  public String getJumpValue() {
    return jumpValue;
  }

  public String getMsgContent() {
    return msgContent;
  }

  public long getMsgId() {
    return msgId;
  }

  public String getMsgTitle() {
    return msgTitle;
  }

  public long getMsgType() {
    return msgType;
  }

  public void setClickStatus(int clickStatus) {
    this.clickStatus = clickStatus;
  }

  public void setJumpValue(String jumpValue) {
    this.jumpValue = jumpValue;
  }
  

  public void setMsgContent(String msgContent) {
    this.msgContent = msgContent;
  }



}
