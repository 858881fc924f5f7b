package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * The treasure box of the home page answer: its id, the text shown and its state (0 none, 1 new,
 * 2 / 3 over).
 */
public class S2cTreasureBox implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pid;
	private String desc;
	private int status;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
