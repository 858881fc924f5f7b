/*
 * Holds one topic: its content text, big and small image strings, creation time, flight route and
 * date, group and topic ids, counts, a top flag, its tag list and its author. It implements both
 * S2cParamInf and java.io.Serializable. TopicGroup embeds one Topic as its topic field.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import com.norsabex.android.msky.data.User;

import java.io.Serializable;
import java.util.List;

public class Topic implements S2cParamInf, Serializable {

    /**
     * Java serialization compares this value on read and throws InvalidClassException on a
     * mismatch, so it must change along with any incompatible field change.
     */
    private static final long serialVersionUID = -1051663599380105875L;

    private String bigimgs;

    private String content;

    private long createtime;

    private String deptcode;

    private String destcode;

    private String flightdate;

    private String flightno;

    private long gid;

    /**
     * pcount, praise and vcount are ints that read as 0 when unset, like the other primitive
     * fields here.
     */
    private int pcount;

    private int praise;

    private String smallimgs;

    /**
     * Serializing a Topic also writes each Tag in this list and the user, so both types must be
     * serializable, or writing fails with NotSerializableException.
     */
    private List<Tag> taglist;

    private long tid;

    /**
     * topflag is a long, not a boolean; unset, it reads as 0.
     */
    private long topflag;

    private User user;

    private int vcount;

    public String getBigimgs() {
        return bigimgs;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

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

    public int getPcount() {
        return pcount;
    }

    public int getPraise() {
        return praise;
    }

    public String getSmallimgs() {
        return smallimgs;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this topic.
     */
    public List<Tag> getTaglist() {
        return taglist;
    }

    public long getTid() {
        return tid;
    }

    public long getTopflag() {
        return topflag;
    }

    public User getUser() {
        return user;
    }

    public int getVcount() {
        return vcount;
    }

    public void setBigimgs(final String bigimgs) {
        this.bigimgs = bigimgs;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreatetime(final long createtime) {
        this.createtime = createtime;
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

    public void setPcount(final int pcount) {
        this.pcount = pcount;
    }

    public void setPraise(final int praise) {
        this.praise = praise;
    }

    public void setSmallimgs(final String smallimgs) {
        this.smallimgs = smallimgs;
    }

    public void setTaglist(final List<Tag> taglist) {
        this.taglist = taglist;
    }

    public void setTid(final long tid) {
        this.tid = tid;
    }

    public void setTopflag(final long topflag) {
        this.topflag = topflag;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public void setVcount(final int vcount) {
        this.vcount = vcount;
    }

}
