package com.norsabex.android.msky.app.entity;

/**
 * Generic list row: three text/url pairs (a, b, c), plus title, description, icon, layout, jump
 * target and buttons. Every field is optional and starts as null or 0.
 */
public class ListItemData {
	private String text_a;
	private String url_a;
	private String text_b;
	private String url_b;
	private String text_c;
	private String url_c;
	private String title;
	private String des;
	/**
	 * The icon can come from this URL or from iconResId; callers decide which one wins.
	 */
	private String iconUrl;
	/**
	 * Stays 0 until set.
	 */
	private int    iconResId;
	/**
	 * A String here, not an Android layout resource int.
	 */
	private String layoutId;
	/**
	 * Stored as given; this class never parses or checks it.
	 */
	private String jumpUrl;
	
    /**
     * button_a to button_c sit beside the a/b/c text and url fields. The single button field is
     * separate.
     */
    private String button_a;
    private String button_b;
    private String button_c;
    private String button;
	/**
	 * @return the text_a
	 */
	public String getText_a() {
		return text_a;
	}
	/**
	 * @param text_a the text_a to set
	 */
	public void setText_a(String text_a) {
		this.text_a = text_a;
	}
	/**
	 * @return the url_a
	 */
	public String getUrl_a() {
		return url_a;
	}
	/**
	 * @param url_a the url_a to set
	 */
	public void setUrl_a(String url_a) {
		this.url_a = url_a;
	}
	/**
	 * @return the text_b
	 */
	public String getText_b() {
		return text_b;
	}
	/**
	 * @param text_b the text_b to set
	 */
	public void setText_b(String text_b) {
		this.text_b = text_b;
	}
	/**
	 * @return the url_b
	 */
	public String getUrl_b() {
		return url_b;
	}
	/**
	 * @param url_b the url_b to set
	 */
	public void setUrl_b(String url_b) {
		this.url_b = url_b;
	}
	/**
	 * @return the text_c
	 */
	public String getText_c() {
		return text_c;
	}
	/**
	 * @param text_c the text_c to set
	 */
	public void setText_c(String text_c) {
		this.text_c = text_c;
	}
	/**
	 * @return the url_c
	 */
	public String getUrl_c() {
		return url_c;
	}
	/**
	 * @param url_c the url_c to set
	 */
	public void setUrl_c(String url_c) {
		this.url_c = url_c;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the des
	 */
	public String getDes() {
		return des;
	}
	/**
	 * @param des the des to set
	 */
	public void setDes(String des) {
		this.des = des;
	}
	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * @param iconUrl the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	/**
	 * @return the iconResId
	 */
	public int getIconResId() {
		return iconResId;
	}
	/**
	 * @param iconResId the iconResId to set
	 */
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	/**
	 * @return the layoutId
	 */
	public String getLayoutId() {
		return layoutId;
	}
	/**
	 * @param layoutId the layoutId to set
	 */
	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}
	
	/**
	 * @return the jumpUrl
	 */
	public String getJumpUrl() {
		return jumpUrl;
	}
	
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	
	/**
	 * button_a
	 */
	public String getButton_a() {
		return button_a;
	}
	public void setButton_a(String button_a) {
		this.button_a = button_a;
	}
	/**
	 * button_b
	 */
	public String getButton_b() {
		return button_b;
	}
	public void setButton_b(String button_b) {
		this.button_b = button_b;
	}
	/**
	 * button_c
	 */
	public String getButton_c() {
		return button_c;
	}
	public void setButton_c(String button_c) {
		this.button_c = button_c;
	}
	/**
	 * 操作按钮
	 */
	public String getButton() {
		return button;
	}
	public void setButton(String button) {
		this.button = button;
	}
	
}
