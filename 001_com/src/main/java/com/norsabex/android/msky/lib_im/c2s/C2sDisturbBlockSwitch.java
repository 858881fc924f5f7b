/*
 * Holds two integer switch values and a session id in a serializable bean. Each getter and setter
 * reads or stores one field as is, with no checks.
 */
package com.norsabex.android.msky.lib_im.c2s;

import java.io.Serializable;

public class C2sDisturbBlockSwitch implements Serializable{

    /**
     * Primitive int, like closeSwitch, so it reads as 0 until set, and any int is accepted.
     */
    private int messageSwitch;

    private int closeSwitch;

    private String sessionId;

    public int getMessageSwitch(){
        return messageSwitch;
    }

    public void setMessageSwitch(int messageSwitch){
        this.messageSwitch = messageSwitch;
    }

    public int getCloseSwitch(){
        return closeSwitch;
    }

    public void setCloseSwitch(int closeSwitch){
        this.closeSwitch = closeSwitch;
    }

    public String getSessionId(){
        return sessionId;
    }

    public void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }
}
