/*
 * Exposes four image values, all as strings, through getters only. No setter or constructor
 * assigns them, so they stay null unless filled some other way.
 */
package com.braranor.android.lib.common.s2c;

/**
 * @功能说明 :上传图片返回结果对象
 */
public class S2cImageResult {
  //图片key参数
  private String key;
  //图片大小参数
  private String size;
  //图片宽度参数
  private String width;
  //图片高度参数
  private String height;

  public String getHeight() {
    return height;
  }

  public String getKey() {
    return key;
  }

  public String getSize() {
    return size;
  }

  public String getWidth() {
    return width;
  }

}
