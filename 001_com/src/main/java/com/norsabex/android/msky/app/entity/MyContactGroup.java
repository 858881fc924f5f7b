/*
 * Groups contacts under a title for the talk home list. The list has no default, so it stays null
 * until setList is called, and the getter returns that same list object.
 */
package com.norsabex.android.msky.app.entity;

import java.util.ArrayList;
import com.braranor.android.lib.common.storage.bean.MyContactChild;

/**
 * 定义talk首页的组名
 */
public class MyContactGroup {
	String strTitle;
	ArrayList<MyContactChild> list;
	
	public String getStrTitle() {
		return strTitle;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public ArrayList<MyContactChild> getList() {
		return list;
	}
	public void setList(ArrayList<MyContactChild> list) {
		this.list = list;
	}
	
}
