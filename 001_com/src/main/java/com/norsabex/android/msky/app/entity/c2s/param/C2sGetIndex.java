/*
 * Request parameters for the home page data, holding four strings: rlastflightno, rdate,
 * rstartcity and rendcity. Each has a plain getter and setter and stays null until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 获取首页的数据
 *
 */
public class C2sGetIndex implements C2sParamInf {
	 private static final long serialVersionUID = -6559551357825423648L;
	 /**
	  * Values are stored as given; no field is validated or formatted here.
	  */
	 private String rlastflightno;
	 private  String rdate;
	 private String rstartcity;
	 private String rendcity;
	 public String getRlastflightno() {
		 return rlastflightno;
	}
	 public void setRlastflightno(String rlastflightno) {
		 this.rlastflightno = rlastflightno;
	}
	 public String getRdate() {
		 return rdate;
	}
	 public void setRdate(String rdate) {
		 this.rdate = rdate;
	}
	 public String getRstartcity() {
		 return rstartcity;
	}
	 public void setRstartcity(String rstartcity) {
		 this.rstartcity = rstartcity;
	}
	 public String getRendcity() {
		 return rendcity;
	}
	 public void setRendcity(String rendcity) {
		 this.rendcity = rendcity;
	}
}
