package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The eID protocol text and the card reading server (mcid, ip, port).
 */
public class S2cGetEIDUserProtocol implements S2cParamInf {
	private String instruction;
	private String url;
	private String mcid;
	private String ip;
	private int port;

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMcid() {
		return mcid;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
