/*
 * Shows the activity_guanyu layout with one back arrow. onCreate sets the layout, binds the arrow
 * with ButterKnife and then gives it a listener that calls finish(), so setContentView must come
 * before bind and bind before the listener.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class GuanyuActivity extends Activity {

    @Bind(R.id.guanyu_img_back)
    ImageView guanyuImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyu);
        ButterKnife.bind(this);

        guanyuImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
