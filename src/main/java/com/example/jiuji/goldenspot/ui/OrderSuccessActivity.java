/*
 * Shown after an order is placed, this screen reads the order id from the launching intent and
 * offers two exits. One goes back to MainActivity with SelectIndex 1; the other goes on to
 * OrderDetailActivity with that id and closes this screen. The hardware back key is intercepted so
 * that it takes the same route as the back image instead of simply closing the screen.
 */
package com.example.jiuji.goldenspot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.SPUtils;

public class OrderSuccessActivity extends AppCompatActivity {


    @Bind(R.id.order_success_img_back)
    ImageView orderSuccessImgBack;
    @Bind(R.id.tv_delay_title)
    TextView tvDelayTitle;
    @Bind(R.id.btn_order_success)
    Button btnOrderSuccess;

    /**
     * Stays null when the intent has no "orderId" extra, and is then passed on as a null
     * "order_id" extra.
     */
    private String OrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // Must come after setContentView, because binding looks up the views in the layout that
        // was just set.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            OrderId = getIntent().getStringExtra("orderId");
        }
    }

    @OnClick({R.id.order_success_img_back, R.id.btn_order_success})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_success_img_back://返回
                Intent mainIntent = new Intent(OrderSuccessActivity.this, MainActivity.class);
                // The pay success screen sends SelectIndex 2 on its return path; this screen sends
                // 1.
                mainIntent.putExtra("SelectIndex", 1);
                startActivity(mainIntent);
                break;
            case R.id.btn_order_success://查看详情
                Log.e("tag", "OrderSuccessActivity" + OrderId);
                // The value is stored before the detail screen is launched. Unlike the back path,
                // this path also finishes this activity.
                SPUtils.getInstance(this).putOrderDetailIsFinish("MainFragment");
                Intent intent = new Intent(OrderSuccessActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", OrderId);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; repeat events from a held key fall through to the default
        // handling. Returning true consumes the press, so the key does not close this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent mainIntent = new Intent(OrderSuccessActivity.this, MainActivity.class);
            mainIntent.putExtra("SelectIndex", 1);
            startActivity(mainIntent);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
