/*
 * Shows a help entry: once views are bound, it copies the title, time and content extras into
 * three text views, and the back image finishes the activity.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.R;

/**
 * 帮助详情：显示帮助中心列表传入的 title、content、time。
 */
public class HelpDetailActivity extends Activity {

    @Bind(R.id.helpDetail_img_back)
    ImageView helpDetailImgBack;
    @Bind(R.id.helpDetail_tv_title)
    TextView helpDetailTvTitle;
    @Bind(R.id.helpDetail_tv_time)
    TextView helpDetailTvTime;
    @Bind(R.id.helpDetail_tv_content)
    TextView helpDetailTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        // Must run before init, which writes to the bound text views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which setText shows as empty text.
            helpDetailTvTitle.setText(intent.getStringExtra("title"));
            helpDetailTvTime.setText(intent.getStringExtra("time"));
            helpDetailTvContent.setText(intent.getStringExtra("content"));
        }
    }

    @OnClick(R.id.helpDetail_img_back)
    public void onViewClicked() {
        finish();
    }
}
