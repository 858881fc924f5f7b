package com.norsabex.android.msky.user.account.event;

/**
 * 授权状态改变事件
 */
public class AuthChangedEvent {
}
