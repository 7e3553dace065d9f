/*
 * Holds the string constants the networking code uses: relative endpoint paths, the base HTTPS_URL
 * they are appended to, an app key and the name of the timestamp parameter. Paths are joined to
 * HTTPS_URL by plain concatenation, as checkUpdateApp does with updateVersion. Each path therefore
 * has no leading slash, while the base ends with one.
 */
package com.example.jiuji.goldenspot;

public class NetClient {

    /**
     * Several constants share the same path: Register, Login and ExitLogin are all "user/auth",
     * and OrderDetailUrl equals getSubmitOrder. The strings alone do not tell those calls apart.
     */
    public static final String Register = "user/auth";
    public static final String SmsFromWeb = "sms/code";
    public static final String ImgFromWeb = "captcha";
    public static final String MainFragmentUrl = "homepage";
    public static final String getAdressUrl = "area_data";
    public static final String getSubmitOrder = "order";
    public static final String Login = "user/auth";
    public static final String ForgetPswSubmit = "user/password/find";
    public static final String GetLoanamUrl = "homepage/price";
    public static final String ExitLogin = "user/auth";
    public static final String RenzhengUrl = "user_center/certifications";
    public static final String AllOrderUrl = "order/all";
    public static final String OrderDetailUrl = "order";
    public static final String GetPaymentUrl = "order/settle/payment";
    public static final String GetPaymentCancle = "order/settle/abort";
    public static final String GetPaymentWayUrl = "pay/gateway/url";
    public static final String NowPaymentUrl = "order/settle/repayment";
    public static final String NowYanqiUrl = "order/settle/rollover";
    public static final String OperaturUrl = "user/auth/operator";
    public static final String UpContactsUrl = "user/contacts";
    public static final String BankCardUrl = "user_center/bank_card_auth";
    public static final String IdCardSaveUrl = "user_center/idcard_storage";
    public static final String MsgAllUrl = "notice/all";
    public static final String ReadMsgUrl = "notice/read";
    public static final String DeleteMsgUrl = "notice/delete";
    public static final String MsgNumUrl = "notice/unread";
    public static final String HTTPS_URL = "https://api-server.example/";
    public static final String AppKey = "YOUR_APP_KEY";
    /**
     * Appended to HTTPS_URL by checkUpdateApp to form the version-check address.
     */
    public static final String updateVersion="version";

    public static final String UserInfoUrl="user";
    public static final String idearUrl="user_center/feedback";

    public static final String huabeiUrl="user/auth/taobao";//花呗
    public static final String GXBUrl="gxb/auth_url";
    public static final String idCard="user_center/idcard_auth_approval";//认证id

    public static final String MyCard="user/bank_card";//获取卡信息
    public static final String ChangePsw="user/password/modify";//修改密码
    public static final String MainFragmentBanner="ui_config";//获得banner
    public static final String partyConfigUrl="party_config";//获取商户key
    /**
     * Used as the key in the map hashed for the sign in checkUpdateApp. It matches the literal
     * "timestamp" query parameter sent there, so changing one without the other separates the
     * signed key from the sent one.
     */
    public static final String TimeStamp = "timestamp";//时间戳
    public static final String isOlder = "user/auth/pre";//判断是否第一次登录

}
