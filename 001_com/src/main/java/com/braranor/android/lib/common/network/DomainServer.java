package com.braranor.android.lib.common.network;

import com.braranor.android.lib.common.storage.PrefStore;

/**
 * 域名配置: the domain that the start-up base data hands out (saved with its last-modify time, which
 * the next start-up request sends back as domainTimeStamp) and the server's switch for it.
 */
public class DomainServer {
    private static final String LAST_TIMESTAMP = "domain_last_timestamp";
    private static final String DOMAIN = "domain_server";
    private static final String SWITCH = "domain_switch";

    private static DomainServer instance;

    private DomainServer() {
    }

    public static synchronized DomainServer getInstance() {
        if (instance == null) {
            instance = new DomainServer();
        }
        return instance;
    }

    public void save(long timeStamp, String domain) {
        PrefStore.putLong(LAST_TIMESTAMP, timeStamp);
        PrefStore.putString(DOMAIN, domain);
    }

    public long getTimestamp() {
        return PrefStore.getLong(LAST_TIMESTAMP, 0L);
    }

    public void setSwitch(String domainSwitch) {
        PrefStore.putString(SWITCH, domainSwitch);
    }
}
