/*
 * Holds one app version record as six plain fields, each with a setter and getter and no checks.
 * Unset ints read 0 and unset strings read null.
 */
package com.privilia.app.bean;

/**
 * App version record (reply of 1403), stored by SharePreUtils.putVersionData.
 */
public class AppVersionDao {

	/**
	 * appcode is an int but limitver is a String, so comparing them needs parsing first.
	 */
	private int appcode;// 版本号
	private int appid;// 应用ID
	private String appname;// 应用名称
	private String appversion;// 版本名称
	private String downloadurl;// 下载地址
	private String limitver;// 最低版本

	public void setAppcode(int appcode) {
		this.appcode = appcode;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setLimitver(String limitver) {
		this.limitver = limitver;
	}
	public int getAppcode() {
		return appcode;
	}
	public int getAppid() {
		return appid;
	}
	public String getAppname() {
		return appname;
	}
	public String getAppversion() {
		return appversion;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public String getLimitver() {
		return limitver;
	}
}
