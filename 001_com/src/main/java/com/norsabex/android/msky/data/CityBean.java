/*
 * Public-field row record; the seven-argument constructor fills every field in parameter order,
 * and the no-argument one leaves all of them null.
 */
package com.norsabex.android.msky.data;

public class CityBean {
	public String _id;
	public String C_CNBABLA;
	public String C_SUMMARY;
	public String isTitle;
	public String indexStr;
	public String citycode;
	public String enname;

	public CityBean() {

	}

	public CityBean(String i, String c, String s, String isTitle, String indexStr,String citycode,String enname) {
		this._id = i;
		this.C_CNBABLA = c;
		this.C_SUMMARY = s;
		this.isTitle = isTitle;
		this.indexStr = indexStr;
		this.citycode=citycode;
		this.enname=enname;
	}
}
