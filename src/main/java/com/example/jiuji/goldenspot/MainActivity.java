/*
 * Hosts the app's three bottom tabs and, on start, checks the server for a newer app version.
 * onCreate binds the views, starts the update check on a worker thread, shows the first tab, wires
 * the tab clicks and starts the FMAgent SDK, whose callback stores tdBlackBox through SPUtils. Tab
 * switches go through resImg, which greys every tab, and then setSelect, which creates the
 * fragment on first use, shows it through addFragment and highlights its tab. The update path runs
 * checkUpdateApp, handler, showUpdateDialog, one of two dialogs, downFile, down and update,
 * passing the parsed upDataList between them as shared state. The download writes the APK to
 * external storage, and update then opens it with a view intent typed as an Android package.
 */
package com.example.jiuji.goldenspot;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.exception.FMException;
import cn.zenbedex.android.shell.inter.FMCallback;

import com.example.jiuji.goldenspot.EventContent.UpDataEntity;
import com.example.jiuji.goldenspot.EventContent.UpDataList;
import com.example.jiuji.goldenspot.fragment.DingdanFragment;
import com.example.jiuji.goldenspot.fragment.MainFragment;
import com.example.jiuji.goldenspot.fragment.MineFragment;
import com.example.jiuji.goldenspot.fragment.MyExFragment;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.example.jiuji.goldenspot.utils.SSLSocketClient;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the three tab layouts share one handler, onClick, which switches
 * on the clicked view's id.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The views below are filled in by ButterKnife.bind in onCreate and stay null until then.
     * resImg, setSelect and initListener all depend on them.
     */
    @Bind(R.id.main_fragment)
    FrameLayout frameLayout;
    @Bind(R.id.main_tv_sy)
    TextView mainTvsy;
    @Bind(R.id.main_tv_dingdan)
    TextView mainTvDingdan;
    @Bind(R.id.main_tv_mine)
    TextView mainTvMine;
    @Bind(R.id.main_img_sy)
    ImageView mainImgSy;
    @Bind(R.id.main_img_dingdan)
    ImageView mainImgDingdan;
    @Bind(R.id.main_img_mine)
    ImageView mainImgMine;
    @Bind(R.id.ll_sy)
    LinearLayout llSy;
    @Bind(R.id.ll_dingdan)
    LinearLayout llDingdan;
    @Bind(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * The tab fragments are created lazily by setSelect and reused afterwards, so each tab keeps a
     * single instance for the life of the activity.
     */
    private MainFragment mTab_Sy;
    private DingdanFragment mTab_Dingdan;
    private MineFragment mTab_Mine;
    /**
     * Holds the string delivered by the FMAgent callback. The same value is also saved through
     * SPUtils.
     */
    private String tdBlackBox = "";
    /**
     * Index of the tab last passed to setSelect: 0 for mTab_Sy, 1 for mTab_Dingdan, 2 for
     * mTab_Mine.
     */
    private int selectIndex = 0;
    /**
     * Millisecond timestamp string taken in getTimeStamp; it is the same value sent as the
     * timestamp of the update request.
     */
    private String WebtimeStamp;
    /**
     * Static, and rebuilt on every checkUpdateApp call. The worker thread reads it when it builds
     * the request URL.
     */
    private static Uri.Builder builder;
    /**
     * Both entity and upDataList are written on the OkHttp callback thread and read on the main
     * thread by handler and the dialogs. upDataList is set only after a response whose code is
     * "0".
     */
    private UpDataEntity entity;
    private UpDataList upDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Sets the stored isFirstLoan value to an empty string each time this activity is created.
        SPUtils.getInstance(MainActivity.this).putisFirstLoan("");//清理是否弹出借款拦截框
        // Starts the update check first. It runs on a worker thread, so the tab setup below does
        // not wait for it.
        getTimeStamp();
        // Shows tab 0 at start. resImg is not called here, so the other tabs keep the look defined
        // in the layout.
        setSelect(0);
        initListener();
        // Permission requests and FMAgent setup come last, after the views and listeners exist.
        GetZenbedexBox();
    }

    public void getTimeStamp() {
        // The current millisecond count is turned into its decimal string, stored in WebtimeStamp
        // and passed to checkUpdateApp.
        long millis = System.currentTimeMillis();
        String time = String.valueOf(millis);
        WebtimeStamp = time;
        checkUpdateApp(time);

    }

    private void initListener() {
        llDingdan.setOnClickListener(this);
        llMine.setOnClickListener(this);
        llSy.setOnClickListener(this);

    }

    /**
     * activity中使用该方法添加fragment
     *
     * @param fragment
     * @param containerViewId
     */
    protected void addFragment(MyExFragment fragment, int containerViewId) {
        if (fragment == null)
            return;

        Log.e("tag", "测试添加fragment" + fragment.getClass().getSimpleName());

        // The first call for a fragment adds it to the container, using its simple class name both
        // as the tag and as the back-stack name. Later calls instead walk every fragment the
        // manager holds, showing the one whose class matches and hiding the rest.
        if (!fragment.isAdded()) {//如果fragment没加载

            hideFragment();//隐藏所有fragment
            // Each hide in hideFragment and this add are separate commits, queued one after
            // another rather than applied as one transaction.
            getSupportFragmentManager().beginTransaction()
                    .add(containerViewId, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();

        } else {

            hideFragment();//先隐藏所有fragment，再显示时会刷新数据
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            // Matching compares simple class names, not instances, so every held fragment of the
            // argument's class is shown.
            for (int i = 0; i < fragments.size(); i++) {

                if (fragments.get(i).getClass().getSimpleName().equals(fragment.getClass().getSimpleName())) {
                    getSupportFragmentManager().beginTransaction()
                            .show(fragments.get(i)).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().
                            hide(fragments.get(i)).commit();
                }
            }

        }
    }

    // 切换选中的标签页
    public void setSelect(int i) {
        // Any value other than 0, 1 or 2 changes only selectIndex and leaves the screen as it was.
        this.selectIndex = i;
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有fragment
        hideFragment(transaction);
        // Each case creates its fragment on first use, hands it to addFragment to show it in
        // main_fragment, and highlights that tab's text and icon. Callers grey all tabs with
        // resImg first, as onClick and onNewIntent do.
        switch (i) {
            case 0:
                if (mTab_Sy == null)
                    mTab_Sy = new MainFragment();
                addFragment(mTab_Sy, R.id.main_fragment);
                // 把图片设置为亮的
                mainTvsy.setTextColor(getResources().getColor(R.color.color_4d8ad2));
                mainImgSy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_sy_blue));
                break;
            case 1:
                if (mTab_Dingdan == null)
                    mTab_Dingdan = new DingdanFragment();

                addFragment(mTab_Dingdan, R.id.main_fragment);
                // 把图片设置为亮的
                mainTvDingdan.setTextColor(getResources().getColor(R.color.color_4d8ad2));
                mainImgDingdan.setImageDrawable(getResources()
                        .getDrawable(R.mipmap.icon_main_dingdan_blue));

                break;
            case 2:
                if (mTab_Mine == null)
                    mTab_Mine = new MineFragment();
                addFragment(mTab_Mine, R.id.main_fragment);
                // 把图片设置为亮的
                mainTvMine.setTextColor(getResources().getColor(R.color.color_4d8ad2));
                mainImgMine.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_mine_blue));
                break;

        }
    }

    /**
     * Hides every fragment the support manager currently holds, each in its own committed
     * transaction. A null or empty list does nothing.
     */
    private void hideFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Maps the 1-based SelectIndex extra to the 0-based tab index: 1 to 0, 2 to 1, 3 to 2.
            // For example, an extra of 2 calls resImg and then setSelect(1). A missing extra reads
            // as -1 and returns, and any other value is ignored. This local variable shadows the
            // field, which changes only through setSelect.
            int selectIndex = intent.getIntExtra("SelectIndex", -1);

            Log.e("tag", "selectIndex---" + selectIndex);

            if (selectIndex == -1) {
                return;
            } else if (selectIndex == 1) {
                resImg();
                setSelect(0);
            } else if (selectIndex == 2) {
                resImg();
                setSelect(1);
            } else if (selectIndex == 3) {
                resImg();
                setSelect(2);
            }
        }
    }

    /**
     * Returns all three tabs to grey text and plain icons. Because setSelect recolours only the
     * chosen tab, calling resImg before it leaves exactly one tab highlighted.
     */
    public void resImg() {
        //默认 都为灰色
        mainTvsy.setTextColor(getResources().getColor(R.color.color_666666));
        mainImgSy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_sy));

        mainTvDingdan.setTextColor(getResources().getColor(R.color.color_666666));
        mainImgDingdan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_dingdan));

        mainTvMine.setTextColor(getResources().getColor(R.color.color_666666));
        mainImgMine.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mine));
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     */
    public void hideFragment(FragmentTransaction transaction) {
        // Adds a hide for each tab fragment created so far. The caller owns the transaction and
        // decides whether and when it is committed.
        if (mTab_Sy != null) {
            transaction.hide(mTab_Sy);
        }
        if (mTab_Dingdan != null) {
            transaction.hide(mTab_Dingdan);
        }
        if (mTab_Mine != null) {
            transaction.hide(mTab_Mine);
        }
    }

    @Override
    public void onClick(View v) {
        // Greys every tab before switching. When the dingdan tab opens LoginActivity instead, no
        // setSelect follows, so no tab is highlighted.
        resImg();
        switch (v.getId()) {
            case R.id.ll_sy:
                setSelect(0);
                break;
            case R.id.ll_dingdan:
                // The dingdan tab needs a stored login. Without one the user is sent to
                // LoginActivity and the current fragment stays on screen.
                if (!SPUtils.getInstance(MainActivity.this).getIsLogin()) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    setSelect(1);
                }
                break;
            case R.id.ll_mine:
                setSelect(2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitBy2Click. Other keys do nothing here, and super.onKeyDown is not
        // called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    //同多获取黑盒子id
    private void GetZenbedexBox() {
        // 安卓sdk版本是23以上时，要自行加入获取应用运行权限的代码，位置自定义
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 tags this request. requestPermissions does not wait for the user's
            // answer, so the SDK setup below starts at once.
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
        }
        try {
            // The callback hands back a string, which is kept in tdBlackBox and persisted with
            // putZenbedexBox.
            FMAgent.initWithCallback(this, FMAgent.ENV_PRODUCTION, new FMCallback() {
                @Override
                public void onEvent(String s) {
                    tdBlackBox = s;
                    Log.e("tdBlackBox", "callback_blackbo0x: " + tdBlackBox);
                    SPUtils.getInstance(MainActivity.this).putZenbedexBox(tdBlackBox);
                }
            });
        } catch (FMException e) {

        }
    }

    //退出程序
    private static Boolean isExit = false;

    /**
     * A first back press sets isExit, shows the toast, resets the stored main banner to an empty
     * string and schedules a Timer to clear the flag after 2000 ms. A second press within that
     * window exits. For example, presses 1.5 s apart exit, while presses 2.5 s apart only show the
     * toast twice. isExit is static, so the flag is shared by every instance.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
            SPUtils.getInstance(MainActivity.this).putMainBanner("");

        } else {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        }

    }

    //检测更新app
    private void checkUpdateApp(final String timeStamp) {

        Map<String, String> stringHashMap = new HashMap<>();
        // NetClient.TimeStamp is "timestamp", the same key used in the query string below. The
        // sign is therefore computed over exactly the timestamp and platform values that are sent
        // next to it.
        stringHashMap.put(NetClient.TimeStamp, timeStamp);
        stringHashMap.put("platform", "Android");
        String sign = SHA1Utils.getEncryptionString(stringHashMap);
        Log.e("tag", "sign" + sign);

        builder = Uri.parse(NetClient.HTTPS_URL + NetClient.updateVersion).buildUpon();
        builder.appendQueryParameter("timestamp", timeStamp);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("platform", "Android");
        Log.e("tag", "builder----" + builder);
        // The request is built inside a new Thread, but enqueue is itself asynchronous. The
        // response therefore arrives on an OkHttp callback thread, not on this thread or the main
        // thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                okHttpClient = okHttpClient.newBuilder().
                        sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier()).
                        build();
                // The stored session string goes in the Authorization header, and the URL comes
                // from the static builder.
                Call call = okHttpClient.newCall(new Request.Builder().url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(MainActivity.this).getSession())
                        .get()
                        .build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // body().string() reads the whole body into memory and closes it.
                        final String result = response.body().string();
                        Log.e("tag", "v......" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only a code of "0" counts as success. The same JSON is then parsed
                            // again with Gson into UpDataEntity. Any other code shows the server's
                            // msg as a toast on the UI thread.
                            if (json.getString("code").equals("0")) {
                                Gson gson = new Gson();
                                entity = gson.fromJson(result, UpDataEntity.class);
                                upDataList = entity.getData();
                                // The fields are set before sendEmptyMessage, so handleMessage
                                // sees the new upDataList.
                                handler.sendEmptyMessage(0);
                            } else {
                                final String msg = json.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * The Handler is created during field initialisation, which runs on the main thread, so its
     * messages and posted runnables run on the main looper. handleMessage ignores the message
     * content and offers an update whenever the server version string differs from
     * App.getVersion(). Any difference counts, for example "1.2" against "1.3", while equal
     * strings do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!upDataList.getVersion().equals(App.getVersion())) {
                showUpdateDialog();
            }
        }
    };

    private void showUpdateDialog() {
        String[] permission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Asks for storage write access with request code 200 on API 23 and up, without waiting
        // for the answer before showing a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, 200);
        }
        // Mandatory is compared as the exact string "true". Any other value, such as "false" or
        // "1", gives the dialog that has a skip button.
        if (upDataList.getMandatory().equals("true")) {
            //显示强制更新弹框
            ShowDialog();
        } else {
            //显示普通更新弹框
            ShowNoDialog();
        }

    }

    public void ShowNoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        // show() runs before setContentView, so the custom layout replaces the AlertDialog's
        // default content instead of being replaced by it. setCancelable(false) means only
        // btn_noUpdate closes this dialog.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_update);
        Window window = dialog.getWindow();
        Button btn_update = (Button) window.findViewById(R.id.btn_update);
        Button btn_noUpdate = (Button) window.findViewById(R.id.btn_noUpdate);

        //在setContentView()之后设置窗口大小
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Pressing update starts downFile but leaves this dialog open, since only btn_noUpdate
        // dismisses it.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downFile(upDataList.getDownload_url());
            }
        });
        btn_noUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void ShowDialog() {
        // The forced variant: it cannot be cancelled and has a single button, so the only way
        // forward is downFile. The dialog is never dismissed and stays open behind the progress
        // dialog.
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        Window window = dialog.getWindow();
        Button btn_update_sure = (Button) window.findViewById(R.id.btn_update_sure);

        //在setContentView()之后设置窗口大小
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        btn_update_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downFile(upDataList.getDownload_url());
            }
        });


    }

    void downFile(final String url) {
        // pBar is a field so that the download callback and down can reach it. It is replaced on
        // every call.
        pBar = new ProgressDialog(MainActivity.this);    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.setCanceledOnTouchOutside(false);
        pBar.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                okHttpClient = okHttpClient.newBuilder().
                        sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier()).
                        build();
                // The download sends the same Authorization header as the version check.
                Call call = okHttpClient.newCall(new Request.Builder().url(url)
                        .addHeader("Authorization", SPUtils.getInstance(MainActivity.this).getSession())
                        .get()
                        .build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure, the progress dialog is closed and a network-failure toast is
                        // shown, both on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pBar.dismiss();
                                Toast.makeText(MainActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // contentLength is -1 when the server sends no length, and the int cast
                        // limits sizes to about 2 GB. The max and the megabyte label both come
                        // from this value; for example, 5242880 bytes gives a totalM of 5.0.
                        int totalSize = (int) response.body().contentLength();
                        pBar.setMax(totalSize);
                        final float totalM = totalSize / 1024.0F / 1024.0F;
                        InputStream is = response.body().byteStream();
                        int len = 0;
                        if (is != null) {
                            // The file is always GoldenSpot.apk at the root of external storage
                            // and is overwritten by each download. update opens the same path.
                            File file = new File(Environment.
                                    getExternalStorageDirectory(), "GoldenSpot.apk");
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                byte[] buf = new byte[1024];
                                int downloaded = 0; //安装包的当前大小
                                // Copies the body in 1024-byte chunks and updates the label and
                                // progress after each one. For example, after 1572864 of 5242880
                                // bytes the label reads "1.5/5.0M" and the progress is 1572864.
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    downloaded += len;
                                    final float current = downloaded / 1024.0F / 1024.0F;
                                    final String numberFormat = String.format("%.1f/%.1fM", current, totalM);
                                    pBar.setProgressNumberFormat(numberFormat);
                                    pBar.setProgress(downloaded);
                                }
                                fos.flush();
                            } finally {
                                fos.close();
                                response.body().close();
                            }
                            down();
                        }

                    }
                });
            }
        };
        thread.start();

    }

    private ProgressDialog pBar;


    void down() {
        // Posts to the main-thread handler, because this runs on the OkHttp callback thread and
        // the dialog and startActivity calls belong on the UI thread.
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    /**
     * 自动更新的函数
     */
    void update() {
        //自动更新的代码
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set on the view intent. Its data is a file Uri for the downloaded APK with
        // the Android package MIME type, so an installer can pick it up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.
                getExternalStorageDirectory(), "GoldenSpot.apk")),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
