/*
 * Shows a screen with a back image and two text views for a time and an amount, and closes the
 * screen when the back image is tapped. onCreate has to set the layout before binding so that the
 * views can be found.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.R;

//显示额度详情
public class BankXianEActivity extends Activity {

    @Bind(R.id.xiane_img_back)
    ImageView xianeImgBack;
    @Bind(R.id.tv_xiane_time)
    TextView tvXianeTime;
    @Bind(R.id.tv_xiane_money)
    TextView tvXianeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_xian_e);
        // Binding must come after setContentView, because the binder's required-view lookups throw
        // if the views are not in the window yet.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.xiane_img_back)
    public void onViewClicked() {
        // finish closes this screen and returns to the activity below it.
        finish();
    }
}
