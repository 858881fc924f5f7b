/*
 * Holder pairing a title string with an ArrayList of MyContactChild items; both fields are
 * package-private and stay null until their setters run, so callers must handle a null list.
 */
package com.norsabex.android.msky.app.social.friend.entity;

import com.braranor.android.lib.common.storage.bean.MyContactChild;

import java.util.ArrayList;

/**
 * 
 * ClassName: MyContactGroup.java
 */
public class MyContactGroup
{
    ArrayList<MyContactChild> list;

    String strTitle;

    public String getStrTitle()
    {
        return strTitle;
    }

    public void setStrTitle(String strTitle)
    {
        this.strTitle = strTitle;
    }

    public ArrayList<MyContactChild> getList()
    {
        return list;
    }

    public void setList(ArrayList<MyContactChild> list)
    {
        this.list = list;
    }

}
