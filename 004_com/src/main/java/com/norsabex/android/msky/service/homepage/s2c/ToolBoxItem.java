/*
 * Describes one toolbox entry sent by the server: a property label, an icon, a value, a jump
 * target URL with a page-kind code, and a pm string.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ToolBoxItem  implements S2cParamInf
{
	private static final long serialVersionUID = 1L;
	private String property;
	private String icon;
	private String value;
	private String jumpUrl;
	private int jumpPage; //1,外部链接；2，Webview；3，非webview
	
	
	public String getIcon() {
		return icon;
	}
	public int getJumpPage() {
		return jumpPage;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	/**
	 * pm is declared at the end of the class and has no setter here, so this getter returns null
	 * unless something outside these accessors fills it.
	 */
	public String getPm() {
		return pm;
	}
	public String getProperty() {
		return property;
	}
	public String getValue() {
		return value;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setJumpPage(int jumpPage) {
		this.jumpPage = jumpPage;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public void setValue(String value) {
		this.value = value;
	}
	private String pm;//统计
}
