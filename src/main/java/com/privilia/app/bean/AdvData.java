/*
 * Holds one advertisement entry as plain fields behind getters and setters, with no logic beyond
 * storing the values.
 */
package com.privilia.app.bean;

public class AdvData {

	/**
	 * The String fields start as empty strings, so their getters give "" rather than null until a
	 * setter runs. The int fields start at 0.
	 */
	private String cover="";// 封面图片链接
	private String describe="";// 描述
	private int filmID;// 电影ID 类型为 1（电影预告）时 ，点击执行跳转至结果
	private int resideTime;// 播放时长
	/**
	 * Any int is stored and returned as given, and nothing in this class reads type to choose a
	 * behaviour.
	 */
	private int type;
	private String title="";// 标题
	private String uRL="";// 广告链接
	
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setFilmID(int filmID) {
		this.filmID = filmID;
	}
	public void setResideTime(int resideTime) {
		this.resideTime = resideTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setURL(String uRL) {
		this.uRL = uRL;
	}
	public String getCover() {
		return cover;
	}
	public String getDescribe() {
		return describe;
	}
	public int getFilmID() {
		return filmID;
	}
	public int getResideTime() {
		return resideTime;
	}
	public String getTitle() {
		return title;
	}
	public String getURL() {
		return uRL;
	}

}
