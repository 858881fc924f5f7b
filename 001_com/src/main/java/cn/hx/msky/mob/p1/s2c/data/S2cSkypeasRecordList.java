/*
 * Pairs a list of SkypeasPredictRecord with a list of SkypeasGuessRecord behind plain accessors.
 * Neither list is initialised, so both getters return null until their setters run.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasRecordList implements S2cParamInf {
	private List<SkypeasPredictRecord> predictRecord;
	private List<SkypeasGuessRecord> guessRecord;

	public List<SkypeasGuessRecord> getGuessRecord() {
		return this.guessRecord;
	}

	public List<SkypeasPredictRecord> getPredictRecord() {
		return this.predictRecord;
	}

	public void setGuessRecord(List<SkypeasGuessRecord> guessRecord) {
		this.guessRecord = guessRecord;
	}

	public void setPredictRecord(List<SkypeasPredictRecord> predictRecord) {
		this.predictRecord = predictRecord;
	}
}
