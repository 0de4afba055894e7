/*
 * Names the analytics events the app reports and sends them through the Umeng MobclickAgent. Each
 * constant is an event ID string, grouped by screen: tab bar, activity pages, movie pages, food
 * and beverage pages, login and registration, password reset, and the Me section. Callers pass one
 * of these strings and a Context to submitEvent, which forwards both unchanged to
 * MobclickAgent.onEvent.
 */
package com.privilia.app.dao;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The string value, not the constant name, reaches MobclickAgent, so renaming a constant is
 * harmless but editing a value records the event under a different ID.
 */
public class EventKey {

    /**
     * The tab bar constants use upper-case names, while their values keep the mixed case that is
     * actually recorded.
     */
    public static final String TABBAR_ACTIVITY = "Tabbar_Activity";
    public static final String TABBAR_PREFERENTIAL = "Tabbar_Preferential";
    public static final String TABBAR_MYINFO = "Tabbar_Myinfo";

    //活动首页
    public static final String Activity_Consumption = "Activity_Consumption";
    public static final String Activity_HomeBanner = "Activity_HomeBanner";
    public static final String Activity_SignIn = "Activity_SignIn";
    //活动详情
    public static final String Activity_DetailSignIn = "Activity_DetailSignIn";
    /**
     * Both detail-page events carry the Activity_ prefix, so they are reported alongside the
     * activity home page events.
     */
    public static final String Activity_GoConsumption = "Activity_GoConsumption";

    //电影首页
    public static final String Preferential_Movie = "Preferential_Movie";
    public static final String Preferential_Entertainment = "Preferential_Entertainment";
    public static final String Preferential_Welfare = "Preferential_Welfare";
    //电影详情
    public static final String Movie_Detail = "Movie_Detail";
    public static final String Movie_Buy = "Movie_Buy";
    public static final String Movie_FilmPayment = "Movie_FilmPayment";

    //饮食首页
    public static final String Foodbeverage_Homelist = "Foodbeverage_Homelist";
    /**
     * The food and beverage constants follow the rule used throughout: each value is spelled
     * exactly like its constant name.
     */
    public static final String Foodbeverage_Alllocation = "Foodbeverage_Alllocation";
    public static final String Foodbeverage_Allspecies = "Foodbeverage_Allspecies";
    //饮食详情
    public static final String Foodbeverage_Goodsdetails = "Foodbeverage_Goodsdetails";
    public static final String Foodbeverage_Buyintegral = "Foodbeverage_Buyintegral";
    public static final String Foodbeverage_Buycash = "Foodbeverage_Buycash";
    //饮食订单确认页面
    public static final String Foodbeverage_Paytreasure = "Foodbeverage_Paytreasure";
    public static final String Foodbeverage_Receive = "Foodbeverage_Receive";
    public static final String Foodbeverage_Addgoods = "Foodbeverage_Addgoods";
    public static final String Foodbeverage_Reducegoods = "Foodbeverage_Reducegoods";
    public static final String Foodbeverage_PayConfirm = "Foodbeverage_PayConfirm";
    public static final String Foodbeverage_Submit = "Foodbeverage_Submit";
    /**
     * The payment choice and the order submission are separate IDs, so the two steps can be
     * counted independently.
     */
    public static final String Foodbeverage_PayWeChat = "Foodbeverage_PayWeChat";

    //登录界面
    public static final String Register = "Register";
    public static final String ForgetPassword = "ForgetPassword";
    /**
     * The value repeats the constant name letter for letter; keep them as they are, since the
     * string is the recorded ID.
     */
    public static final String Longin_denglu = "Longin_denglu";
    //注册
    public static final String Login_Main_denglu = "Login_Main_denglu";
    public static final String Login_Main_zhuce = "Login_Main_zhuce";
    public static final String Login_Main_QQ = "Login_Main_QQ";
    public static final String Login_Main_WeiChat = "Login_Main_WeiChat";
    public static final String Login_Main_ForgetPassword = "Login_Main_ForgetPassword";
    /**
     * The Login_Main_ prefix keeps the main login screen's buttons apart from the Register and
     * ForgetPassword events on the login page.
     */
    public static final String Login_Main_Private = "Login_Main_Private";

    //设置新密码
    public static final String SetNewPassword = "SetNewPassword";

    //我的
    public static final String ME_0EDIT = "Me_0Edit";
    /**
     * In the Me section, a digit before each part numbers it within its level in declaration
     * order, so Me_5Setting_1ResetPwd is item 1 under item 5.
     */
    public static final String ME_0EDIT_CONFIRM = "Me_0Edit_Confirm";

    public static final String ME_1INTEGRAL = "Me_1Integral";
    public static final String ME_1INTEGRAL_DETAIL = "Me_1Integral_Detail";
    public static final String ME_1INTEGRAL_0DETAIL_0IN = "Me_1Integral_0Detail_0In";
    public static final String ME_1INTEGRAL_0DETAIL_1OUT = "Me_1Integral_0Detail_1Out";

    public static final String ME_2TICKET = "Me_2Ticket";
    public static final String ME_2TICKET_EXCHANGEMENU = "Me_2Ticket_ExchangeMenu";
    public static final String ME_2TICKET_CONFIRM = "Me_2Ticket_Confirm";

    public static final String ME_3ORDER = "Me_3Order";
    public static final String ME_3ORDER_EXCHANGEMENU = "Me_3Order_ExchangeMenu";
    public static final String ME_3ORDER_CONFIRM = "Me_3Order_Confirm";

    public static final String ME_4WELFARE = "Me_4Welfare";
    public static final String ME_4WELFARE_GETWELFARE = "Me_4Welfare_GetWelfare";

    /**
     * The settings entries run 0 to 5, and a _Confirm, _Dial or _YES suffix marks a follow-up
     * action within the same entry.
     */
    public static final String ME_5SETTING = "Me_5Setting";
    public static final String ME_5SETTING_0ADDR = "Me_5Setting_0Addr";
    public static final String ME_5SETTING_0ADDR_CONFIRM = "Me_5Setting_0Addr_Confirm";
    public static final String ME_5SETTING_1RESETPWD = "Me_5Setting_1ResetPwd";
    public static final String ME_5SETTING_1RESETPWD_CONFIRM = "Me_5Setting_1ResetPwd_Confirm";
    public static final String ME_5SETTING_2DELDATA = "Me_5Setting_2DelData";
    public static final String ME_5SETTING_3ABOUTUS = "Me_5Setting_3AboutUs";
    public static final String ME_5SETTING_4CUSTOMER = "Me_5Setting_4Customer";
    public static final String ME_5SETTING_4CUSTOMER_DIAL = "Me_5Setting_4Customer_Dial";
    public static final String ME_5SETTING_5LOGOUT = "Me_5Setting_5LogOut";
    public static final String ME_5SETTING_5LOGOUT_YES = "Me_5Setting_5LogOut_YES";

    /**
     * Accepts any eventKey string, not only the constants above, and returns nothing; it forwards
     * the context and key unchanged, so anything beyond that is up to MobclickAgent.
     */
    public static void submitEvent(Context context,String eventKey){
        MobclickAgent.onEvent(context, eventKey);
    }
}
