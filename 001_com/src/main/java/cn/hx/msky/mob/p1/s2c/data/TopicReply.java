package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.data.User;

import java.io.Serializable;

/** One reply to a community topic: its writer, text, time, picture and the reply it answers. */
public class TopicReply implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String content;
	private long ctime;
	private String smallimgurl;
	private User user;
	private TopicReply reply;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getSmallimgurl() {
		return smallimgurl;
	}

	public void setSmallimgurl(String smallimgurl) {
		this.smallimgurl = smallimgurl;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public TopicReply getReply() {
		return reply;
	}

	public void setReply(TopicReply reply) {
		this.reply = reply;
	}

	/** The reply picture's large form (the viewer's address). */
	private String bigimgurl;

	public String getBigimgurl() {
		return bigimgurl;
	}

	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}
}
