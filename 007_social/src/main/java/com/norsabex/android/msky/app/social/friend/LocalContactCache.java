/*
 * Holds process-wide static state for phone contacts: a map and a list of MyContactChild, a flag
 * for whether a sync is running, and a Handler. No methods guard these fields, so every reader and
 * writer shares the same unsynchronized objects.
 */
package com.norsabex.android.msky.app.social.friend;

import android.os.Handler;

import com.braranor.android.lib.common.storage.bean.MyContactChild;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalContactCache
{

	public static String	tag			= "LocalContactUtil";
	// 手机联系人缓存
	public static HashMap<String, MyContactChild>	contacts	= new HashMap<String, MyContactChild>();
	// 手机联系人列表
	public static ArrayList<MyContactChild>			contactList	= new ArrayList<MyContactChild>();
	// 是否正在同步联系人
	public static boolean							syncing		= false;		
	public static Handler							handler		= null;

}
