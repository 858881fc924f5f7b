/*
 * Holds one page of a user's records from the server: guess records and prediction records in
 * separate lists, plus an int flag telling whether another page follows. The accessors pass lists,
 * and nulls, through unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.SkypeasPredictRecord;

import cn.hx.msky.mob.p1.s2c.data.SkypeasGuessRecord;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasRecordList implements S2cParamInf {
	private List<SkypeasGuessRecord> guessRecord;//竞猜记录
	private List<SkypeasPredictRecord> predictRecord;//预测记录
	/**
	 * Defaults to 0, the no-next-page value, when never set.
	 */
	private int hasNextPage;//是否存在下一页，1代表有下一页；0代表没有
	public List<SkypeasGuessRecord> getGuessRecord() {
		return guessRecord;
	}
	public void setGuessRecord(List<SkypeasGuessRecord> guessRecord) {
		this.guessRecord = guessRecord;
	}
	public List<SkypeasPredictRecord> getPredictRecord() {
		return predictRecord;
	}
	public void setPredictRecord(List<SkypeasPredictRecord> predictRecord) {
		this.predictRecord = predictRecord;
	}
	public int getHasNextPage() {
		return hasNextPage;
	}
	public void setHasNextPage(int hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
}
