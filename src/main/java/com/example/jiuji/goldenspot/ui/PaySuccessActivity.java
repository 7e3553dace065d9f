/*
 * Confirms that a payment request was received. The message depends on a mode number read from
 * SPUtils. The back image closes the screen, and the submit button opens MainActivity with
 * SelectIndex 2.
 */
package com.example.jiuji.goldenspot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class PaySuccessActivity extends AppCompatActivity {


    @Bind(R.id.img_paySuccess_back)
    ImageView imgPaySuccessBack;
    @Bind(R.id.tv_success_content)
    TextView tvSuccessContent;
    @Bind(R.id.btn_success_Submit)
    Button btnSuccessSubmit;
    /**
     * The default of 1 is overwritten in init before it is ever read.
     */
    private int num=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        // Runs after binding, because it writes into tvSuccessContent.
        init();
    }

    private void init() {
        num= SPUtils.getInstance(this).getDelayOrRepayment();
        if(num==1){                        //1是结清还款
            tvSuccessContent.setText("您的结清申请已接收，订单处理中");
        }else{
            if(num==2){             //2是延期
                tvSuccessContent.setText("您的延期申请已接收，订单处理中");
            }
        }
    }

    @OnClick({R.id.img_paySuccess_back, R.id.btn_success_Submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_paySuccess_back:
                // Only closes this screen; unlike the submit button, it does not start
                // MainActivity.
                finish();
                break;
            case R.id.btn_success_Submit:
                Intent intent = new Intent(this, MainActivity.class);
                // This path does not call finish on this activity.
                intent.putExtra("SelectIndex", 2);
                startActivity(intent);
                break;
        }
    }
}
