/*
 * Holds a launch-screen ad's cover, display time, title and link, and makes it Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.privilia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchAd implements Parcelable {

	private String cover;// 封面图片链接
	/**
	 * Stored as an int and passed through unchanged, with no unit conversion in this class.
	 */
	private int resideTime;// 播放时长
	private String title;// 标题
	private String uRL;// 广告链接
	public void setCover(String cover) {
		this.cover = cover;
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
	public int getResideTime() {
		return resideTime;
	}
	public String getTitle() {
		return title;
	}
	public String getURL() {
		return uRL;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is cover, resideTime, title, uRL, and the constructor below reads in that same
		// order. Changing one without the other mixes up the values.
		dest.writeString(this.cover);
		dest.writeInt(this.resideTime);
		dest.writeString(this.title);
		dest.writeString(this.uRL);
	}

	/**
	 * Needed because the Parcel constructor removes the implicit default constructor.
	 */
	public LaunchAd() {
	}

	protected LaunchAd(Parcel in) {
		this.cover = in.readString();
		this.resideTime = in.readInt();
		this.title = in.readString();
		this.uRL = in.readString();
	}

	/**
	 * The platform looks this field up by the name CREATOR to rebuild LaunchAd objects.
	 */
	public static final Parcelable.Creator<LaunchAd> CREATOR = new Parcelable.Creator<LaunchAd>() {
		@Override
		public LaunchAd createFromParcel(Parcel source) {
			return new LaunchAd(source);
		}

		@Override
		public LaunchAd[] newArray(int size) {
			return new LaunchAd[size];
		}
	};
}
