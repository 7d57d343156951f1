/*
 * Holds an IM server address, a port kept as text and a login JSON string, with plain accessors
 * and no validation.
 */
package com.lanlatia.tcp;

public class ImTCP {
	private String ImIp;
	private String Port;
	private String LoginJson;

	public String getImIp() {
		return ImIp;
	}

	public void setImIp(String imIp) {
		ImIp = imIp;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String port) {
		Port = port;
	}

	public String getLoginJson() {
		return LoginJson;
	}

	public void setLoginJson(String loginJson) {
		LoginJson = loginJson;
	}

	@Override
	public String toString() {
		// Prints LoginJson in full, and any unset field as "null".
		return "ImTCP [ImIp=" + ImIp + ", Port=" + Port + ", LoginJson="
				+ LoginJson + "]";
	}

}
