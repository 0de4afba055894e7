/*
 * Holds one movie-list entry with six fields and can be written into a Parcel and rebuilt from
 * one. writeToParcel and the Parcel constructor must handle the fields in the same order with the
 * same types, and CREATOR is what the platform calls to rebuild instances.
 */
package com.privilia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Movie list entry (reply of 1600), parcelled to VideoInfoActivity in field order.
 */
public class VideoBean implements Parcelable {

	private int filmID;// 电影ID
	private String filmName;// 电影名称
	private String filmPlot;// 剧情
	private String releaseDate;// 上映时间
	private double filmScore;// 评分
	private String stillsUrl;// 海报

	public void setFilmID(int filmID) {
		this.filmID = filmID;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public void setFilmPlot(String filmPlot) {
		this.filmPlot = filmPlot;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public void setFilmScore(double filmScore) {
		this.filmScore = filmScore;
	}
	public void setStillsUrl(String stillsUrl) {
		this.stillsUrl = stillsUrl;
	}
	public int getFilmID() {
		return filmID;
	}
	public String getFilmName() {
		return filmName;
	}
	public String getFilmPlot() {
		return filmPlot;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public double getFilmScore() {
		return filmScore;
	}
	public String getStillsUrl() {
		return stillsUrl;
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match VideoBean(Parcel): an int, three strings, a double, then a
		// string. A new field has to be added at the same spot in both methods.
		dest.writeInt(this.filmID);
		dest.writeString(this.filmName);
		dest.writeString(this.filmPlot);
		dest.writeString(this.releaseDate);
		dest.writeDouble(this.filmScore);
		dest.writeString(this.stillsUrl);
	}

	/**
	 * A no-argument constructor is needed to build an empty bean and fill it through the setters.
	 */
	public VideoBean() {
	}

	/**
	 * The values are read back in write order. If the two orders drifted apart, every later value
	 * would land in the wrong field or fail to read.
	 */
	protected VideoBean(Parcel in) {
		this.filmID = in.readInt();
		this.filmName = in.readString();
		this.filmPlot = in.readString();
		this.releaseDate = in.readString();
		this.filmScore = in.readDouble();
		this.stillsUrl = in.readString();
	}

	/**
	 * Android finds this by name when unparcelling, so it must stay public, static, final and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
		@Override
		public VideoBean createFromParcel(Parcel source) {
			return new VideoBean(source);
		}

		@Override
		public VideoBean[] newArray(int size) {
			return new VideoBean[size];
		}
	};
}
