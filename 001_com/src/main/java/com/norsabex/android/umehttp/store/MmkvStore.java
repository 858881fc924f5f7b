/*
 * Wraps the MMKV instance returned by MMKVWrapper.getMultiInstance() in a lazily created
 * singleton, with typed getters and setters for the sid, channel, client id, cUUID and the last
 * request's transaction id, cost and time. Every read and write goes through getGeneric and
 * putGeneric, which choose the MMKV method from the runtime type of the default or the value.
 * initChannel fills an empty channel id from ApkCryptoReader and stores it.
 */
package com.norsabex.android.umehttp.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.f.ApkCryptoReader;

public class MmkvStore {

    /**
     * volatile makes the fully built object visible to other threads in the double-checked locking
     * below.
     */
    private static volatile MmkvStore singleton = null;

    private MmkvStore() {
    }

    /**
     * initChannel runs only when this call creates the singleton. If the no-argument getInstance
     * ran first, the channel is not filled here, which is why UmeHttp.init2 calls initChannel
     * itself.
     */
    public static MmkvStore getInstance(Context context) {
        if (singleton == null) {
            synchronized (MmkvStore.class) {
                if (singleton == null) {
                    singleton = new MmkvStore();
                    singleton.initChannel(context);
                }
            }
        }
        return singleton;
    }

    public static MmkvStore getInstance() {
        if (singleton == null) {
            synchronized (MmkvStore.class) {
                if (singleton == null) {
                    singleton = new MmkvStore();
                }
            }
        }
        return singleton;
    }

    /**
     * A stored non-empty channel id is left alone. Only an empty one is replaced by what
     * ApkCryptoReader returns for umebuild and 10000000, and that value is written back so later
     * calls skip the read.
     */
    public void initChannel(Context context) {
        String channelId = getGeneric("channelId", "");
        if (TextUtils.isEmpty(channelId)) {
            channelId = ApkCryptoReader.getOrLoadChannel(context, "umebuild", "10000000");
            Log.i("MSkyApplication", "------channel id = " + channelId);
            setChannelId(channelId);
        }
    }

    public String getLastTransactionId() {
        return this.getGeneric("LAST_TRANSACTION_ID", "");
    }

    public void setLastTransactionId(String transactionId) {
        this.putValue("LAST_TRANSACTION_ID", transactionId);
    }

    public String getLastReqCostTime() {
        return this.getGeneric("LAST_REQ_COST_TIME", "");
    }

    public void setLastReqCostTime(String format) {
        this.putValue("LAST_REQ_COST_TIME", format);
    }

    public String getLastReqTime() {
        return this.getGeneric("LAST_REQ_TIME", "");
    }

    public void setLastReqTime(String format) {
        this.putValue("LAST_REQ_TIME", format);
    }

    public String getSid() {
        return this.getGeneric("sid", "");
    }

    public void setSid(String sid) {
        this.putValue("sid", sid);
    }

    /**
     * The Integer default 0 makes getGeneric use getInt, so 0 is also returned when no clientId
     * was ever stored.
     */
    public int getClientId() {
        return this.getGeneric("clientId", 0);
    }

    public void setClientId(int client) {
        this.putValue("clientId", client);
    }

    public String getChannelId() {
        return this.getGeneric("channelId", "");
    }

    public void setChannelId(String channelId) {
        this.putValue("channelId", channelId);
    }

    public String getCuuid() {
        return this.getGeneric("cUUID", "");
    }

    public void setCuuid(String cuuid) {
        this.putValue("cUUID", cuuid);
    }


    public void putValue(String key, Object value) {
        this.putGeneric(key, value);
    }

    /**
     * Chooses the MMKV put method by runtime type. Any other type, such as a Double, is stored as
     * its toString text and must be read back with a String default. A null value reaches
     * value.toString() and throws NullPointerException.
     */
    private <T> void putGeneric(String key, T value) {
        if (value instanceof String) {
            MMKVWrapper.getMultiInstance().putString(key, (String)value);
        } else if (value instanceof Integer) {
            MMKVWrapper.getMultiInstance().putInt(key, (Integer)value);
        } else if (value instanceof Boolean) {
            MMKVWrapper.getMultiInstance().putBoolean(key, (Boolean)value);
        } else if (value instanceof Float) {
            MMKVWrapper.getMultiInstance().putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            MMKVWrapper.getMultiInstance().putLong(key, (Long)value);
        } else {
            MMKVWrapper.getMultiInstance().putString(key, value.toString());
        }

    }

    /**
     * The MMKV getter is chosen by the default's runtime type, so the default also fixes what is
     * read: getGeneric(k, 0L) reads a long. A null default, or a type not listed, returns the
     * default without reading. Each branch yields a value of the default's type, which the
     * unchecked cast relies on.
     */
    private <T> T getGeneric(String key, T defaultValue) {
        Object returnValue = defaultValue;
        if (defaultValue instanceof String) {
            returnValue = MMKVWrapper.getMultiInstance().getString(key, (String)(defaultValue));
        } else if (defaultValue instanceof Integer) {
            returnValue = MMKVWrapper.getMultiInstance().getInt(key, (Integer)(defaultValue));
        } else if (defaultValue instanceof Boolean) {
            returnValue = MMKVWrapper.getMultiInstance().getBoolean(key, (Boolean)(defaultValue));
        } else if (defaultValue instanceof Float) {
            returnValue = MMKVWrapper.getMultiInstance().getFloat(key, (Float)(defaultValue));
        } else if (defaultValue instanceof Long) {
            returnValue = MMKVWrapper.getMultiInstance().getLong(key, (Long)(defaultValue));
        }

        return (T)returnValue;
    }
}
