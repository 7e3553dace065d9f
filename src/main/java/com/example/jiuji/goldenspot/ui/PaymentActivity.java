/*
 * Collects card, phone and SMS-code input for a payment. Tapping the SMS text first checks the
 * phone field with MyTools.isMobileNO. If the number passes, a TimeCountUtil is started on that
 * text view and its background is switched to a darker drawable. onDestroy cancels any timer
 * started here.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.MyTools;
import com.example.jiuji.goldenspot.utils.TimeCountUtil;

public class PaymentActivity extends Activity {

    @Bind(R.id.payment_img_back)
    ImageView paymentImgBack;
    @Bind(R.id.tv_payment_Money)
    TextView tvPaymentMoney;
    @Bind(R.id.tv_payment_Name)
    TextView tvPaymentName;
    @Bind(R.id.tv_payment_ShenFNumber)
    TextView tvPaymentShenFNumber;
    @Bind(R.id.et_payment_BankCardNumber)
    EditText etPaymentBankCardNumber;
    @Bind(R.id.et_payment_Phone)
    EditText etPaymentPhone;
    @Bind(R.id.tv_payment_Sms)
    TextView tvPaymentSms;
    @Bind(R.id.et_payment_ReceviceSms)
    EditText etPaymentReceviceSms;
    @Bind(R.id.rl_payment_SeeBank)
    RelativeLayout rlPaymentSeeBank;
    @Bind(R.id.btn_payment_Submit)
    Button btnPaymentSubmit;
    /**
     * Stays null until a valid phone number is entered and the SMS text is tapped; onDestroy
     * relies on this null check.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.payment_img_back, R.id.rl_payment_SeeBank, R.id.tv_payment_Sms, R.id.btn_payment_Submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payment_img_back:
                finish();
                break;
            case R.id.rl_payment_SeeBank:
                Intent intent = new Intent(this, BankXianEActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_payment_Sms:
                // For an invalid number, a short toast asks for a correct one and the method
                // returns, so no timer starts and the background stays unchanged.
                if(!MyTools.isMobileNO(etPaymentPhone.getText().toString())){
                    Toast.makeText(PaymentActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                    return;}
            // Both values are in milliseconds, as the inline note says: 60000 total in steps of
            // 1000 gives sixty one-second steps.
            timeCountUtil = new TimeCountUtil(this, 60000, 1000, tvPaymentSms); //ms转换
            timeCountUtil.start();
                 // Set after start, so the darker background appears once the timer is running.
                 tvPaymentSms.setBackground(getResources().getDrawable(R.drawable.regis_yanzheng_black));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed without a valid SMS tap, where no timer was ever
        // created.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }
}
