/*
 * Holds the service endpoint, an agent code and the request codes that name each remote operation.
 * The request codes cover account actions, film tickets and points, and food and beverage
 * listings. Every code is a digit string, so callers must compare them with equals rather than ==.
 */
package com.privilia.app.dao;

/**
 * All members are compile-time constants inlined into callers except URL, which System.getProperty
 * reads once when this class is first initialised, so setting the property later has no effect.
 */
public class Constant {

    /**
     * Endpoint that every request code below is sent to; the system property privilia.url points it
     * elsewhere.
     */
    public final static String URL = System.getProperty("privilia.url", "https://api.example/TranLife.aspx");
    /**
     * Like the request codes, this is a digit string rather than a number, so any leading zeros
     * are kept.
     */
    public final static String AGENT = "10011";

    /**
     * 手机号码验证是否存在
     */
    public final static String PHONE_PWD = "104";
    /**
     * 获取验证码
     */
    public final static String MEG_CODE = "1101";
    /**
     * 注册
     */
    public final static String REG = "101";
    /**
     * 第三方登录
     */
    public final static String LOGIN = "100";


    /**
     * 修改密码
     */
    public final static String UP_PWD = "102";

    /**
     * 信息完善
     */
    public final static String UPDATE_PRE = "106";

    /**
     * 获取地址成功后地址为成功
     */
    public final static String GET_PRE_ADDRESS = "122";
    /**
     * 更新地址接口
     */
    public final static String UPDATE_PRE_ADDRESS = "110";
    /**
     * 忘记密码接口
     */
    public final static String RESET_PASSWORD = "121";
    /**
     * 手机号码验证
     */
    public final static String VERIFY = "103";

    /**
     * 获取视频列表分页
     */
    public final static String VIDEO_LIST = "1600";
    /**
     * 获取视频详情
     */
    public final static String VIDEO_INFO = "1601";
    /**
     * 获取电影券
     */
    public final static String GET_VIDEO_ORDER = "1502";
    /**
     * 看电影点击数
     */
    public final static String GET_FLOW = "1505";
    /**
     * 我的电影卷
     */
    public final static String MY_MOVICE_ROLL = "1504";
    /**
     * 我的电影  动态
     */
    public final static String DAY_IN = "1500";
    /**
     * 中补用户福利卷
     */
    public final static String CONSUME_AWARD = "1514";
    /**
     * 用户积分信息
     */
    public final static String DAYIN_SUM = "1513";
    /**
     * 获取积分数据
     */
    public final static String INTEGRAL_NUMBER = "1512";
    /**
     * 积分详情
     */
    public final static String INTEGRA_DETAIL_LIST = "1509";
    /**
     * 获取积分详情
     */
    public final static String GET_INTEGRA_DETAIL = "1510";
    /**
     * 我的接单
     */
    public final static String MY_ORDER_LIST = "1506";
    /**
     * 使用订单
     */
    public final static String USE_ORDRE = "1507";
    /**
     * 用户动态类型列表
     */
    public final static String AD = "904";
    /**
     * 中补推荐列表活动
     */
    public final static String INDEX_ADX = "905";
    /**
     * 用户的中补券
     */
    public final static String MY_BOON = "1516";
    /**
     * 用户获取订单号
     */
    public final static String GET_ORDER = "1517";
    /**
     * 中补，电影验卷
     */
    public final static String TRADE_MOVIE_ROLL = "1518";
    /**
     * 升级接口
     */
    public final static String APP_VERSION = "1403";

    /**
     * As a compile-time constant it is copied into each class that reads it, so changing it
     * requires rebuilding those classes.
     */
    public final static String secretKey = "YOUR_SECRET_KEY";

    /**
     * 饮食首页列表
     */
    public static final String FOODHOME_LIST = "1652";
    /**
     * 饮食菜系
     */
    public static final String FOOD_CLASS = "1653";
    /**
     * 饮食分类
     */
    public static final String FOOD_CLASS_NEW = "1658";
    /**
     * 餐饮首页图标
     */
    public static final String FOOD_ICON = "1655";
    /**
     * 餐饮列表
     */
    public static final String FOOD_LIST = "1656";
    /**
     * 餐饮详情
     */
    public static final String FOOD_INFO = "1657";
}
