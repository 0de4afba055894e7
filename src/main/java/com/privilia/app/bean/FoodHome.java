/*
 * Holds one shop entry and makes it Parcelable so it can be handed between Android components.
 * writeToParcel flattens the fourteen fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order and type. CREATOR is what the platform calls to
 * run that constructor or to create arrays. The setters and getters only store and return fields.
 */
package com.privilia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodHome implements Parcelable{

	private String area;
	private int bCID;
	private String bCName;
	private String city;
	private String className;
	/**
	 * distance is the only double here and travels through writeDouble and readDouble. Nothing in
	 * this class computes it.
	 */
	private double distance;
	private String shopAddress;
	private int shopClassID;
	private int shopID;
	private String shopImageURL;
	private String shopName;
	private String shopShortName;
	private String shopTopImageURL;
	/**
	 * telNo is a String, so leading zeros and symbols are kept that an int would drop.
	 */
	private String telNo;
	public void setArea(String area) {
		this.area = area;
	}
	public void setBCID(int bCID) {
		this.bCID = bCID;
	}
	public void setBCName(String bCName) {
		this.bCName = bCName;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public void setShopClassID(int shopClassID) {
		this.shopClassID = shopClassID;
	}
	public void setShopID(int shopID) {
		this.shopID = shopID;
	}
	public void setShopImageURL(String shopImageURL) {
		this.shopImageURL = shopImageURL;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopShortName(String shopShortName) {
		this.shopShortName = shopShortName;
	}
	public void setShopTopImageURL(String shopTopImageURL) {
		this.shopTopImageURL = shopTopImageURL;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	public String getArea() {
		return area;
	}
	public int getBCID() {
		return bCID;
	}
	public String getBCName() {
		return bCName;
	}
	public String getCity() {
		return city;
	}
	public String getClassName() {
		return className;
	}
	public double getDistance() {
		return distance;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public int getShopClassID() {
		return shopClassID;
	}
	public int getShopID() {
		return shopID;
	}
	public String getShopImageURL() {
		return shopImageURL;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopShortName() {
		return shopShortName;
	}
	public String getShopTopImageURL() {
		return shopTopImageURL;
	}
	public String getTelNo() {
		return telNo;
	}
	@Override
	public int describeContents() {
		// Returning 0 means the flattened contents include no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor exactly: area as a String first, then bCID
		// as an int, then bCName, and so on. A mismatch shifts every later value into the wrong
		// field or type.
		dest.writeString(this.area);
		dest.writeInt(this.bCID);
		dest.writeString(this.bCName);
		dest.writeString(this.city);
		dest.writeString(this.className);
		dest.writeDouble(this.distance);
		dest.writeString(this.shopAddress);
		dest.writeInt(this.shopClassID);
		dest.writeInt(this.shopID);
		dest.writeString(this.shopImageURL);
		dest.writeString(this.shopName);
		dest.writeString(this.shopShortName);
		dest.writeString(this.shopTopImageURL);
		dest.writeString(this.telNo);
	}

	/**
	 * Kept because declaring the Parcel constructor removes the implicit no-argument one.
	 */
	public FoodHome() {
	}

	/**
	 * Mirrors writeToParcel read for read, and readString returns null for any String field that
	 * was written as null.
	 */
	protected FoodHome(Parcel in) {
		this.area = in.readString();
		this.bCID = in.readInt();
		this.bCName = in.readString();
		this.city = in.readString();
		this.className = in.readString();
		this.distance = in.readDouble();
		this.shopAddress = in.readString();
		this.shopClassID = in.readInt();
		this.shopID = in.readInt();
		this.shopImageURL = in.readString();
		this.shopName = in.readString();
		this.shopShortName = in.readString();
		this.shopTopImageURL = in.readString();
		this.telNo = in.readString();
	}

	/**
	 * The platform finds this field by the exact name CREATOR when unparcelling FoodHome.
	 */
	public static final Parcelable.Creator<FoodHome> CREATOR = new Parcelable.Creator<FoodHome>() {
		@Override
		public FoodHome createFromParcel(Parcel source) {
			return new FoodHome(source);
		}

		@Override
		public FoodHome[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new FoodHome[size];
		}
	};
}
