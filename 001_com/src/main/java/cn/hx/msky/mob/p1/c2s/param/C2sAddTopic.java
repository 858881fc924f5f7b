package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 发帖 / 跟帖 (1701021 new topic, 1701051 reply): the text, the uploaded picture's key, where it was
 * written, and for a reply the topic (tid), its author (tuid) and the reply answered (preplyid).
 */
public class C2sAddTopic implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long tid;
	private long tuid;
	private long preplyid;
	private String areaid;
	private String content;
	private String imgkey;
	private float latitude;
	private float longitude;
	private String location;
	private String origin;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public long getTuid() {
		return tuid;
	}

	public void setTuid(long tuid) {
		this.tuid = tuid;
	}

	public long getPreplyid() {
		return preplyid;
	}

	public void setPreplyid(long preplyid) {
		this.preplyid = preplyid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgkey() {
		return imgkey;
	}

	public void setImgkey(String imgkey) {
		this.imgkey = imgkey;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
