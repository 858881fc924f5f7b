package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

/**
 * The security check state of one terminal: open and total channels, the expected queueing time,
 * the isolation time, and how each compares with usual (queuePersents, isolationPersents: a
 * percentage, led by "-" when lower).
 */
public class SecurityCheck implements Serializable {

    private static final long serialVersionUID = 1L;

    private String terminal;
    private String channelOpen;
    private String channelSum;
    private String queueTime;
    private String isolationTime;
    private String queuePersents;
    private String isolationPersents;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getChannelOpen() {
        return channelOpen;
    }

    public void setChannelOpen(String channelOpen) {
        this.channelOpen = channelOpen;
    }

    public String getChannelSum() {
        return channelSum;
    }

    public void setChannelSum(String channelSum) {
        this.channelSum = channelSum;
    }

    public String getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(String queueTime) {
        this.queueTime = queueTime;
    }

    public String getIsolationTime() {
        return isolationTime;
    }

    public void setIsolationTime(String isolationTime) {
        this.isolationTime = isolationTime;
    }

    public String getQueuePersents() {
        return queuePersents;
    }

    public void setQueuePersents(String queuePersents) {
        this.queuePersents = queuePersents;
    }

    public String getIsolationPersents() {
        return isolationPersents;
    }

    public void setIsolationPersents(String isolationPersents) {
        this.isolationPersents = isolationPersents;
    }
}
