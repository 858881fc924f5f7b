/*
 * Carries one pushed message for display on the phone. It implements plain Serializable rather
 * than S2cParamInf. Most text fields start as "" rather than null, so an unset title or summary
 * reads as empty text. pmsgid has no initialiser and reads null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

public class S2cGetPushMsg implements Serializable{
	
    private static final long serialVersionUID = -727659532893029136L;
    
    /**
     * An unset instance reads 0 here, which by the field's note means no page jump.
     */
    private int jump; //是否有页面跳转，为1则跳转
	private int pmsgtype; //消息类型
	private String pmsgid; //消息id, 下行消息在手机上展示时，查看某个消息时用,直接第一个参数传入这个值
	/**
	 * The "" default holds only until a setter runs. Passing null to setPsendname stores null.
	 */
	private String psendname=""; // 发送人
	
	private String pmsgtitle=""; //消息标题
	/**
	 * For a topic message the content is split at '&': "123&Hello" yields topic ID 123 and title
	 * Hello. No parsing happens in this class.
	 */
	private String pmsgcont=""; //话题型的下行消息格式为：<p_msg_cont>话题ID&标题</p_msg_cont>
	
	private String psummary=""; // 概要。主要用来作为系统txt消息内容
	private String pmsgproperty=""; //消息属性
	
	/**
	 * The explicit no-argument constructor does nothing beyond letting the field initialisers
	 * above run.
	 */
	public S2cGetPushMsg(){
		
	}

	public int getJump() {
		return jump;
	}

	public String getPmsgcont() {
		return pmsgcont;
	}

	public String getPmsgid() {
		return pmsgid;
	}

	public String getPmsgproperty() {
		return pmsgproperty;
	}

	public String getPmsgtitle() {
		return pmsgtitle;
	}

	public int getPmsgtype() {
		return pmsgtype; 
	}

	public String getPsendname() {
		return psendname;
	}

	public String getPsummary() {
		return psummary;
	}

	public void setJump(int jump) {
		this.jump = jump;
	}

	public void setPmsgcont(String pmsgcont) {
		this.pmsgcont = pmsgcont;
	}

	public void setPmsgid(String pmsgid) {
		this.pmsgid = pmsgid;
	}

	public void setPmsgproperty(String pmsgproperty) {
		this.pmsgproperty = pmsgproperty;
	}

	public void setPmsgtitle(String pmsgtitle) {
		this.pmsgtitle = pmsgtitle;
	}

	public void setPmsgtype(int pmsgtype) {
		this.pmsgtype = pmsgtype;
	}

	public void setPsendname(String psendname) {
		this.psendname = psendname;
	}

	public void setPsummary(String psummary) {
		this.psummary = psummary;
	}
	
}
