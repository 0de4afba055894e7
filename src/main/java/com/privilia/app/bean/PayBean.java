package com.privilia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment result handed to PayResultActivity: payCode 0 failed, otherwise paid; payType 1 is an
 * order, any other value a movie ticket whose payMsg is shown.
 */
public class PayBean implements Parcelable {

	public String payId;// 订单号
	/**
	 * Readers treat any value other than 0 as paid.
	 */
	public int payCode;// 0 失败, 1 成功
	public int payType;// 1 订单, 其它 电影券
	public String payMsg;// 提示信息

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in declaration order. The Parcel constructor reads them back in this
		// same order, so a new field must go into both at the same place.
		dest.writeString(this.payId);
		dest.writeInt(this.payCode);
		dest.writeInt(this.payType);
		dest.writeString(this.payMsg);
	}

	public PayBean() {
	}

	/**
	 * The order must match writeToParcel exactly.
	 */
	protected PayBean(Parcel in) {
		this.payId = in.readString();
		this.payCode = in.readInt();
		this.payType = in.readInt();
		this.payMsg = in.readString();
	}

	/**
	 * Android finds this by its name CREATOR when unparcelling, so it must stay public static
	 * final.
	 */
	public static final Parcelable.Creator<PayBean> CREATOR = new Parcelable.Creator<PayBean>() {
		@Override
		public PayBean createFromParcel(Parcel source) {
			return new PayBean(source);
		}

		@Override
		public PayBean[] newArray(int size) {
			return new PayBean[size];
		}
	};
}
