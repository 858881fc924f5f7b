/*
 * Model of a pass document: display text and colors, identifiers, a relevant date, an
 * authentication token and service URL, a single back-field item, a barcode and a BoardingPass.
 * The BoardingPass holds the grouped field arrays. Every value is stored exactly as given, with no
 * parsing or validation; colors, dates and the shine setting stay plain strings.
 */
package com.norsabex.android.msky.data;

import com.norsabex.android.msky.checkin.passbook.s2c.PassBook.Barcode;
import com.norsabex.android.msky.checkin.passbook.s2c.PassbookItem;

public class PassBook {

	/**
	 * 表单背面
	 */
	private PassbookItem backFields;

	/**
	 * 背景色
	 */
	private String backgroundColor;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 前景色
	 */
	private String foregroundColor;

	/**
	 * 格式版本
	 */
	private String formatVersion;

	/**
	 * 序列号
	 */
	private String serialNumber;

	/**
	 * 登机牌
	 */
	private BoardingPass boardingPass;

	/**
	 * （文本显示）
	 */
	private String logoText;

	/**
	 * 组织名称
	 */
	private String organizationName;

	/**
	 * 登机牌标示
	 */
	private String passTypeIdentifier;

	/**
	 * 相关日期
	 */
	private String relevantDate;

	/**
	 * 团队代码
	 */
	private String teamIdentifier;

	/**
	 * Kept as a String rather than a boolean, so whatever text the source supplied is stored
	 * unchanged.
	 */
	private String suppressStripShine;

	/**
	 * 身份验证令牌
	 */
	private String authenticationToken;

	/**
	 * Uses the Barcode type nested in the s2c PassBook class, not a type of this class.
	 */
	private Barcode barcode;

	/**
	 * 网络服务地址
	 */
	private String webServiceURL;

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	/**
	 * Here the back fields are one PassbookItem, while BoardingPass keeps its back fields as an
	 * array; the two are set independently.
	 */
	public PassbookItem getBackFields() {
		return backFields;
	}

	/**
	 * Colors are returned as the raw strings that were set; nothing converts or checks their
	 * format.
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	public Barcode getBarcode() {
		return barcode;
	}

	/**
	 * Returns the stored BoardingPass itself, so changes made through it affect this pass.
	 */
	public BoardingPass getBoardingPass() {
		return boardingPass;
	}

	public String getDescription() {
		return description;
	}

	public String getForegroundColor() {
		return foregroundColor;
	}

	public String getFormatVersion() {
		return formatVersion;
	}

	public String getLogoText() {
		return logoText;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getPassTypeIdentifier() {
		return passTypeIdentifier;
	}

	/**
	 * The date stays a raw string; callers must parse it themselves.
	 */
	public String getRelevantDate() {
		return relevantDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSuppressStripShine() {
		return suppressStripShine;
	}

	public String getTeamIdentifier() {
		return teamIdentifier;
	}

	public String getWebServiceURL() {
		return webServiceURL;
	}

	/**
	 * The token is stored as passed, including null.
	 */
	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setBackFields(PassbookItem backFields) {
		this.backFields = backFields;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBarcode(Barcode barcode) {
		this.barcode = barcode;
	}

	/**
	 * Keeps the reference rather than a copy, so later edits to the BoardingPass through any other
	 * reference show here.
	 */
	public void setBoardingPass(BoardingPass boardingPass) {
		this.boardingPass = boardingPass;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setLogoText(String logoText) {
		this.logoText = logoText;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setPassTypeIdentifier(String passTypeIdentifier) {
		this.passTypeIdentifier = passTypeIdentifier;
	}

	public void setRelevantDate(String relevantDate) {
		this.relevantDate = relevantDate;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSuppressStripShine(String suppressStripShine) {
		this.suppressStripShine = suppressStripShine;
	}

	public void setTeamIdentifier(String teamIdentifier) {
		this.teamIdentifier = teamIdentifier;
	}

	public void setWebServiceURL(String webServiceURL) {
		this.webServiceURL = webServiceURL;
	}

}
