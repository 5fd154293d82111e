/*
 * Holds database connection settings as plain strings: user name, password, host name, port and
 * service name. MainTest gets one from ReportUtil.getDBConfig and takes the server port and URL
 * parts from it, so the port stays text.
 */
package model;

public class DBConfig {

	private String userName;
	private String password;
	private String hostName;
	private String port;
	private String serviceName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
