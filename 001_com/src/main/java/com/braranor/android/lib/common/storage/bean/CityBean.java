/*
 * Plain record whose fields are all public strings. They are set either by the seven-argument
 * constructor in declaration order or assigned directly after the no-argument constructor.
 */
package com.braranor.android.lib.common.storage.bean;

public class CityBean {

    public String _id;
    public String C_CNBABLA;
    public String C_SUMMARY;
    public String isTitle;
    public String indexStr;
    public String citycode;
    public String enname;

    public CityBean(String _id, String C_CNBABLA, String C_SUMMARY, String isTitle, String indexStr, String citycode, String enname) {
        this._id = _id;
        this.C_CNBABLA = C_CNBABLA;
        this.C_SUMMARY = C_SUMMARY;
        this.isTitle = isTitle;
        this.indexStr = indexStr;
        this.citycode = citycode;
        this.enname = enname;
    }

    public CityBean() {

    }

}
