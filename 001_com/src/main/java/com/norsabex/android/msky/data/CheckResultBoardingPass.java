/*
 * Result of a boarding-pass check: title and description text, the pass barcode as a byte stream,
 * an attention text, a guide link with its label, and an int support flag. Fields start as null or
 * 0 and change only through the setters.
 */
package com.norsabex.android.msky.data;

import java.io.ByteArrayOutputStream;

/**
 * 电子登机牌查验 结果 对象
 */
public class CheckResultBoardingPass{
	
	/**
	 * 标题 
	 */
	
	private String title;
	
	/**
	 * 查询结果 描述
	 */
	private String des;
	
	/**
	 * 登机牌条码
	 */
	private ByteArrayOutputStream bdPassCode;
	/**
	 * 登机提示
	 */
	private String boardingPassAttention;
	/**
	 * 指南url
	 */
	private String guideUrl;
	
	/**
	 * 指南 内容描述name
	 */
	private String guideUrlDes;
	
	/**
	 * 是否支持 电子登机牌 查验
	 */
	private int isSupport;
	
	
	/**
	 * Returns the stream itself; its toByteArray gives a copy of the bytes written so far.
	 */
	public ByteArrayOutputStream getBdPassCode() {
		return bdPassCode;
	}
	public String getBoardingPassAttention() {
		return boardingPassAttention;
	}
	public String getDes() {
		return des;
	}
	public String getGuideUrl() {
		return guideUrl;
	}
	public String getGuideUrlDes() {
		return guideUrlDes;
	}
	/**
	 * isSupport is an int, so it reads 0 until setIsSupport is called.
	 */
	public int getIsSupport() {
		return isSupport;
	}
	public String getTitle() {
		return title;
	}
	public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
		this.bdPassCode = bdPassCode;
	}
	public void setBoardingPassAttention(String boardingPassAttention) {
		this.boardingPassAttention = boardingPassAttention;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}
	public void setGuideUrlDes(String guideUrlDes) {
		this.guideUrlDes = guideUrlDes;
	}
	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
