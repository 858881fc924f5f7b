/*
 * Pairs a channel id with a store package name. The sole constructor takes both, so every instance
 * is created with the two values supplied (either may be null), and the setters can replace them
 * later.
 */
package com.braranor.android.lib.common.entity;

/**
 * 应用市场bean
 *
 */
public class AppstoreBean {

    /**
     * 渠道 id
     */
    private String channelId;

    /**
     * 包名
     */
    private String storePackage;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStorePackage() {
        return storePackage;
    }

    public void setStorePackage(String storePackage) {
        this.storePackage = storePackage;
    }

    public AppstoreBean(String channelId, String storePackage) {
        this.channelId = channelId;
        this.storePackage = storePackage;
    }


}
