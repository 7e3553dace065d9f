/*
 * Collects a bank card number, branch and account province and city, and posts them for
 * verification. onCreate loads the area list, either from the cached address.txt or by download,
 * and requests the user's record; mHandler writes its name, ID number and phone into the form on
 * the main thread. The picker dialog stores the chosen names and ids in fields that getSubmit
 * later signs and posts, and on success the screen moves on according to the "content" extra. Each
 * request goes through getTimeStamp and carries the session token in an Authorization header.
 * OkHttp callbacks run off the main thread, so UI work there goes through runOnUiThread or
 * mHandler.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.EventContent.UserInfoEntity;
import com.example.jiuji.goldenspot.EventContent.UserInfoEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.AddressPickerDialog;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**银行卡实名认证*/
public class BankCardActivity extends Activity {

    /**
     * Set by the ViewBinder during ButterKnife.bind in onCreate and cleared by its unbind; all are
     * null before bind runs.
     */
    @Bind(R.id.msg_img_back)
    ImageView msgImgBack;//返回按钮
    @Bind(R.id.tv_BankCard_title)
    TextView tvBankCardTitle;
    @Bind(R.id.et_BankCard_name)
    TextView etBankCardName;
    /**
     * userName, idCard and userPhone are written on an OkHttp callback thread in GetUserInfo and
     * read by mHandler on the main thread after the what == 1 message.
     */
    private String userName;
    @Bind(R.id.et_BankCard_shenfenhao)
    TextView etBankCardShenfenhao;
    private String idCard;
    @Bind(R.id.et_BankCard_phone)
    TextView etBankCardPhone;
    private String userPhone;
    @Bind(R.id.et_BankCard_cardNumber)
    EditText etBankCardCardNumber;
    @Bind(R.id.tv_BankCard_kaihu)
    TextView tvBankCardKaihu;
    @Bind(R.id.tvBankCard_choice)
    TextView tvBankCardChoice;
    @Bind(R.id.et_BankCard_BankName)
    EditText etBankCardBankName;
    @Bind(R.id.btn_BankCard_Submit)
    Button btnBankCardSubmit;
    @Bind(R.id.ll_choice_City)
    LinearLayout llChoiceCity;//省市区选择
    /**
     * Taken from the "content" extra in init; after a successful submit it is compared with
     * "renzheng" and "MyCard" to pick the next screen.
     */
    private String strBackActivity;//判断从哪里进来的
    /**
     * Area JSON passed to AddressPickerDialog. It stays null until the cache is read or the
     * download finishes, and the city-row click tests for that null.
     */
    private String AddressStr;
    /**
     * Filled from the form on each submit click; CardNum is the one getSubmit signs and posts.
     */
    private String Name;
    private String SfzNumber;
    private String PhoneNum;
    private String CardNum;
    private String BankCardName;
    /**
     * Files live under mSdRootPath + FILE_NAME, so the area cache is <external storage
     * root>/Gzzx/cache/files/address.txt.
     */
    private static final String FILE_NAME = "/cache/files";
    public static String mSdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gzzx";
    /**
     * Last gunzipped area payload, set on the OkHttp thread in getAddressJson.
     */
    private byte[] decompress;
    private String recommend_id;//推荐人id
    private String blocked_until;//被冻结截至日期
    private String is_old;
    private String channel_id;//所属渠道
    /**
     * Built on the calling thread in GetUserInfo and read by the worker thread it starts, so it is
     * set before start().
     */
    private Uri.Builder builder_userInfo = null;
    private UserInfoEntity userInfoEntity;
    private UserInfoEvent userInfoEvent;
    /**
     * Static, so it is shared by all instances; getAddressJson assigns it before starting the
     * thread that reads it.
     */
    private static Uri.Builder builder = null;
    private TimeStampEntity TimeStampEntity;
    private TimeStampEvent TimeStampEvent;
    /**
     * Overwritten on each getTimeStamp call; the request methods receive the value as a parameter,
     * so each request signs and sends the same string.
     */
    private String WebtimeStamp;
    private String kaihu;
    /**
     * Written only by the picker callback. strPId and strCId become province_code and city_code in
     * getSubmit and are null until a choice is made.
     */
    private String ProvinceName;
    private String CityName;
    private String AreaName;
    private String strPId;
    private String strCId;
    private String strAId;
    private String dataForPhp;

    /**
     * ButterKnife.bind has to run before init, which sets the title and adds a watcher on bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);

        // An empty type takes the area-data branch, so the area list starts loading before the
        // user-info request.
        getTimeStamp("");

        init();
    }

    /**
     * Reads the "content" extra, requests the user's details and attaches the card-number watcher.
     */
    private void init() {
        if (getIntent() != null) {
            strBackActivity = getIntent().getStringExtra("content");
        }
        getTimeStamp("GetUserInfo");

        // The SPUtils flag is read once per branch; 1 and 2 each set a title, and any other value
        // keeps the text from the layout.
        if (SPUtils.getInstance(this).getBankChangeOrBangding() == 1) {
            tvBankCardTitle.setText("绑定银行卡");

        } else if (SPUtils.getInstance(this).getBankChangeOrBangding() == 2) {
            tvBankCardTitle.setText("更换银行卡");
        }

        // The watcher restyles the submit button on every edit of the card number; it does not
        // block submission.
        TextChange textChange = new TextChange();
        etBankCardCardNumber.addTextChangedListener(textChange);

    }


    /**
     * Reached through the click listeners the ViewBinder installs; the view id picks the action.
     */
    @OnClick({R.id.msg_img_back, R.id.btn_BankCard_Submit, R.id.ll_choice_City})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_img_back:
                BankCardActivity.this.finish();
                break;
            case R.id.btn_BankCard_Submit:
                // Name, ID number and phone are read along with the card number, but the request
                // built later uses only the card number, the picker ids and the branch text.
                Name = etBankCardName.getText().toString();
                SfzNumber = etBankCardShenfenhao.getText().toString();
                PhoneNum = etBankCardPhone.getText().toString();

                kaihu = tvBankCardKaihu.getText().toString();
                CardNum = etBankCardCardNumber.getText().toString();

                // The card number is tested first, then the location label; only with both
                // non-empty is a new timestamp taken and getSubmit run. Example: a typed number
                // with an empty location label shows only the second toast.
                if (CardNum.equals("") || CardNum.length() == 0) {
                    Toast.makeText(BankCardActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT)
                            .show();
                } else if (kaihu.equals("") || kaihu.length() == 0){
                    Toast.makeText(BankCardActivity.this, "请选择开户信息", Toast.LENGTH_SHORT)
                            .show();
                }else {
                    getTimeStamp("Submit");
                }
                break;
            case R.id.ll_choice_City:
                // Without the area data the picker has nothing to show: it is asked for again.
                if (AddressStr == null) {
                    Toast.makeText(BankCardActivity.this, "正在获取地区数据，请稍后再试", Toast.LENGTH_SHORT)
                            .show();
                    getTimeStamp("");
                    break;
                }
                //开户省市选择
                AddressPickerDialog areaPickerDialog = new AddressPickerDialog(BankCardActivity.this,
                        "选择", AddressStr,
                        new AddressPickerDialog.onAreaPickerDialogClickListener() {
                            // Runs when the user confirms a choice in the dialog; the ids arrive
                            // alongside the display names.
                            @Override
                            public void onChooseClick(String strProvince, String strCity,
                                                      String strAreas, String strPId,
                                                      String strCId, String strAId) {

                                ProvinceName = strProvince;
                                CityName = strCity;
                                AreaName = strAreas;
                                BankCardActivity.this.strPId = strPId;
                                BankCardActivity.this.strCId = strCId;
                                BankCardActivity.this.strAId = strAId;
                                // The submit check reads this label, so a completed pick is what
                                // lets submit proceed. For example, province "A", city "B" and
                                // area "C" show as "A B C".
                                tvBankCardKaihu.setText(ProvinceName + " " + CityName + " " + AreaName);
                                Log.e("tag","回调id---P"+BankCardActivity.this.strPId+"C---"+BankCardActivity.this.strCId+"A---"+BankCardActivity.this.strAId);
                            }
                        });
                areaPickerDialog.show();
                break;
        }
    }

    /**
     * Every call takes a fresh millisecond timestamp, and that timestamp is what gets signed.
     * "Submit" and "GetUserInfo" pick a request; any other value loads or downloads the area data.
     */
    public void getTimeStamp(String viewType) {

        // Milliseconds since the epoch as a decimal string; the chosen request signs this exact
        // value and sends it as the timestamp parameter.
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        if ((viewType.equals("Submit"))) {
            getSubmit(WebtimeStamp);
        } else if (viewType.equals("GetUserInfo")) {
            GetUserInfo(WebtimeStamp);
        } else {
            // The cache exists only if a previous getAddressJson wrote address.txt. It is never
            // refreshed once it is present.
            if (fileIsExists() == true) {
                // The cached file is read synchronously on the calling thread. On a read error
                // loadFromSDFile returns null, so AddressStr stays null and the next city-row
                // click tries again.
                Log.e("tag","文件存在---");
                //加载本地地址文件
                AddressStr = loadFromSDFile("address.txt");
                Log.e("tag","读取本地文件"+AddressStr);
            } else {
                getAddressJson(WebtimeStamp);
            }
        }
    }

    /**
     * Only the timestamp is signed; timestamp and sign go in the query string and the session
     * token in the header. On success the user fields are filled and mHandler is signalled.
     */
    public void GetUserInfo(String WebtimeStamp) {
        //===============用户信息=================
        Map<String, String> paramsForSign = new HashMap<String, String>();
        paramsForSign.put("timestamp", WebtimeStamp);
        String serverSign = SHA1Utils.getEncryptionString(paramsForSign);
        Log.e("tag", "sign" + serverSign);

        // builder_userInfo is a field so the anonymous thread below can read it.
        builder_userInfo = Uri.parse("https://service.example/user").buildUpon();
        builder_userInfo.appendQueryParameter("timestamp", WebtimeStamp);
        builder_userInfo.appendQueryParameter("sign", serverSign);
        Log.e("tag", "builder----" + builder_userInfo);

        // The thread only builds the client and request; enqueue hands the call to OkHttp's
        // dispatcher, so the callbacks below run on an OkHttp thread rather than this one.
        new Thread() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();


                // getSession is read on the worker thread when the request is built.
                Request request = new Request.Builder()
                        .url(builder_userInfo.toString())
                        .addHeader("Authorization", SPUtils.getInstance(BankCardActivity.this).getSession())
                        .get()//默认就是GET请求，可以不写
                        .build();

                // A network error leaves the form blank and says so.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call,
                                          IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BankCardActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call,
                                           okhttp3.Response response)
                            throws IOException {
                        // string() reads the whole body into memory and can be called only once
                        // per response.
                        String result = response.body().string();

                        Log.e("tag", "用户信息获取......"+result);

                        Gson gson = new Gson();

                        try {
                            // A malformed body throws JsonSyntaxException, which is mapped to null
                            // so the parse-failure branch below handles it.
                            userInfoEntity = gson.fromJson(result, UserInfoEntity.class);
                        } catch (JsonSyntaxException e) {
                            userInfoEntity = null;
                        }
                        // Any code other than "0" is treated as an error. A body that is not JSON,
                        // or lacks a code, is a parse failure.
                        if (userInfoEntity == null || userInfoEntity.getCode() == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BankCardActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (!userInfoEntity.getCode().equals("0")) {

                            // 回调不在主线程，提示需切回主线程
                            final String errorMsg = userInfoEntity.getMsg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BankCardActivity.this, errorMsg, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        } else {

                            // The fields are assigned before the message is sent, so the handler
                            // reads the new values when it runs on the main thread.
                            userInfoEvent = userInfoEntity.getData();

                            recommend_id = userInfoEvent.getRecommend_id();
                            blocked_until = userInfoEvent.getBlocked_until();
                            is_old = userInfoEvent.getIs_old();
                            channel_id = userInfoEvent.getChannel_id();

                            idCard = userInfoEvent.getId_card();
                            userName = userInfoEvent.getReal_name();
                            userPhone = userInfoEvent.getPhone();

                            // what = 1 is the only code mHandler acts on.
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * 银行卡认证接口
     */
    private void getSubmit(final String WebtimeStamp) {

        // The loading dialog opens here on the main thread; the network-failure, error-code,
        // parse-error and both navigation paths dismiss it.
        Dialogs.shows(BankCardActivity.this, "请稍等.....");

        // The signed map holds the fields posted in the form other than sign itself: card number,
        // timestamp, province and city ids, and branch text.
        Map<String, String> paramsForSign = new HashMap<String, String>();
        paramsForSign.put("card_no", CardNum);
        paramsForSign.put("timestamp", WebtimeStamp);
        paramsForSign.put("province_code", strPId);
        paramsForSign.put("city_code", strCId);
        paramsForSign.put("branch", etBankCardBankName.getText().toString());

        final String sign = SHA1Utils.getEncryptionString(paramsForSign);
        Log.e("tag", "sign" + sign);

        new Thread() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();

                // The form values come from the same variables the signature was computed from;
                // the branch text is read from the field again on this thread.
                FormBody formBody = new FormBody.Builder()//封装键值对数据
                        .add("sign", sign)
                        .add("sign", sign)
                        .add("timestamp", WebtimeStamp)
                        .add("card_no", CardNum)
                        .add("province_code", strPId)
                        .add("city_code", strCId)
                        .add("branch", etBankCardBankName.getText().toString())
                        .build();

                // POST to the verification endpoint with the session token as Authorization.
                Request request = new Request.Builder()
                        .url("https://service.example/user_center/bank_card_auth")
                        .addHeader("Authorization", SPUtils.getInstance(BankCardActivity.this).getSession())
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call,
                                          IOException e) {
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BankCardActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call,
                                           okhttp3.Response response)
                            throws IOException {
                        String str = response.body().string();
                        Log.e("tag", "BankCardActivity----" + str);

                        try {
                            // getString throws JSONException when "code" or "msg" is missing,
                            // which lands in the parse-failure catch below.
                            JSONObject jsonObject = new JSONObject(str);

                            if (!jsonObject.getString("code").equals("0")) {

                                // The loading dialog opened in getSubmit closes, and the Toast is
                                // shown on the UI thread.
                                Dialogs.dismis();
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BankCardActivity.this, msg, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });

                            } else {

                                // A "0" code leads to RenzhengCenterActivity or MyCardActivity,
                                // depending on the entry source, and this screen finishes so back
                                // does not return to the form.
                                if (strBackActivity.equals("renzheng")) {
                                    Dialogs.dismis();
                                    Intent i = new Intent(BankCardActivity.this, RenzhengCenterActivity.class);
                                    startActivity(i);
                                    BankCardActivity.this.finish();

                                } else if (strBackActivity.equals("MyCard")) {
                                    Dialogs.dismis();
                                    Intent i = new Intent(BankCardActivity.this, MyCardActivity.class);
                                    startActivity(i);
                                    BankCardActivity.this.finish();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Dialogs.dismis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BankCardActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * 获取省市区json
     */
    private void getAddressJson(final String WebTime) {
        // Fetches the compressed area JSON, stores it in AddressStr and caches it in address.txt.
        // Only the timestamp is signed.
        Map<String, String> paramsForSign = new HashMap<String, String>();
        paramsForSign.put("timestamp", WebTime);
        String serverSign = SHA1Utils.getEncryptionString(paramsForSign);
        Log.e("tag", "sign" + serverSign);

        builder = Uri.parse("https://service.example/area_data").buildUpon();
        builder.appendQueryParameter("timestamp", WebTime);
        builder.appendQueryParameter("sign", serverSign);
        Log.e("tag", "builder-ads---" + builder);

        new Thread() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();


                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(BankCardActivity.this).getSession())
                        .get()//默认就是GET请求，可以不写
                        .build();

                // No result is shown on failure; AddressStr stays null and the city row requests
                // the data again when tapped.
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call,
                                          IOException e) {
                    }

                    @Override
                    public void onResponse(okhttp3.Call call,
                                           okhttp3.Response response)
                            throws IOException {

                        String result = response.body().string();
                        Log.e("tag", "ADS......" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // "data" carries Base64 text of gzip bytes, so it is Base64-decoded
                            // first and then gunzipped.
                            String data = jsonObject.getString("data");
//                            解压gzip压缩过的Base64数据
                            byte[] decode = Base64.decode(data, Base64.DEFAULT);
                            decompress = decompress(decode);
                            // new String uses the platform default charset, but loadFromSDFile
                            // decodes with UTF-8, and Data.getBytes in saveFile also uses the
                            // default.
                            AddressStr = new String(decompress);
                            // Saving here means later getTimeStamp("") calls read address.txt
                            // instead of downloading.
                            Log.e("tag", "startAds"+new String(decompress));
                            //保存json数据
                            saveFile(new String(decompress), "address.txt");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Also catches a bad Base64 string (IllegalArgumentException) and a
                            // body that is not gzip, which decompress throws; in both cases
                            // AddressStr stays null.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * mkdirs creates every missing directory on the path in one call, for example both Gzzx and
     * cache/files on first use.
     */
    private void CreateFolder() {
        String dirPath = mSdRootPath + FILE_NAME;
        File file = new File(dirPath);
        if (!file.exists())
            file.mkdirs();
    }

    /*输出文件
     * 利用FileOutputStream直接把字符串保存到文件
     */
    public void saveFile(String Data, String filename) {
        // The directory must exist before the FileOutputStream opens, or opening fails with
        // FileNotFoundException.
        CreateFolder();
        File file = null;
        try {
            file = new File(mSdRootPath + FILE_NAME, filename);
        } catch (Exception e) {

        }
        // An existing file is deleted and recreated, so the write below replaces the old content.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //write()要传一个byte[]
            fos.write(Data.getBytes());
            fos.close();
            Log.e("tag","写完了");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     */

    public boolean fileIsExists() {
        // Only existence is tested, so an empty or partly written file still counts as cached.
        try {
            // The path is the same one saveFile and loadFromSDFile use: mSdRootPath + FILE_NAME +
            // "/address.txt".
            File f = new File(mSdRootPath + FILE_NAME + "/address.txt");
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 从sdcard中读文件
     */
    private String loadFromSDFile(String fileName) {
        // fileName gets a leading slash, so "address.txt" resolves to mSdRootPath +
        // "/cache/files/address.txt". Returns null when any step throws.
        String result = null;
        fileName = "/" + fileName;
        try {
            File f = new File(mSdRootPath + FILE_NAME + fileName);
            //获取文件长度
            int length = (int) f.length();
            byte[] buff = new byte[length];
            //创建了一个输入流对象
            FileInputStream fin = new FileInputStream(f);
            //读取文件的内容
            fin.read(buff);
            //关闭输入流
            fin.close();
            //将读到的内容转换为String并返回
            result = new String(buff, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Toast needs the main thread; the callers shown reach this method from onCreate or a
            // click handler.
            Toast.makeText(BankCardActivity.this, "没有找到指定文件", Toast.LENGTH_SHORT)
                    .show();
        }
        return result;
    }

    /**
     * 从GZIP流中读取解压后数据写到OutputStream
     */
    public static void decompress(InputStream is, OutputStream os) throws Exception {

        // Reads at most 1024 bytes per pass into the 8 KB buffer until read returns -1. For
        // example, 2,500 decompressed bytes take at least three passes, such as 1024, 1024 and
        // 452.
        GZIPInputStream gis = new GZIPInputStream(is);

        int count;
        byte data[] = new byte[1024 * 8];
        while ((count = gis.read(data, 0, 1024)) != -1) {
            os.write(data, 0, count);
        }
        // Closing the GZIPInputStream also closes the stream it wraps; os is left open for the
        // caller.
        gis.close();
    }

    /**
     * byte[]数据进行gzip解压
     */
    public static byte[] decompress(byte[] data) throws Exception {
        // Decompresses fully into memory; an array that is not gzip raises an exception from
        // GZIPInputStream, which reaches the caller.
        byte[] output = new byte[0];

        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The result is copied out with toByteArray only after decompress has written all of it.
        decompress(bis, bos);
        output = bos.toByteArray();
        bos.flush();
        bos.close();
        bis.close();

        return output;
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper and handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {


            // Copies the values GetUserInfo stored into the phone, name and ID number views.
            if (msg.what == 1) {
                etBankCardPhone.setText(userPhone);
                etBankCardName.setText(userName);
                etBankCardShenfenhao.setText(idCard);
            }
        }
    };

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Typing one digit swaps the background to idear_btn_bg; clearing the last digit swaps
            // it back to idear_btn_bg_hui.
            if (etBankCardCardNumber.length() > 0) {
                btnBankCardSubmit.setBackground(getResources().getDrawable(R.drawable.idear_btn_bg));
            } else {
                btnBankCardSubmit.setBackground(getResources().getDrawable(R.drawable.idear_btn_bg_hui));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity as the back image does; super.onKeyDown still runs
        // afterwards.
        if (keyCode == event.KEYCODE_BACK) {
            BankCardActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
