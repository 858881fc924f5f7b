/*
 * Carries the result of a detail lookup: an integer error number and six text fields, each read
 * and written through a matching getter and setter. It implements both S2cParamInf and
 * Serializable, and its serialVersionUID is fixed at 1.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @功能说明 : get intinery detail
 */
public class S2cGetIntineryDetail implements S2cParamInf, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Defaults to 0 when no value is set.
   */
  private int errorNo;
  /**
   * The string fields start as empty strings, so unset values read as "" rather than null. A
   * setter can still store null, because none of them check their argument.
   */
  private String irno = "";
  private String etno = "";
  private String status = "";
  private String sysoffice = "";
  private String opercode = "";
  private String lastactiontime = "";

  public int getErrorNo() {
    return errorNo;
  }

  public String getEtno() {
    return etno;
  }

  public String getIrno() {
    return irno;
  }

  public String getLastactiontime() {
    return lastactiontime;
  }

  public String getOpercode() {
    return opercode;
  }

  public String getStatus() {
    return status;
  }

  public String getSysoffice() {
    return sysoffice;
  }

  public void setErrorNo(int errorNo) {
    this.errorNo = errorNo;
  }

  public void setEtno(String etno) {
    this.etno = etno;
  }

  public void setIrno(String irno) {
    this.irno = irno;
  }

  public void setLastactiontime(String lastactiontime) {
    this.lastactiontime = lastactiontime;
  }

  public void setOpercode(String opercode) {
    this.opercode = opercode;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSysoffice(String sysoffice) {
    this.sysoffice = sysoffice;
  }
}
