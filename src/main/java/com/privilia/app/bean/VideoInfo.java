/*
 * Holds one movie's detail: text fields, a double price, an int points bonus, and three lists of
 * MovieStillsEntity, each of which wraps a single picture URL. All lists stay null until their
 * setter is called, so callers must check for null before reading them.
 */
package com.privilia.app.bean;

import java.util.List;

/**
 * Movie detail (reply of 1601): ticket price, points given, and three lists of stills - the big
 * top picture, the small icon picture and the gallery.
 */
public class VideoInfo {

	private String filmName;// 电影名称
	private String performer;// 主演
	private String filmPlot;// 剧情
	private String releaseDate;// 上映时间 yyyy-MM-dd
	/**
	 * A double price can show binary rounding, so format it before display.
	 */
	private double price;// 票价
	/**
	 * The default is 0 when the field is never set.
	 */
	private int giftIntegral;// 赠送积分
	/**
	 * These lists are stored as passed, not copied, and may be null or empty, so check before
	 * calling get(0).
	 */
	private List<MovieStillsEntity> moviePics;// 大图
	private List<MovieStillsEntity> movieSPics;// 小图
	private List<MovieStillsEntity> movieStills;// 剧照

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public void setPerformer(String performer) {
		this.performer = performer;
	}
	public void setFilmPlot(String filmPlot) {
		this.filmPlot = filmPlot;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setGiftIntegral(int giftIntegral) {
		this.giftIntegral = giftIntegral;
	}
	public void setMoviePics(List<MovieStillsEntity> moviePics) {
		this.moviePics = moviePics;
	}
	public void setMovieSPics(List<MovieStillsEntity> movieSPics) {
		this.movieSPics = movieSPics;
	}
	public void setMovieStills(List<MovieStillsEntity> movieStills) {
		this.movieStills = movieStills;
	}
	public String getFilmName() {
		return filmName;
	}
	public String getPerformer() {
		return performer;
	}
	public String getFilmPlot() {
		return filmPlot;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public double getPrice() {
		return price;
	}
	public int getGiftIntegral() {
		return giftIntegral;
	}
	public List<MovieStillsEntity> getMoviePics() {
		return moviePics;
	}
	public List<MovieStillsEntity> getMovieSPics() {
		return movieSPics;
	}
	public List<MovieStillsEntity> getMovieStills() {
		return movieStills;
	}

	/**
	 * As a static nested class it can be created without a VideoInfo instance, and each list
	 * element holds just one URL.
	 */
	public static class MovieStillsEntity {

		private String stillsUrl;// 图片地址

		public void setStillsUrl(String stillsUrl) {
			this.stillsUrl = stillsUrl;
		}
		public String getStillsUrl() {
			return stillsUrl;
		}
	}
}
