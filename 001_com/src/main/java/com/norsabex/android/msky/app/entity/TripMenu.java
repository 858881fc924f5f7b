package com.norsabex.android.msky.app.entity;

/**
 * 行程菜单项: one entry of a trip's menu list ({@link Trip#getMenuList()}). No code reads its
 * contents.
 */
public class TripMenu {
}
