package com.braranor.android.lib.common.storage.bean;

import java.io.Serializable;

/**
 * One entry of the phone's contact list as kept in T_CONTACTS: name and phone, whether it is
 * used, and the friend data the server sent for it (client id and id stay empty until the server
 * names the contact as a friend).
 */
public class MyContactChild implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    private String phone;

    private boolean used;

    private int flag;

    private int isTwitterBind;

    private int isuser;

    private String clientId = "";

    private String id = "";

    private int isUpdate;

    private int localContactId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public boolean isUsed()
    {
        return used;
    }

    public void setUsed(boolean used)
    {
        this.used = used;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getIsTwitterBind()
    {
        return isTwitterBind;
    }

    public void setIsTwitterBind(int isTwitterBind)
    {
        this.isTwitterBind = isTwitterBind;
    }

    public int getIsuser()
    {
        return isuser;
    }

    public void setIsuser(int isuser)
    {
        this.isuser = isuser;
    }

    public String getClientId()
    {
        return clientId;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getIsUpdate()
    {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    public int getLocalContactId()
    {
        return localContactId;
    }

    public void setLocalContactId(int localContactId)
    {
        this.localContactId = localContactId;
    }
}
