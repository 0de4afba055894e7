/*
 * Holds one film's claim figures: the claimed and unclaimed counts, the film ID and name, the
 * release date and the poster link, with plain accessors.
 */
package com.privilia.app.bean;

public class MoiveRollData {

	/**
	 * The two counts are stored separately and no total is worked out here, so a caller who wants
	 * the whole amount adds ExchangeNum and NoExchangeNum.
	 */
	private int ExchangeNum;  //已领取数量
	private int FilmID;       //影片id
	private String FilmName; //影片名称
	private int NoExchangeNum;  //未领取数量
	/**
	 * ReleaseDate is kept as a raw string, not parsed into a date.
	 */
	private String ReleaseDate;  //上映日期
	private String StillsUrl;  //卡贝海报地址

	public int getExchangeNum() {
		return ExchangeNum;
	}

	/**
	 * The parameters share the field names, so this. is required. Without it the assignment would
	 * target the parameter and leave the field unchanged.
	 */
	public void setExchangeNum(int ExchangeNum) {
		this.ExchangeNum = ExchangeNum;
	}

	public int getFilmID() {
		return FilmID;
	}

	public void setFilmID(int FilmID) {
		this.FilmID = FilmID;
	}

	public String getFilmName() {
		return FilmName;
	}

	public void setFilmName(String FilmName) {
		this.FilmName = FilmName;
	}

	public int getNoExchangeNum() {
		return NoExchangeNum;
	}

	public void setNoExchangeNum(int NoExchangeNum) {
		this.NoExchangeNum = NoExchangeNum;
	}

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public void setReleaseDate(String ReleaseDate) {
		this.ReleaseDate = ReleaseDate;
	}

	public String getStillsUrl() {
		return StillsUrl;
	}

	public void setStillsUrl(String StillsUrl) {
		this.StillsUrl = StillsUrl;
	}
}
