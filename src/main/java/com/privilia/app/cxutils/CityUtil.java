/*
 * Reads the city-to-district table from assets, works out where the phone is, and stores the city
 * the user chose in shared preferences. The constructor tries the last known location and a
 * Geocoder lookup, and on any failure falls back to the first city and district of the table.
 * getUserCity combines the saved choice with a fresh CityUtil's location. getDistance formats
 * metres for display.
 */
package com.privilia.app.cxutils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.library.util.SharedPrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cities and districts (assets/city_district.txt, one "city_district_district..." line per
 * city), where the phone is, and the city the user chose.
 */
public class CityUtil {

	/**
	 * 当前位置 "城市_区县"; without a location fix or geocoder it is the first city and district of
	 * the data file.
	 */
	public String mLocation;
	/**
	 * This stays null when no location was found, because the exception hits before it is
	 * assigned.
	 */
	private String mLatitude;
	private String mLontitude;
	private Context mContext;

	public CityUtil(Context context) {
		mContext = context;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = null;
			// Providers are tried in the order returned, and the first non-null last known
			// location wins. Later providers are still looped over but not queried.
			for (String provider : manager.getProviders(true)) {
				if (location == null) {
					location = manager.getLastKnownLocation(provider);
				}
			}
			// If no provider had a location, this throws a NullPointerException, and the catch
			// below takes over.
			mLatitude = String.valueOf(location.getLatitude());
			mLontitude = String.valueOf(location.getLongitude());
			// An empty result list throws an IndexOutOfBoundsException here, and a missing
			// geocoder service gives an IOException. Both go to the same fallback.
			Address address = new Geocoder(context, Locale.CHINA)
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
			// Either part may be null, and concatenation turns null into the text "null".
			mLocation = address.getLocality() + "_" + address.getSubLocality();
		} catch (Exception e) {
			// 没有定位权限、位置或地理编码结果
			Map.Entry<String, List<String>> first = getCidyAndDistrict().entrySet().iterator().next();
			// The first map entry is the first line of the file, because the map keeps insertion
			// order. An empty table makes next() throw, and a city with no districts makes get(0)
			// throw, and both happen outside the try.
			mLocation = first.getKey() + "_" + first.getValue().get(0);
		}
	}

	/**
	 * The chosen city with the current location, or null until a city is chosen.
	 */
	public static UserCity getUserCity(Context context) {
		// An empty string stands for "never chosen".
		String city = SharedPrefsUtils.getString("userCity", "", context);
		if (city.length() == 0) {
			return null;
		}
		// Each call builds a new CityUtil, so it repeats the location lookup and, on fallback,
		// reads the file again.
		CityUtil util = new CityUtil(context);
		UserCity userCity = new UserCity();
		userCity.mCity = city;
		// The district defaults to "" if only the city was saved.
		userCity.mDistrict = SharedPrefsUtils.getString("userDistrict", "", context);
		userCity.mLocation = util.mLocation;
		userCity.mLatitude = util.mLatitude;
		userCity.mLontitude = util.mLontitude;
		return userCity;
	}

	/** 保存用户选择的城市和区县 */
	public static void setUserCity(Context context, UserCity userCity) {
		SharedPrefsUtils.putString("userCity", userCity.mCity, context);
		SharedPrefsUtils.putString("userDistrict", userCity.mDistrict, context);
	}

	/** 城市 -> 区县, 按数据文件的顺序 */
	public Map<String, List<String>> getCidyAndDistrict() {
		Map<String, List<String>> map = new LinkedHashMap<>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open("city_district.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] items = line.split("_");
				// For example, "A_B_C" maps A to [B, C], and a line "A" alone maps A to an empty
				// list. A later line with the same city replaces the earlier one.
				map.put(items[0], Arrays.asList(items).subList(1, items.length));
			}
			reader.close();
		} catch (IOException e) {
			// On a read error the map read so far is returned, which may be empty.
			e.printStackTrace();
		}
		return map;
	}

	/** 距离(米)显示: 850m, 1.2km */
	public static String getDistance(double distance) {
		// The cast drops the fraction, so 999.9 gives "999m".
		if (distance < 1000) {
			return (int) distance + "m";
		}
		// For example, 1234 becomes 1.234, shown as "1.2km". 1250 becomes 1.25, which
		// DecimalFormat's default half-even rounding shows as "1.2km", and the decimal mark
		// follows the default locale.
		return new DecimalFormat("0.0").format(distance / 1000) + "km";
	}
}
