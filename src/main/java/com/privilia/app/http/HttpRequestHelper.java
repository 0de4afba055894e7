/*
 * Builds signed, form-encoded POST requests and sends them asynchronously through one shared
 * OkHttpClient. Each public method puts its arguments into a HashMap and calls post with an action
 * code. post joins the pairs, encodes them with Des3, and stamps a second-resolution timestamp. It
 * signs agent, action, timestamp and encoded params with MD5, adds device and user fields, and
 * enqueues the call. The response goes to the supplied callback, normally an HttpCallback, which
 * moves it to the main thread. newInstance lazily creates the single helper that every method
 * uses.
 */
package com.privilia.app.http;

import android.os.Build;

import com.privilia.app.application.AppContext;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.UserData;
import com.privilia.app.cxutils.Des3;
import com.privilia.app.dao.Constant;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.AppUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class HttpRequestHelper {
	/**
	 * The one shared helper, created on the first newInstance call.
	 */
	private static HttpRequestHelper mHttpRequestHelper;
	/**
	 * A single client is reused for every request, so all calls share its connection pool and
	 * dispatcher threads.
	 */
	private OkHttpClient mOkHttpClient;

	private HttpRequestHelper() {
		mOkHttpClient = new OkHttpClient();
	}

	public static HttpRequestHelper newInstance() {
		// Checked once without the lock for the common path and again inside it, so two threads
		// racing on the first call build only one helper.
		if (mHttpRequestHelper == null) {
			synchronized (HttpRequestHelper.class) {
				if (mHttpRequestHelper == null) {
					mHttpRequestHelper = new HttpRequestHelper();
				}
			}
		}
		return mHttpRequestHelper;
	}

	// 修改个人资料
	public void getUpdatePre(String userid, String nickname, String describe,
			String gender, String age, String email, String headimg,
			HttpCallback callback) {

		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		params.put("nickname", nickname);
		params.put("describe", describe);
		params.put("gender", gender);
		params.put("age", age);
		params.put("email", email);
		params.put("headimg", headimg);
		// Routes through newInstance rather than this; once the singleton exists, both refer to
		// the same object.
		HttpRequestHelper.newInstance().post(Constant.UPDATE_PRE, params, callback);
	}

	// 修改地址
	public void getUpdatePreAddress(String userid, String name, String mobile,
			String addr, String zip, String gender, HttpCallback callback) {

		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("addr", addr);
		params.put("zip", zip);
		params.put("gender", gender);
		HttpRequestHelper.newInstance().post(Constant.UPDATE_PRE_ADDRESS, params, callback);
	}

	// 积分比例
	public void getAward(String userid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		HttpRequestHelper.newInstance().post(Constant.CONSUME_AWARD, params, callback);
	}

	// 签到
	public void getDays(String userid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		HttpRequestHelper.newInstance().post(Constant.DAYIN_SUM, params, callback);
	}

	// 查询地址
	public void getUserAddress(String userid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		HttpRequestHelper.newInstance().post(Constant.GET_PRE_ADDRESS, params, callback);
	}

	// 查询新版本
	public void getAppVersion(HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// Sends a fixed appid rather than a value from the caller.
		params.put("appid", "10302");
		HttpRequestHelper.newInstance().post(Constant.APP_VERSION, params, callback);
	}

	// 查询广告
	public void getAd(HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("fromcode", "101");
		HttpRequestHelper.newInstance().post(Constant.AD, params, callback);
	}

	// 积分明细
	public void getIntegralDetailList(String userId, int page, int size,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		// Numbers are sent as decimal strings because getParam only concatenates String values.
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		HttpRequestHelper.newInstance().post(Constant.INTEGRA_DETAIL_LIST, params, callback);
	}

	// 领现明细
	public void getGetIntegralDetailList(String userId, int page, int size,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		HttpRequestHelper.newInstance().post(Constant.GET_INTEGRA_DETAIL, params, callback);
	}

	// 订单列表
	public void getOrderList(String userId, int getnum, String orderid,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("getnum", String.valueOf(getnum));
		// A null orderid is kept as a null map value, which getParam later writes as the text
		// null.
		params.put("orderid", orderid);
		HttpRequestHelper.newInstance().post(Constant.MY_ORDER_LIST, params, callback);
	}

	// 食品消费/影票消费
	public void getUseOrder(String userId, String orderid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("orderid", orderid);
		HttpRequestHelper.newInstance().post(Constant.USE_ORDRE, params, callback);
	}

	// 影票交易记录
	public void getMovieRollList(String userId, int page, int size,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		HttpRequestHelper.newInstance().post(Constant.MY_MOVICE_ROLL, params, callback);
	}

	// 查询用户积分
	public void getIntegral(String userId, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		HttpRequestHelper.newInstance().post(Constant.INTEGRAL_NUMBER, params, callback);
	}

	// 修改密码
	public void getResetPwd(String userId, String oldpwd, String newpwd,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);
		HttpRequestHelper.newInstance().post(Constant.RESET_PASSWORD, params, callback);
	}

	// 电影支付请求
	public void getMovieRoll(String userId, String filmid, String num,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("filmid", filmid);
		params.put("num", num);
		HttpRequestHelper.newInstance().post(Constant.TRADE_MOVIE_ROLL, params, callback);
	}

	// 分享领取红包
	public void getBoonData(String userId, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userId);
		HttpRequestHelper.newInstance().post(Constant.MY_BOON, params, callback);
	}

	// 注册
	public void goReg(String mobile, String pwd, String code, String nickname,
			String invcode, String from, String opid, String type,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("pwd", pwd);
		params.put("code", code);
		params.put("nickname", nickname);
		params.put("invcode", invcode);
		params.put("from", from);
		params.put("opid", opid);
		params.put("type", type);
		HttpRequestHelper.newInstance().post(Constant.REG, params, callback);
	}

	// 验证新用户是否绑定手机信息
	public void verifyPhone(String userid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		HttpRequestHelper.newInstance().post(Constant.VERIFY, params, callback);
	}

	// 签到日志
	public void dayIn(String userid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		HttpRequestHelper.newInstance().post(Constant.DAY_IN, params, callback);
	}

	// 获取闪屏图
	public void getAdv(HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// With no params, the text handed to Des3 is empty, yet the request is still signed and
		// sent.
		HttpRequestHelper.newInstance().post(Constant.INDEX_ADX, params, callback);
	}

	// 分类列表 0：电影 ；1：外卖；
	public void getClassList(String type, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		HttpRequestHelper.newInstance().post(Constant.FOOD_CLASS_NEW, params, callback);
	}

	// 获取美食列表
	public void getCatering(HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		HttpRequestHelper.newInstance().post(Constant.FOOD_ICON, params, callback);
	}

	// 获取短信验证码
	public void getMessage(String mobile, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		// Takes its action as a literal rather than a Constant field.
		HttpRequestHelper.newInstance().post("1100", params, callback);
	}

	// 验证短信验证码
	public void verifyCode(String mobile, String code, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("code", code);
		HttpRequestHelper.newInstance().post(Constant.MEG_CODE, params, callback);
	}

	// 设置新密码
	public void setNewPwd(String userid, String pwd, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		params.put("pwd", pwd);
		HttpRequestHelper.newInstance().post(Constant.UP_PWD, params, callback);
	}

	// 登陆
	public void goLogin(String userid, String pwd, String type,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userid);
		params.put("pwd", pwd);
		params.put("type", type);
		HttpRequestHelper.newInstance().post(Constant.LOGIN, params, callback);
	}

	// 影院列表
	public void getVideoList(int page, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// Concatenating with "" converts the int page to its decimal text.
		params.put("page", "" + page);
		params.put("size", "15");// 每页15条
		HttpRequestHelper.newInstance().post(Constant.VIDEO_LIST, params, callback);
	}

	// 影片票价
	public void getVideoInfo(String filmid, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("filmid", "" + filmid);
		HttpRequestHelper.newInstance().post(Constant.VIDEO_INFO, params, callback);
	}

	// 获取商家列表
	public void getFoodHomeList(String classid, String area, String city,
			int page, String lon, String lat, String scope, int foodType,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// Removes every 市 from the city name, so X市 becomes X; city must be non-null because
		// replace is called on it.
		String s = city.replace("市", "");
		// The "" + prefix turns a null into the text null, whereas lon, lat and scope are stored
		// as given.
		params.put("classid", "" + classid);// 类型 1 美食、2 休闲娱乐 、3 数码电器
		params.put("area", "" + area);// 区域ID
		params.put("page", "" + page);// 页数
		params.put("city", "" + s);// 获取城市
		params.put("size", "15");// 每页15条
		params.put("lon", lon);// 经度
		params.put("lat", lat);// 纬度
		params.put("scope", scope);// 生活半径
		params.put("type", "" + foodType);// 排序的类型0：热度；1：距离.2:
		// 人气；3：最新
		HttpRequestHelper.newInstance().post(Constant.FOODHOME_LIST, params, callback);
	}

	// 获取商品列表
	public void getFoodList(String shopid, String bcid, int page,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("shopid", "" + shopid);// 商家id（必填）
		params.put("bcid", "" + bcid);// 二级分类（必填）
		params.put("page", "" + page);// 页数
		params.put("size", "15");// 每页15条
		HttpRequestHelper.newInstance().post(Constant.FOOD_LIST, params, callback);

	}

	// 获取美食分类列表
	public void getFoodClassList(HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		HttpRequestHelper.newInstance().post(Constant.FOOD_CLASS, params, callback);
	}

	private void post(String action, HashMap<String, String> params,
			Callback callback) {

		// Every field below becomes one form-encoded name/value pair in the POST body.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("wAgent", Constant.AGENT);
		builder.add("wAction", action);
		String param = getParam(params);
		builder.add("wParam", param);
		// The same timestamp goes into wMsgID and into the signed text, so both carry the
		// identical value.
		String date = getHttpDate();
		builder.add("wMsgID", date);
		// Signs agent, action, timestamp, the encoded param and a fixed key, joined in that order
		// with no separators. Changing the order, or signing the raw pairs instead of the encoded
		// param, changes the digest.
		String str = Constant.AGENT + action + date + param
				+ "YOUR_SIGN_KEY";
		String MD5str = MD5Util.encodeByMD5(str);
		builder.add("wSign", MD5str);
		// 取不到 IMEI 时用 渠道号-action-随机数 代替
		String imei=AppUtils.getDeviceIMEI(AppContext.mApp);
		// Drawn on every call, but used only when no IMEI is available.
		int x=(new Random()).nextInt(999999);  
		if (GeneralUtils.isNull(imei)) {
			// For example, action 1100 with x = 42 gives AGENT-1100-42. x ranges from 0 to 999998,
			// so the fallback can differ on each request.
			imei=Constant.AGENT+"-"+action+"-"+x;
		}
		LogUtils.e("imei= "+imei);
		builder.add("wImei", imei);
		builder.add("wModels", Build.MODEL);
		builder.add("wSystem", Build.VERSION.RELEASE);
		// Sent as the version name plus "." plus the channel ID.
		builder.add("wVersion", AppUtils.getVersionName(AppContext.mApp) + "."
				+ AppUtils.getChannelID(AppContext.mApp));
		// Read from shared preferences on every request, so it reflects whichever user id is
		// currently stored there.
		builder.add("wRequestUserID", SharePreUtils
				.newInstance(AppContext.mApp).getUserId());

		Request request = new Request.Builder()
				.url(Constant.URL)
				.post(builder.build()).build();
		// enqueue returns at once; OkHttp invokes the callback later on its own thread, and
		// HttpCallback reposts the result to the main thread.
		mOkHttpClient.newCall(request).enqueue(callback);
	}

	// 商品支付
	public void createOrder(UserData user, FoodHome foodHome,
			FoodBean foodBean, int numb, int type, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("commodityid", "" + foodBean.getCommodityID());
		params.put("userid", "" + user.getUserId());
		params.put("shopid", "" + foodHome.getShopID());
		// paytype 0 charges the promotion price and any other type the integral price. payamount
		// is unit price times numb, so a unit of 12 and numb 3 give 36, written with Java's
		// default string form of the price type.
		if (type == 0) {
			params.put("payamount", "" + foodBean.getPromotionPrice() * numb);
		} else {
			params.put("payamount", "" + foodBean.getIntegralPrice() * numb);
		}
		params.put("paytype", "" + type);
		params.put("buycount", "" + numb);
		// Repeats the same type test so that price uses the same unit value that payamount was
		// computed from.
		if (type == 0) {
			params.put("price", "" + foodBean.getPromotionPrice());
		} else {
			params.put("price", "" + foodBean.getIntegralPrice());
		}

		params.put("mobile", "" + user.getUserName());// 手机号码
		newInstance().post(Constant.GET_ORDER, params, callback);
	}

	// 影票支付
	public void createVideoOrder(UserData user, FoodBean foodBean, int numb,
			HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// Always uses the promotion price, with no branch on payment type as in createOrder.
		params.put("amount", "" + foodBean.getPromotionPrice() * numb);
		params.put("userid", "" + user.getUserId());
		params.put("filmid", "" + foodBean.getFilmID());
		params.put("nickname", "" + user.getUserName());
		params.put("num", "" + numb);
		params.put("mobile", "" + user.getUserName());
		newInstance().post(Constant.GET_VIDEO_ORDER, params, callback);
	}

	// 外卖交易记录
	public void getFlow(String id, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", id);
		newInstance().post(Constant.GET_FLOW, params, callback);
	}

	// 获取商品优惠活动
	public void getFoodInfo(String id, HttpCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("shopid", id);
		newInstance().post(Constant.FOOD_INFO, params, callback);
	}

	private String getParam(HashMap<String, String> params) {
		// Entries follow HashMap iteration order, not the order of the put calls. For example,
		// userid=7 and page=1 may come out as page=1_userid=7.
		StringBuffer sb = new StringBuffer();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it
				.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			sb.append(entry.getKey() + "=" + entry.getValue());
			// The underscore goes only between entries, so the joined string has no trailing
			// separator.
			if (it.hasNext()) {
				sb.append("_");
			}
		}
		String s = "";
		try {
			s = Des3.encode(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	private String getHttpDate() {
		Date date = new Date();
		// 设置要获取到什么样的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// 获取String类型的时间
		String createdate = sdf.format(date);
		return createdate;
	}

}
