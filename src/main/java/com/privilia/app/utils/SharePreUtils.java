/*
 * Persists the signed-in user's profile, a points balance, a cached ad, one delivery address and
 * app version details in four private SharedPreferences files named user, integral, address and
 * version, behind a single shared instance. Most writers open an editor into the shared mEditor
 * field and commit synchronously, and most readers turn a value GeneralUtils.isNull rejects into a
 * fixed fallback such as null, "0" or "". Whole-record methods such as putUserData and getUserData
 * map bean fields one by one onto keys. updataIntegral refreshes the stored points by fetching
 * them from the server and writing them back through putIntegralData.
 */
package com.privilia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilia.app.bean.AdvData;
import com.privilia.app.bean.AppVersionDao;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.UserAddressData;
import com.privilia.app.bean.UserData;
import com.privilia.app.cxutils.Des3;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.JSONUtils;
import com.squareup.okhttp.Response;

import java.util.List;

public class SharePreUtils {
    /**
     * Each writer that uses this field replaces it with a fresh editor before putting values, so
     * no call continues edits left by another.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences sharePre = null;
    private SharedPreferences shareIntegral = null;
    private SharedPreferences shareAddress = null;
    private SharedPreferences shareCode = null;

    /**
     * volatile so that the double-checked locking in newInstance hands every thread a fully built
     * instance.
     */
    private static volatile SharePreUtils utils;

    private SharePreUtils(Context context) {
        sharePre = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        shareIntegral = context.getSharedPreferences("integral", Context.MODE_PRIVATE);
        shareAddress = context.getSharedPreferences("address", Context.MODE_PRIVATE);
        shareCode = context.getSharedPreferences("version", Context.MODE_PRIVATE);

    }

    /**
     * Only the first call's context is used to open the preference files; later calls return the
     * same instance and ignore their context argument.
     */
    public static SharePreUtils newInstance(Context context) {
        if (utils == null) {
            synchronized (SharePreUtils.class) {
                if (utils == null)
                    utils = new SharePreUtils(context);
            }
        }
        return utils;
    }

    public void putUserData(UserData userData) {
        mEditor = sharePre.edit();
        mEditor.putString("userName", userData.getUserName());
        mEditor.putString("userId", userData.getUserId());
        mEditor.putString("nickname", userData.getNickname());
        mEditor.putString("gender", userData.getGender());
        mEditor.putString("describe", userData.getDescribe());
        mEditor.putString("cardNo", userData.getCardNo());
        mEditor.putString("email", userData.getEmail());
        mEditor.putString("headImg", userData.getHeadImg());
        mEditor.putString("isStar", userData.getIsStar());
        mEditor.putString("age", userData.getAge());
        mEditor.putString("realName", userData.getRealName());
        mEditor.putString("regTime", userData.getRegTime());
        mEditor.putString("nums", userData.getNums());
        // saveTime records when the profile was written, in milliseconds since the epoch;
        // getSaveTime returns 0 when no profile has been saved.
        mEditor.putLong("saveTime", System.currentTimeMillis());

        // commit writes synchronously on the calling thread and reports success as a boolean,
        // which is ignored here, as in the other writers.
        mEditor.commit();
    }

    public UserData  getUserData() {
        // Rebuilds the bean from the individual getters, so missing fields take those getters'
        // fallbacks: userId, gender and age become "0", the text fields become null and saveTime
        // becomes 0.
        UserData userData = new UserData();
        userData.setUserId(getUserId());
        userData.setUserName(getUserName());
        userData.setNickname(getNickname());
        userData.setGender(getGender());
        userData.setDescribe(getDescribe());
        userData.setHeadImg(getHeadImg());
        userData.setAge(getAge());
        userData.setCardNo(getCardNo());
        userData.setEmail(getEmail());
        userData.setIsStar(getIsStar());
        userData.setRealName(getRealName());
        userData.setRegTime(getRegTime());
        userData.setNums(getNums());
        userData.setSaveTime(getSaveTime());

        return userData;
    }

    public void setUserPassword(String password) {
        mEditor = sharePre.edit();
        try {
            // The password is stored only in the form Des3.encode returns; if encoding throws, the
            // trace is printed and the editor is never committed, leaving any earlier value in
            // place.
            mEditor.putString("password",Des3.encode(password)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanUserPassword(){
        mEditor = sharePre.edit();
        // An empty string reads back the same as a missing key, since getUserPassword reads with
        // an empty default.
        mEditor.putString("password", "").commit();
    }

    public String getUserPassword() {
        // Returns the Des3-decoded value, or null when nothing is stored or decoding throws.
        if(!GeneralUtils.isNull(sharePre.getString("password",""))) {
            try {
                return Des3.decode(sharePre.getString("password",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setUserNumber(String number) {
        mEditor = sharePre.edit();
        try {
            // Same storage scheme as the password, under the key Number.
            mEditor.putString("Number",Des3.encode(number)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanUserNumber(){
        mEditor = sharePre.edit();
        mEditor.putString("Number", "").commit();
    }

    public String getUserNumber() {
        if(!GeneralUtils.isNull(sharePre.getString("Number",""))) {
            try {
                return Des3.decode(sharePre.getString("Number",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void clearUserData() {
        // Clears every key in the user file, including the encoded password and number and
        // saveTime; the integral, address and version files are untouched.
        sharePre.edit().clear().commit();
    }

    public String getUserName() {
        if(!GeneralUtils.isNull(sharePre.getString("userName",""))) {
            return sharePre.getString("userName","");
        }
        return null;
    }

    public String getUserId() {
        // Falls back to "0" rather than null, so callers such as the exchange request in
        // MovieSelect get a string id to send even when no user is stored.
        if(!GeneralUtils.isNull(sharePre.getString("userId",""))){
            return sharePre.getString("userId","");
        }
        return "0";
    }


    public String getNickname() {
        if(!GeneralUtils.isNull(sharePre.getString("nickname",""))){
            return sharePre.getString("nickname","");
        }
        return null;
    }
    /**
     * Updates a single key in place, unlike putUserData, which rewrites the whole profile along
     * with its saveTime; the other update methods work the same way.
     */
    public void updateNickName(String nickname){
        mEditor = sharePre.edit();
        mEditor.putString("nickname",nickname).commit();
    }


    public String getGender() {
        if(!GeneralUtils.isNull(sharePre.getString("gender",""))){
            return sharePre.getString("gender","");
        }
        return "0";
    }
    public void updateGender(String gender){
        mEditor = sharePre.edit();
        mEditor.putString("gender",gender).commit();
    }


    public String getDescribe() {
        if(!GeneralUtils.isNull(sharePre.getString("describe",""))){
            return sharePre.getString("describe","");
        }
        return null;
    }

    public String getCardNo() {
        if(!GeneralUtils.isNull(sharePre.getString("cardNo",""))) {
            return sharePre.getString("cardNo","");
        }
        return null;
    }

    public String getEmail() {
        if(!GeneralUtils.isNull(sharePre.getString("email",""))) {
            return sharePre.getString("email","");
        }
        return null;
    }

    public void updateEmail(String email){
        mEditor = sharePre.edit();
        mEditor.putString("email",email).commit();
    }


    public String getHeadImg() {
        if(!GeneralUtils.isNull(sharePre.getString("headImg",""))) {
            return sharePre.getString("headImg","");
        }
        return null;
    }
    public void updateHeadImg(String headImg){
        mEditor = sharePre.edit();
        mEditor.putString("headImg",headImg).commit();
    }


    public String getIsStar() {
        if(!GeneralUtils.isNull(sharePre.getString("isStar",""))) {
            return sharePre.getString("isStar","");
        }
        return null;
    }

    public String getAge() {
        if(!GeneralUtils.isNull(sharePre.getString("age",""))) {
            return sharePre.getString("age","");
        }
        return "0";
    }
    public void updateAge(String age){
        mEditor = sharePre.edit();
        mEditor.putString("age",age).commit();
    }



    public String getRealName() {
        if(!GeneralUtils.isNull(sharePre.getString("realName",""))) {
            return sharePre.getString("realName","");
        }
        return null;
    }


    public String getRegTime() {
        if(!GeneralUtils.isNull(sharePre.getString("regTime",""))) {
            return sharePre.getString("regTime","");
        }
        return null;
    }

    public String getNums() {
        if(!GeneralUtils.isNull(sharePre.getString("nums",""))) {
            return sharePre.getString("nums","");
        }
        return null;
    }

    public void putIntegralData(String number){
        mEditor = shareIntegral.edit();
        mEditor.putString("integral",number).commit();
    }
    public void clearIntegral(){
        // Removes only the points key, keeping the cached ad JSON that lives in the same integral
        // file.
        shareIntegral.edit().remove("integral").commit();
    }
    public String getIntegralData(){
        if(!GeneralUtils.isNull(shareIntegral.getString("integral",""))) {
            return shareIntegral.getString("integral","");
        }
        return "0";
    }

    public void putAddress(UserAddressData addressData){
        mEditor = shareAddress.edit();
        mEditor.putString("addr",addressData.getAddr());
        mEditor.putString("addressID",addressData.getAddressID());
        // Address gender is stored as an int in the address file, while the user file's gender key
        // holds a string; the two live in separate files, so the shared key name does not clash.
        mEditor.putInt("gender",addressData.getGender());
        mEditor.putString("mobile",addressData.getMobile());
        mEditor.putString("name",addressData.getName());
        mEditor.putString("userID",addressData.getUserID());
        mEditor.putString("zipCode",addressData.getZipCode());
        mEditor.commit();
    }

    public UserAddressData getUserAddress(){
        UserAddressData userAddressData=new UserAddressData();
        userAddressData.setAddr(getAddress());
        userAddressData.setAddressID(getAddressId());
        userAddressData.setGender(getAddrGender());
        userAddressData.setMobile(getMobile());
        userAddressData.setName(getAddrName());
        userAddressData.setUserID(getAddrUserID());
        userAddressData.setZipCode(getZipCode());
        return userAddressData;
    }

    public String getAddress(){
        if(!GeneralUtils.isNull(shareAddress.getString("addr",""))) {
            return shareAddress.getString("addr","");
        }
        return null;
    }

    public String getAddressId(){
        if(!GeneralUtils.isNull(shareAddress.getString("addressID",""))) {
            return shareAddress.getString("addressID","");
        }
        return null;
    }

    public int getAddrGender(){
        // GeneralUtils.isNull is given the int here; whichever way it decides, the method returns
        // 0 for an absent key, because 0 is also the read default.
        if(!GeneralUtils.isNull(shareAddress.getInt("gender",0))) {
            return shareAddress.getInt("gender",0);
        }
        return 0;
    }

    public String getMobile(){
        if(!GeneralUtils.isNull(shareAddress.getString("mobile",""))) {
            return shareAddress.getString("mobile","");
        }
        return null;
    }

    public String getAddrName(){
        if(!GeneralUtils.isNull(shareAddress.getString("name",""))) {
            return shareAddress.getString("name","");
        }
        return null;
    }

    public String getAddrUserID(){
        if(!GeneralUtils.isNull(shareAddress.getString("userID",""))) {
            return shareAddress.getString("userID","");
        }
        return null;
    }

    public String getZipCode(){
        if(!GeneralUtils.isNull(shareAddress.getString("zipCode",""))) {
            return shareAddress.getString("zipCode","");
        }
        return null;
    }

    public long getSaveTime(){
        return sharePre.getLong("saveTime",0);
    }

    public String getAdJson(){
        // The ad JSON shares the integral file with the points balance and is returned raw, with
        // an empty default.
        return shareIntegral.getString("adJson","");
    }

    public AdvData getAd(){
        String adJson = getAdJson();
        // An empty or missing value is parsed as "{}" instead, giving whatever JSONUtils.getObject
        // builds from an empty object.
        if (TextUtils.isEmpty(adJson)){
            adJson = "{}";
        }

        return JSONUtils.getObject(adJson,AdvData.class);
    }

    public void setAd(AdvData advData){
        // Stored as the fastjson text of the bean, which getAd parses back.
        String adJson = JSON.toJSONString(advData);
        mEditor = shareIntegral.edit();
        mEditor.putString("adJson",adJson).commit();
    }

    public void putVersionData(AppVersionDao versionDao){

        mEditor = shareCode.edit();

        // The two numeric fields are kept as ints and read back by getAppCode and getAppId; the
        // other four are strings whose getters fall back to "".
        mEditor.putInt("appcode",versionDao.getAppcode());
        mEditor.putInt("appid",versionDao.getAppid());
        mEditor.putString("appname",versionDao.getAppname());
        mEditor.putString("appversion",versionDao.getAppversion());
        mEditor.putString("downloadurl",versionDao.getDownloadurl());
        mEditor.putString("limitver",versionDao.getLimitver());
        mEditor.commit();
    }

    public int getAppCode(){
        if(!GeneralUtils.isNull(shareCode.getInt("appcode",0))) {
            return shareCode.getInt("appcode",0);
        }
        return 0;
    }

    public int getAppId(){
        if(!GeneralUtils.isNull(shareCode.getInt("appid",0))) {
            return shareCode.getInt("appid",0);
        }
        return 0;
    }

    public String getAppName(){
        if(!GeneralUtils.isNull(shareCode.getString("appname",""))) {
            return shareCode.getString("appname","");
        }
        return "";
    }

    public String getAppVersion(){
        if(!GeneralUtils.isNull(shareCode.getString("appversion",""))) {
            return shareCode.getString("appversion","");
        }
        return "";
    }

    public String getDownloadurl(){
        if(!GeneralUtils.isNull(shareCode.getString("downloadurl",""))) {
            return shareCode.getString("downloadurl","");
        }
        return "";
    }

    public String getLimitver(){
        if(!GeneralUtils.isNull(shareCode.getString("limitver",""))) {
            return shareCode.getString("limitver","");
        }
        return "";
    }
    public void updataIntegral(final Context context){
        // Requests the points balance for the stored user id, whose fallback is "0". On return
        // code "0" the text between the last '[' and the last ']' of Data is saved as the balance,
        // so Data of [1200] stores 1200; other codes leave the stored balance unchanged. The given
        // context only reaches newInstance, which returns the existing instance once one exists.
        if(!GeneralUtils.isNull(SharePreUtils.newInstance(context).getUserId()))
            HttpRequestHelper.newInstance().getIntegral(SharePreUtils.newInstance(context).getUserId(), new HttpCallback(ReturnData.class) {

                @Override
                public void onSuccess(Response response, ReturnData data, List dao) {
                    super.onSuccess(response, data, dao);
                    if("0".equals(data.ReturnCode)){
                        String integralSums = data.Data.substring(data.Data.lastIndexOf("[")+1, data.Data.lastIndexOf("]"));
                        SharePreUtils.newInstance(context).putIntegralData(integralSums);
                    }
                }
            });
    }
}
