/*
 * Plain data holder for a shop: ids, name, outline, categories and coordinate arrays.
 */
package com.amap.api.im.util;

public class IMShopInfos {
	public int[] cats;
	public double[] lat;
	public double[] lng;
	public String mID;
	public String mName;
	public String mOutline;
	public String mCMSID;
}
