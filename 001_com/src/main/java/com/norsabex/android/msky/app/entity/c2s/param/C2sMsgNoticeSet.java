/*
 * Carries four int switches for push-notification settings. Each is a primitive, so a newly built
 * instance reads 0 in all four. By the field notes, that means closed, no SMS and no
 * do-not-disturb.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
  * 功能：获取消息推送开关设置 消息推送开关设置
  *
  *  
  */
public class C2sMsgNoticeSet implements C2sParamInf
{
	private static final long serialVersionUID = 3861852148027684366L;
	
	/**
	 * 1表示打开，0表示关闭
	 */
	private int isOpen;
	  /**
	   * 5-攻略、个人资料、差评消息,4-订阅信息,3-系统信息 ；2-个人动态,1-优惠信息　全部都开为5；
	   * 全打开：5，目前7-16都有效，目前1更新为4，不推送通知信息
	   其他第一位加0，例如优惠信息是这4种，优惠个人动态个人信息，就是710，优惠个人信息，就是701
	   */
	private int noticeLevel;
	  /**
	   *  0不发短信，1发短信
	   */
	private int isSendSmsPushFail;
	  /**
	   * 0不免打扰，1免打扰 对应苹果的接收与24点到8点间
	   */
	private int isSendAtNight;
	public int getIsOpen()
	{
		return isOpen;
	}
	public void setIsOpen(int isOpen)
	{
		this.isOpen = isOpen;
	}
	public int getNoticeLevel()
	{
		return noticeLevel;
	}
	/**
	 * The setter stores any int unchanged. It does not check that the value is one of the level
	 * codes described on the field.
	 */
	public void setNoticeLevel(int noticeLevel)
	{
		this.noticeLevel = noticeLevel;
	}
	public int getIsSendSmsPushFail()
	{
		return isSendSmsPushFail;
	}
	public void setIsSendSmsPushFail(int isSendSmsPushFail)
	{
		this.isSendSmsPushFail = isSendSmsPushFail;
	}
	public int getIsSendAtNight()
	{
		return isSendAtNight;
	}
	public void setIsSendAtNight(int isSendAtNight)
	{
		this.isSendAtNight = isSendAtNight;
	}
}
