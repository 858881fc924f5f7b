/*
 * Holds the result of a coordinate lookup as plain fields: six levels, each made of a name plus x,
 * y and scale strings, followed by poi, poitype and pdir. The levels are province, pcity, pdist,
 * parea, ptown and pvillage. Every field is a String defaulting to "", so a level the server did
 * not fill reads as empty text. The accessor pairs are independent and may be called in any order.
 * The class implements S2cParamInf and Serializable, and its fixed serialVersionUID must stay the
 * same for earlier serialized instances to deserialize.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 
 * 根据经纬度查找地址
 */
public class S2cMapbarcontbyxy  implements S2cParamInf,Serializable {

	private static final long serialVersionUID = -6457933734827711034L;

	/**
	 * The first level breaks the naming pattern: the field is province, with no p prefix, so its
	 * accessors are getProvince and setProvince, whereas the other levels use getPcity, getPdist
	 * and so on.
	 */
	private String province           = "";

    private String provincex          = "";

    private String provincey          = "";

    private String provincescale      = "";

    /**
     * The pcity group repeats the same four-field pattern as province: a name followed by x, y and
     * scale strings.
     */
    private String pcity              = "";

    private String pcityx             = "";

    private String pcityy             = "";

    private String pcityscale         = "";
    
    /**
     * The pdist group uses the same name, x, y and scale layout; getPdist returns the name and
     * getPdistx and getPdisty its coordinates.
     */
    private String pdist              = "";

    private String pdistx             = "";

    private String pdisty             = "";

    private String pdistscale         = "";
    
    /**
     * The parea group has the same four-field layout; its coordinates and scale stay strings, with
     * "" when not set.
     */
    private String parea              = "";

    private String pareax             = "";

    private String pareay             = "";

    private String pareascale         = "";
    
    /**
     * The ptown group follows the same name, x, y and scale pattern as the levels above.
     */
    private String ptown              = "";

    private String ptownx             = "";

    private String ptowny             = "";

    private String ptownscale         = "";
    
    /**
     * The pvillage group is the last of the six levels built from a name plus x, y and scale.
     */
    private String pvillage           = "";

    private String pvillagex          = "";

    private String pvillagey          = "";

    private String pvillagescale      = "";
    
    /**
     * Unlike the six levels, poi, poitype and pdir are single strings with no coordinates or scale
     * attached.
     */
    private String poi                = "";

    private String poitype            = "";

    private String pdir               = "";

	/**
	 * Each getter returns its field unchanged and each setter overwrites it without validation, so
	 * passing null replaces the "" default with null.
	 */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvincex() {
		return provincex;
	}

	public void setProvincex(String provincex) {
		this.provincex = provincex;
	}

	public String getProvincey() {
		return provincey;
	}

	public void setProvincey(String provincey) {
		this.provincey = provincey;
	}

	public String getProvincescale() {
		return provincescale;
	}

	public void setProvincescale(String provincescale) {
		this.provincescale = provincescale;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public String getPcityx() {
		return pcityx;
	}

	public void setPcityx(String pcityx) {
		this.pcityx = pcityx;
	}

	public String getPcityy() {
		return pcityy;
	}

	public void setPcityy(String pcityy) {
		this.pcityy = pcityy;
	}

	public String getPcityscale() {
		return pcityscale;
	}

	public void setPcityscale(String pcityscale) {
		this.pcityscale = pcityscale;
	}

	public String getPdist() {
		return pdist;
	}

	public void setPdist(String pdist) {
		this.pdist = pdist;
	}

	public String getPdistx() {
		return pdistx;
	}

	public void setPdistx(String pdistx) {
		this.pdistx = pdistx;
	}

	public String getPdisty() {
		return pdisty;
	}

	public void setPdisty(String pdisty) {
		this.pdisty = pdisty;
	}

	public String getPdistscale() {
		return pdistscale;
	}

	public void setPdistscale(String pdistscale) {
		this.pdistscale = pdistscale;
	}

	public String getParea() {
		return parea;
	}

	public void setParea(String parea) {
		this.parea = parea;
	}

	public String getPareax() {
		return pareax;
	}

	public void setPareax(String pareax) {
		this.pareax = pareax;
	}

	public String getPareay() {
		return pareay;
	}

	public void setPareay(String pareay) {
		this.pareay = pareay;
	}

	public String getPareascale() {
		return pareascale;
	}

	public void setPareascale(String pareascale) {
		this.pareascale = pareascale;
	}

	public String getPtown() {
		return ptown;
	}

	public void setPtown(String ptown) {
		this.ptown = ptown;
	}

	public String getPtownx() {
		return ptownx;
	}

	public void setPtownx(String ptownx) {
		this.ptownx = ptownx;
	}

	public String getPtowny() {
		return ptowny;
	}

	public void setPtowny(String ptowny) {
		this.ptowny = ptowny;
	}

	public String getPtownscale() {
		return ptownscale;
	}

	public void setPtownscale(String ptownscale) {
		this.ptownscale = ptownscale;
	}

	public String getPvillage() {
		return pvillage;
	}

	public void setPvillage(String pvillage) {
		this.pvillage = pvillage;
	}

	public String getPvillagex() {
		return pvillagex;
	}

	public void setPvillagex(String pvillagex) {
		this.pvillagex = pvillagex;
	}

	public String getPvillagey() {
		return pvillagey;
	}

	public void setPvillagey(String pvillagey) {
		this.pvillagey = pvillagey;
	}

	public String getPvillagescale() {
		return pvillagescale;
	}

	public void setPvillagescale(String pvillagescale) {
		this.pvillagescale = pvillagescale;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getPoitype() {
		return poitype;
	}

	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}

	public String getPdir() {
		return pdir;
	}

	public void setPdir(String pdir) {
		this.pdir = pdir;
	}
}
