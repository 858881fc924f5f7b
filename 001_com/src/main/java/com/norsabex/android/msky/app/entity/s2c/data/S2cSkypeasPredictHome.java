/*
 * Holds a server reply for a prediction home page: recommended flights, an interest ranking list,
 * a cumulative interest count and description, a next-page flag and an avatar image. Each field
 * has a plain getter and setter, and only getHeadImg changes what it hands back.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasPredictHome implements S2cParamInf {

	private List<SkypeasFlightInfo> recommends;//推荐航班列表
	private List<String> predictBest;//累计兴趣排行列表
	private String earnBest;//累计抢兴趣数
	private String earnDesc;//累计抢兴趣描述
	/**
	 * Paging arrives as an int rather than a boolean, so callers compare it with 1 instead of
	 * testing it as true or false; it defaults to 0 when never set.
	 */
	private int nextPage;//是否存在下一页，1代表有下一页；0代表没有
	private String headImg;//头像

	public List<SkypeasFlightInfo> getRecommends() {
		return recommends;
	}
	public void setRecommends(List<SkypeasFlightInfo> recommends) {
		this.recommends = recommends;
	}
	public List<String> getPredictBest() {
		return predictBest;
	}
	public void setPredictBest(List<String> predictBest) {
		this.predictBest = predictBest;
	}
	public String getEarnBest() {
		return earnBest;
	}
	public void setEarnBest(String earnBest) {
		this.earnBest = earnBest;
	}
	public String getEarnDesc() {
		return earnDesc;
	}
	public void setEarnDesc(String earnDesc) {
		this.earnDesc = earnDesc;
	}
	public int getNextPage() {
		return nextPage;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	/**
	 * Callers get "" instead of null, so they can use the result in string operations without a
	 * null check, while the stored field itself still holds null.
	 */
	public String getHeadImg() {
		return headImg!=null?headImg:"";
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
