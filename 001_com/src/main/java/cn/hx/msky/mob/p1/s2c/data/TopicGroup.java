/*
 * Ties one Topic to a flight group through a group id, the codes of both ends, the flight date and
 * number, and the topic itself.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class TopicGroup implements S2cParamInf, Serializable {

    /**
     * This holds the same value as in Topic, but each class is checked only against its own stream
     * version, so the match creates no link between them.
     */
    private static final long serialVersionUID = -1051663599380105875L;

    private String deptcode;

    private String destcode;

    private String flightdate;

    private String flightno;

    /**
     * gid also exists inside topic, and nothing here keeps the two values equal.
     */
    private long gid;

    private Topic topic;

    public String getDeptcode() {
        return deptcode;
    }

    public String getDestcode() {
        return destcode;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public String getFlightno() {
        return flightno;
    }

    public long getGid() {
        return gid;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setDeptcode(final String deptcode) {
        this.deptcode = deptcode;
    }

    public void setDestcode(final String destcode) {
        this.destcode = destcode;
    }

    public void setFlightdate(final String flightdate) {
        this.flightdate = flightdate;
    }

    public void setFlightno(final String flightno) {
        this.flightno = flightno;
    }

    public void setGid(final long gid) {
        this.gid = gid;
    }

    public void setTopic(final Topic topic) {
        this.topic = topic;
    }

}
