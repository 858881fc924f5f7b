/*
 * Holds a response made of an array of favorite-people entries, a result string and two integer
 * flags, all reached through plain getters and setters.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 获取联系人列表返回结果对象
 */
public class S2cFavoratePeopleList implements S2cParamInf {

  private static final long serialVersionUID = 2409092501684399053L;

  /**
   * The getter and setter pass the array reference itself, so later changes to the array by a
   * caller show up in this object. The field is null until set.
   */
  private S2cFavoritePeople[] favorates;

  private String result;

  private int authenSatus;

  private int resultFlag;

  public int getAuthenSatus() {
    return authenSatus;
  }

  public S2cFavoritePeople[] getFavorates() {
    return favorates;
  }

  public String getResult() {
    return result;
  }

  public int getResultFlag() {
    return resultFlag;
  }

  public void setAuthenSatus(int authenSatus) {
    this.authenSatus = authenSatus;
  }

  public void setFavorates(S2cFavoritePeople[] favorates) {
    this.favorates = favorates;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setResultFlag(int resultFlag) {
    this.resultFlag = resultFlag;
  }


}
