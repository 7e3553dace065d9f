/*
 * Shows the Mine tab: a header that either greets the signed-in user by stored phone number or
 * offers sign-up/sign-in, plus four menu rows that open other screens. Login flag, login
 * timestamp, ttl, phone and session all live in SPUtils, which the methods read and write instead
 * of keeping their own copy. initView wires the rows, then either checks whether the stored login
 * has expired or sets up the logged-out header. onClick sends users without a login to
 * LoginActivity before any protected screen.
 */
package com.example.jiuji.goldenspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.IdearActivity;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.MyCardActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.ui.SettingActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;

public class MineFragment extends MyExFragment implements  View.OnClickListener  {

    /**
     * Current device time in milliseconds as a string, set only by GetTimeStampFromWeb for the
     * expiry check.
     */
    private String WebtimeStamp;
    /**
     * Login flag cached at initView; onClick ignores it and reads SPUtils again on every tap.
     */
    private boolean isLogin;

    @Bind(R.id.mine_head_img)
    ImageView MineImgHead;
//    注册或者登录后会变成手机号
    @Bind(R.id.mine_head_loginOrRegister)
    TextView tvMineHeadLoginOrRegister;
    @Bind(R.id.rl_mine_care)
    RelativeLayout rlMineCare;
    @Bind(R.id.rl_mine_center)
    RelativeLayout rlMineCenter;
    @Bind(R.id.rl_mine_idears)
    RelativeLayout rlMineIdears;
    @Bind(R.id.rl_mine_setting)
    RelativeLayout rlMineSetting;
    @Bind(R.id.mine_tv_ssuo)
    TextView tvMineSuo;
    View view;
    /**
     * Neither parameter is read, which is why loadData can pass nulls. Row listeners are
     * registered first, so they work in both branches.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        init();
//        判断是否已经登录
        isLogin = SPUtils.getInstance(getContext()).getIsLogin();
        if (isLogin) {
            GetTimeStampFromWeb();
        }else{
            tvMineHeadLoginOrRegister.setText("注册/登录");
            tvMineHeadLoginOrRegister.setOnClickListener(this);
            MineImgHead.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void loadData() {
        Log.e("tag","mine栏数据加载");
        //标签页再次显示时，按当前登录状态刷新头部
        initView(null, null);
    }

    private void init() {
        rlMineCare.setOnClickListener(this);
        rlMineCenter.setOnClickListener(this);
        rlMineIdears.setOnClickListener(this);
        rlMineSetting.setOnClickListener(this);
        tvMineSuo.setOnClickListener(this);
    }

    /**
     * Each row re-reads the login flag at tap time, so a login finished in LoginActivity takes
     * effect without rebuilding the fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_mine_care:
//                判断是否已经登录,没有登录直接跳转到登录界面
                if (!SPUtils.getInstance(getContext()).getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getContext(), MyCardActivity.class));
                }
                break;
            case R.id.rl_mine_center:
                if (!SPUtils.getInstance(getContext()).getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else{
                    // Stores the string "MineFragment" through putRenzhengBack before
                    // RenzhengCenterActivity starts.
                    SPUtils.getInstance(getContext()).putRenzhengBack("MineFragment");
                    startActivity(new Intent(getContext(), RenzhengCenterActivity.class));
                }
                break;
            case R.id.rl_mine_idears:
                if (!SPUtils.getInstance(getContext()).getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getContext(), IdearActivity.class));
                }
                break;
            case R.id.rl_mine_setting:
                if (!SPUtils.getInstance(getContext()).getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            // Both header views share this logic; they reach this listener only when the
            // logged-out branch of initView set it.
            case R.id.mine_head_img:
//                登录成功就弹出已经登录
                if (SPUtils.getInstance(getContext()).getIsLogin()){
                    Toast.makeText(getContext(), "您已登录", Toast.LENGTH_SHORT).show();
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.mine_head_loginOrRegister:
                if (SPUtils.getInstance(getContext()).getIsLogin()) {
                    Toast.makeText(getContext(), "您已登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Decides from the device clock, not a server value, whether the stored login has outlived its
     * ttl. Both stored values must be decimal long strings, or parseLong throws
     * NumberFormatException.
     */
    public void GetTimeStampFromWeb(){
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        String loginWebTimeStamp = SPUtils.getInstance(getContext()).getLoginWebTimeStamp();
        String ttl=SPUtils.getInstance(getContext()).getTtl();
        // With a stored login time of 1000 and ttl 500, a current time of 1600 gives 600 >= 500,
        // so the login expires; at 1400 it gives 400 and stays valid. ttl is thus in milliseconds.
        if( (Long.parseLong(WebtimeStamp)-Long.parseLong(loginWebTimeStamp) ) >= Long.parseLong(ttl)){
//            时间过期,将一切数据清空
            SPUtils.getInstance(getContext()).putIsLogin(false);
            SPUtils.getInstance(getContext()).putPhoneForLogin("");
            SPUtils.getInstance(getContext()).putLoginWebTimeStamp("");
            SPUtils.getInstance(getContext()).putTtl("");
            SPUtils.getInstance(getContext()).putSession("");
//            登录过期则显示注册/登录
            tvMineHeadLoginOrRegister.setText("注册/登录");
            // These listeners open LoginActivity with no login check, replacing the fragment's own
            // listener on both header views.
            tvMineHeadLoginOrRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MineFragment.this.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });

            MineImgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MineFragment.this.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            tvMineHeadLoginOrRegister.setText("亲爱的，"+SPUtils.getInstance(getContext()).getPhoneForLogin());
            // Only the row listeners are registered again; the header keeps whatever listener an
            // earlier pass set.
            init();
        }
    }
}
