/*
 * Plain holder for one user's flight number, avatar URL, nickname and numeric ID. Unlike its
 * neighbours, it implements no interface and is not Serializable.
 */
package com.braranor.android.lib.common.s2c;

public class S2cGetOneUserInfo {

  private String flightNo;
  private String headImgUrl;
  private String nickName;
  /**
   * A primitive long, so it reads 0 until set.
   */
  private long userId;

  public String getFlightNo() {
    return flightNo;
  }

  public String getHeadImgUrl() {
    return headImgUrl;
  }

  public String getNickName() {
    return nickName;
  }

  public long getUserId() {
    return userId;
  }

  public void setFlightNo(String flightNo) {
    this.flightNo = flightNo;
  }

  public void setHeadImgUrl(String headImgUrl) {
    this.headImgUrl = headImgUrl;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }
}
