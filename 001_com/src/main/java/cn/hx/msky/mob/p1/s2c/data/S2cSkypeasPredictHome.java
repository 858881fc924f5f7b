/*
 * Holds a header image string, two lists, two strings and an int page value as one S2cParamInf
 * payload. Every accessor is plain except the image getter, which never hands out null.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasPredictHome implements S2cParamInf {
  private String headImg;
  private List<SkypeasFlightInfo> recommends;
  private List<String> predictBest;
  private String earnBest;
  private String earnDesc;
  /**
   * Defaults to 0 and is stored without a range check.
   */
  private int nextPage;

  public String getEarnBest() {
    return this.earnBest;
  }

  public String getEarnDesc() {
    return this.earnDesc;
  }

  /**
   * Falls back to "" when headImg is null, both on a fresh instance and after setHeadImg(null), so
   * callers can use the result without a null check. The field itself still holds null.
   */
  public String getHeadImg() {
    return this.headImg != null ? this.headImg : "";
  }

  public int getNextPage() {
    return this.nextPage;
  }

  public List<String> getPredictBest() {
    return this.predictBest;
  }

  public List<SkypeasFlightInfo> getRecommends() {
    return this.recommends;
  }

  public void setEarnBest(String earnBest) {
    this.earnBest = earnBest;
  }

  public void setEarnDesc(String earnDesc) {
    this.earnDesc = earnDesc;
  }

  public void setHeadImg(String headImg) {
    this.headImg = headImg;
  }

  public void setNextPage(int nextPage) {
    this.nextPage = nextPage;
  }

  public void setPredictBest(List<String> predictBest) {
    this.predictBest = predictBest;
  }

  public void setRecommends(List<SkypeasFlightInfo> recommends) {
    this.recommends = recommends;
  }
}
