/*
 * Holds one food-section icon entry as plain fields. The numeric codes for order, status and type
 * are stored as given, and this class does not interpret them.
 */
package com.privilia.app.bean;

public class CateringIcon {

	private int IconID;// 美食图标ID
	private String IconJumpUrl;// 地址
	/**
	 * The setters do no range checks, so a value outside the listed codes is stored unchanged and
	 * passed on as is.
	 */
	private int IconOrder;// 排列顺序：0：无效,1:代表第一，2:代表第二，以此类推
	private int IconStatus;// 0:无效,1:有效
	private String IconTitle;// 标题
	/**
	 * IconType decides nothing inside this class, and both IconJumpUrl and IconUrl are kept
	 * whatever its value.
	 */
	private int IconType;// 0：商家列表,1：自定义网址
	private String IconUrl;// 图片
	public void setIconID(int iconID) {
		IconID = iconID;
	}
	public void setIconJumpUrl(String iconJumpUrl) {
		IconJumpUrl = iconJumpUrl;
	}
	public void setIconOrder(int iconOrder) {
		IconOrder = iconOrder;
	}
	public void setIconStatus(int iconStatus) {
		IconStatus = iconStatus;
	}
	public void setIconTitle(String iconTitle) {
		IconTitle = iconTitle;
	}
	public void setIconType(int iconType) {
		IconType = iconType;
	}
	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}
	public int getIconID() {
		return IconID;
	}
	public String getIconJumpUrl() {
		return IconJumpUrl;
	}
	public int getIconOrder() {
		return IconOrder;
	}
	public int getIconStatus() {
		return IconStatus;
	}
	public String getIconTitle() {
		return IconTitle;
	}
	public int getIconType() {
		return IconType;
	}
	public String getIconUrl() {
		return IconUrl;
	}
	

}
