/*
 * Bean for one focus entry with an image, index, link and title, stored without any checks on the
 * values.
 */
package com.norsabex.android.msky.data;

public class Focus {
	private String fimage;
	/**
	 * findex is an int and reads 0 when never set.
	 */
	private int findex;
	private String furl;
	private String ftitle;

	public String getFimage() {
		return fimage;
	}

	public int getFindex() {
		return findex;
	}

	public String getFtitle() {
		return ftitle;
	}

	public String getFurl() {
		return furl;
	}

	public void setFimage(String fimage) {
		this.fimage = fimage;
	}

	public void setFindex(int findex) {
		this.findex = findex;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public void setFurl(String furl) {
		this.furl = furl;
	}

}
