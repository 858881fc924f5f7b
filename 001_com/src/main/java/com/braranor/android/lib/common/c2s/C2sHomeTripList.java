/*
 * Collects the filters for a trip-list query: sheetType, a page number, a needAllSheet int and a
 * map of condition lists. Setters store values as given.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;
import java.util.Map;

public class C2sHomeTripList implements C2sParamInf {
	/**
	 * Kept as a String, so a code goes in as text, e.g. "1" rather than 1.
	 */
	private String sheetType; // 0-航班动态，1-机票，2-酒店，3-送机，4接机，5-租车 -7巴士-8门票 -9旅游 -10-服务，（行程单新增机票，原航班动态行程单不变)
	private int pageNum;
	private int needAllSheet;
	/**
	 * The setter keeps the caller's map itself, so later edits to that map show up here.
	 */
	private Map<String, List<String>> conditionMap; // 0-已取消，1-已完成，2-服务中，3-未开始
	public String getSheetType() {
		return sheetType;
	}
	public void setSheetType(String sheetType) {
		this.sheetType = sheetType;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getNeedAllSheet() {
		return needAllSheet;
	}
	public void setNeedAllSheet(int needAllSheet) {
		this.needAllSheet = needAllSheet;
	}
	public Map<String, List<String>> getConditionMap() {
		return conditionMap;
	}
	public void setConditionMap(Map<String, List<String>> conditionMap) {
		this.conditionMap = conditionMap;
	}
}
