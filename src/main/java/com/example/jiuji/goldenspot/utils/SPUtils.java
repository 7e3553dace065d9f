/*
 * Keeps the app's login state, session, cached home-page data and navigation flags in one private
 * SharedPreferences file. Each public pair passes a fixed key to the private putString/getString
 * or putInt/getInt helpers, or to the boolean calls for IsLogin. A missing key reads back as "", 0
 * or false, and every write is committed before the put method returns. Other classes coordinate
 * through these keys, e.g. RenzhengCenterActivity writes BankChangeOrBangding before opening
 * BankCardActivity and reads RenzhengBack to choose a tab.
 */
package com.example.jiuji.goldenspot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的数据：登录状态、session、首页配置等，都放在同一个 SharedPreferences 文件里，
 * 每个 putXxx 和对应的 getXxx 用同一个 key。
 */
public class SPUtils {

    private static final String FILE_NAME = "goldenspot";

    private SharedPreferences sp;

    private SPUtils(Context context) {
        // 传进来的可能是 Activity，只保留 application context
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper is made on each call; all of them read and write the same file, so values are
     * shared no matter which instance wrote them.
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    private void putString(String key, String value) {
        // commit writes synchronously on the calling thread, so a get right after a put already
        // sees the new value.
        sp.edit().putString(key, value).commit();
    }

    private String getString(String key) {
        // Unset keys read as "", so callers compare with equals instead of checking for null.
        return sp.getString(key, "");
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    private int getInt(String key) {
        // An unset int reads as 0, which matches neither 1 nor 2 in the flags below.
        return sp.getInt(key, 0);
    }

    //是否登录
    public void putIsLogin(boolean isLogin) {
        sp.edit().putBoolean("IsLogin", isLogin).commit();
    }

    public boolean getIsLogin() {
        // False when never written, and SettingActivity writes false on logout.
        return sp.getBoolean("IsLogin", false);
    }

    //登录返回的 session，请求时放在 Authorization 里
    public void putSession(String session) {
        // SettingActivity empties this on logout, so getSession then returns "".
        putString("Session", session);
    }

    public String getSession() {
        return getString("Session");
    }

    //登录有效时长（毫秒）
    public void putTtl(String ttl) {
        putString("Ttl", ttl);
    }

    public String getTtl() {
        return getString("Ttl");
    }

    //登录时的时间戳
    public void putLoginWebTimeStamp(String timeStamp) {
        putString("LoginWebTimeStamp", timeStamp);
    }

    public String getLoginWebTimeStamp() {
        return getString("LoginWebTimeStamp");
    }

    //登录的手机号
    public void putPhoneForLogin(String phone) {
        putString("PhoneForLogin", phone);
    }

    public String getPhoneForLogin() {
        return getString("PhoneForLogin");
    }

    //设备指纹 blackbox
    public void putZenbedexBox(String box) {
        putString("ZenbedexBox", box);
    }

    public String getZenbedexBox() {
        return getString("ZenbedexBox");
    }

    //首页轮播图等基本数据
    public void putBannerData(String bannerData) {
        putString("BannerData", bannerData);
    }

    public String getBannerData() {
        return getString("BannerData");
    }

    //首页配置是否已经保存过
    public void putMainBanner(String mainBanner) {
        putString("MainBanner", mainBanner);
    }

    public String getMainBanner() {
        return getString("MainBanner");
    }

    //注册协议地址
    public void putSaveRegisterXieyi(String url) {
        putString("SaveRegisterXieyi", url);
    }

    public String getSaveRegisterXieyi() {
        return getString("SaveRegisterXieyi");
    }

    //回收协议地址
    public void putSaveHuishou(String url) {
        putString("SaveHuishou", url);
    }

    public String getSaveHuishou() {
        return getString("SaveHuishou");
    }

    //帮助中心地址
    public void putHelpCenterUrl(String url) {
        // The stored key is spelled "HelpCneterUrl"; changing that spelling would make values
        // saved under the old key unreadable.
        putString("HelpCneterUrl", url);
    }

    public String getHelpCenterUrl() {
        return getString("HelpCneterUrl");
    }

    //通讯录数量要求
    public void putContactsNum(String num) {
        // The key here is "ContansNum"; it must stay the same, or counts already saved under it
        // are no longer found.
        putString("ContansNum", num);
    }

    public String getContactsNum() {
        return getString("ContansNum");
    }

    //认证完成后返回的页面
    public void putRenzhengBack(String back) {
        // RenzhengCenterActivity.ToBack expects "MainFragment", "OrderFragment" or "MineFragment"
        // and maps them to tabs 1, 2 and 3; any other value opens no tab.
        putString("RenzhengBack", back);
    }

    public String getRenzhengBack() {
        return getString("RenzhengBack");
    }

    //网页是否已结束
    public void putJSisFinish(String isFinish) {
        putString("JSisFinish", isFinish);
    }

    public String getJSisFinish() {
        return getString("JSisFinish");
    }

    //1 是结清还款，2 是延期
    public void putDelayOrRepayment(int type) {
        putInt("DelayOrRepayment", type);
    }

    public int getDelayOrRepayment() {
        return getInt("DelayOrRepayment");
    }

    //1 是绑定银行卡，2 是更换银行卡
    public void putBankChangeOrBangding(int type) {
        // RenzhengCenterActivity writes 1 before it opens BankCardActivity.
        putInt("BankChangeOrBangding", type);
    }

    public int getBankChangeOrBangding() {
        return getInt("BankChangeOrBangding");
    }

    //订单详情返回的页面
    public void putOrderDetailIsFinish(String from) {
        putString("OrderDetailIsFinish", from);
    }

    public String getOrderDetailIsFinish() {
        return getString("OrderDetailIsFinish");
    }

    //是否已经取到过定位
    public void putisFirstLoan(String isFirstLoan) {
        putString("isFirstLoan", isFirstLoan);
    }

    public String getisFirstLoan() {
        return getString("isFirstLoan");
    }

    //经度
    public void putJingdu(String jingdu) {
        putString("Jingdu", jingdu);
    }

    public String getJingdu() {
        return getString("Jingdu");
    }

    //纬度
    public void putweidu(String weidu) {
        putString("weidu", weidu);
    }

    public String getweidu() {
        return getString("weidu");
    }
}
