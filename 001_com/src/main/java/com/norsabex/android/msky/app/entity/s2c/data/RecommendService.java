/*
 * Carries one recommendation result: a result code, a content id, a template id and a map of named
 * parameters.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

public class RecommendService implements S2cParamInf{

	/**
	 * serialVersionUID is fixed at 1L.
	 */
	private static final long serialVersionUID=1L;
	/**
	 * 结果状态 0:没有抢票；1:抢票成功；2:本期有效订单已经有五个
	 */
	private int resultCode;
	/**
	 * 推荐内容Id str:抢票成功比赛名称
	 */
	private int serviceId;
	/**
	 * 模版Id 对应的模版
	 */
	private int templateId;
	/**
	 * 推荐参数,对应字段名，字段值
	 */
	private Map<String, String> tdata;

	public int getResultCode(){
		return resultCode;
	}

	public void setResultCode(int resultCode){
		this.resultCode=resultCode;
	}

	public int getServiceId(){
		return serviceId;
	}

	public void setServiceId(int serviceId){
		this.serviceId=serviceId;
	}

	public int getTemplateId(){
		return templateId;
	}

	public void setTemplateId(int templateId){
		this.templateId=templateId;
	}

	/**
	 * The map is stored and returned by reference and may be null; callers reading a key should
	 * handle a missing map or a missing entry.
	 */
	public Map<String, String> getTdata(){
		return tdata;
	}

	public void setTdata(Map<String, String> tdata){
		this.tdata=tdata;
	}


}
