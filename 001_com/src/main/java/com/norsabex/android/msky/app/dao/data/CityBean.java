/*
 * City row with seven public String fields. The full constructor assigns them in parameter order,
 * and the no-arg one leaves all of them null.
 */
package com.norsabex.android.msky.app.dao.data;

public class CityBean{
    /**
     *	城市结构体 
     */
	
	public String _id;
	public String C_CNBABLA;
	public String C_SUMMARY;
	public String isTitle; //表示是否为字母归类
	public String indexStr;//归类字母
	public String citycode; //三字码
	public String enname;
	
	/**
	 * All parameters are Strings, so arguments passed in the wrong order still compile.
	 */
	public CityBean( String _id, String c_CNBABLA, String c_SUMMARY,
			String isTitle, String indexStr,String citycode,String enname) {
		super();
		this._id = _id;
		C_CNBABLA = c_CNBABLA;
		C_SUMMARY = c_SUMMARY;
		this.isTitle = isTitle;
		this.indexStr = indexStr;
		this.citycode = citycode;
		this.enname = enname;
	}
	
	public CityBean() {
		super();
	}
}
