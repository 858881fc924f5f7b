package com.norsabex.android.msky.app.entity;

/**
 * @description 国际值机页面用来显示列表显示的实体类
 */


public class CkiInternationalResultCategory {

}
