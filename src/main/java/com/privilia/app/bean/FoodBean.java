/*
 * Holds one commodity entry and lets Android pass it between components by flattening it into a
 * Parcel. writeToParcel writes the fifteen fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order and type. CREATOR is the hook the platform
 * calls to run that constructor or to allocate arrays. The setters and getters only store and
 * return each field, and the public no-argument constructor leaves every field at its default
 * until they are called.
 */
package com.privilia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodBean implements Parcelable {

	/**
	 * This field's accessors are named setBCID and getBCID, with the letters after the first
	 * capitalised.
	 */
	private int bCID;

	private String className;

	private int commodityClassID;
	private int commodityID;
	private String commodityImageURL;
	private String commodityName;
	private int commodityTypeID;
	private String downTime;
	private int filmID;
	private int integralPrice;
	/**
	 * price and promotionPrice are doubles and go through writeDouble, while the int prices and
	 * IDs go through writeInt. Changing a field's type means changing its write and its read to
	 * match.
	 */
	private double price;
	private double promotionPrice;
	private int shopID;
	private String specification;
	private String upTime;

	public void setBCID(int bCID) {
		this.bCID = bCID;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCommodityClassID(int commodityClassID) {
		this.commodityClassID = commodityClassID;
	}

	public void setCommodityID(int commodityID) {
		this.commodityID = commodityID;
	}

	public void setCommodityImageURL(String commodityImageURL) {
		this.commodityImageURL = commodityImageURL;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommodityTypeID(int commodityTypeID) {
		this.commodityTypeID = commodityTypeID;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public void setFilmID(int filmID) {
		this.filmID = filmID;
	}

	public void setIntegralPrice(int integralPrice) {
		this.integralPrice = integralPrice;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setShopID(int shopID) {
		this.shopID = shopID;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public int getBCID() {
		return bCID;
	}

	public String getClassName() {
		return className;
	}

	public int getCommodityClassID() {
		return commodityClassID;
	}

	public int getCommodityID() {
		return commodityID;
	}

	public String getCommodityImageURL() {
		return commodityImageURL;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public int getCommodityTypeID() {
		return commodityTypeID;
	}

	public String getDownTime() {
		return downTime;
	}

	public int getFilmID() {
		return filmID;
	}

	public int getIntegralPrice() {
		return integralPrice;
	}

	public double getPrice() {
		return price;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public int getShopID() {
		return shopID;
	}

	public String getSpecification() {
		return specification;
	}

	public String getUpTime() {
		return upTime;
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Parcelable that the flattened contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is a contract with the Parcel constructor: each write must line up
		// with the read in the same position, for example bCID as an int first, then className as
		// a String. Adding a field means adding both a write and a read in the same slot.
		dest.writeInt(this.bCID);
		// writeString accepts null, so unset String fields are written as null and come back as
		// null from readString.
		dest.writeString(this.className);
		dest.writeInt(this.commodityClassID);
		dest.writeInt(this.commodityID);
		dest.writeString(this.commodityImageURL);
		dest.writeString(this.commodityName);
		dest.writeInt(this.commodityTypeID);
		dest.writeString(this.downTime);
		dest.writeInt(this.filmID);
		dest.writeInt(this.integralPrice);
		dest.writeDouble(this.price);
		dest.writeDouble(this.promotionPrice);
		dest.writeInt(this.shopID);
		dest.writeString(this.specification);
		dest.writeString(this.upTime);
	}

	/**
	 * This is needed alongside the Parcel constructor, because declaring that one removes the
	 * implicit default constructor.
	 */
	public FoodBean() {
	}

	/**
	 * The reads must follow writeToParcel field for field. Swapping two ints, say commodityClassID
	 * and commodityID, would silently load each value into the other field.
	 */
	protected FoodBean(Parcel in) {
		this.bCID = in.readInt();
		this.className = in.readString();
		this.commodityClassID = in.readInt();
		this.commodityID = in.readInt();
		this.commodityImageURL = in.readString();
		this.commodityName = in.readString();
		this.commodityTypeID = in.readInt();
		this.downTime = in.readString();
		this.filmID = in.readInt();
		this.integralPrice = in.readInt();
		this.price = in.readDouble();
		this.promotionPrice = in.readDouble();
		this.shopID = in.readInt();
		this.specification = in.readString();
		this.upTime = in.readString();
	}

	/**
	 * The platform looks up this static field by the exact name CREATOR to rebuild FoodBean
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<FoodBean> CREATOR = new Parcelable.Creator<FoodBean>() {
		@Override
		public FoodBean createFromParcel(Parcel source) {
			return new FoodBean(source);
		}

		@Override
		public FoodBean[] newArray(int size) {
			// Allocates an array of the given length with every slot null.
			return new FoodBean[size];
		}
	};
}
