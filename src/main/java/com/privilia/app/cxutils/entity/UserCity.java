/*
 * Plain holder for a user's district, city, location and coordinates, all as strings.
 */
package com.privilia.app.cxutils.entity;

public class UserCity {

	public String mDistrict;
	public String mCity;
	public String mLocation;
	public String mLatitude;
	public String mLontitude;
}
