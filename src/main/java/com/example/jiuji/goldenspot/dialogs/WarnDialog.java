/*
 * Shows a confirm/cancel dialog whose text is chosen by an integer tag. onCreate inflates the
 * layout, finds its views and sets the message for that tag. Only the confirm button reports back,
 * by calling the listener with true. Either button then closes the dialog.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;

public class WarnDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private PriorityListener listener;
    /**
     * Chooses the text set in onCreate; values outside 1 to 6 leave the layout's own text
     * unchanged.
     */
    private int tag;
    private String telNo="";

    private TextView dialogTitle, dialogContent;
    private Button btCancel, btConfirm;

    public WarnDialog(Context context, int theme, int tag, PriorityListener listener) {
        super(context, theme);
        this.context = context;
        this.tag = tag;
        this.listener = listener;
    }

    public WarnDialog(Context context, int theme, int tag, String telNo, PriorityListener listener) {
        super(context, theme);
        this.context = context;
        this.tag = tag;
        this.listener = listener;
        // Displayed only when tag is 6.
        this.telNo=telNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(R.layout.warn_dialog, null);
        setContentView(v);
        // Must run after setContentView, because the views are looked up in the layout that was
        // just set.
        init();

        if (tag == 1) {
            dialogContent.setText("确定要将宝贝删除吗？");
        } else if (tag == 2) {
            dialogContent.setText("确定取消订单吗？");
        } else if (tag == 3) {
            dialogContent.setText("确认要删除吗？");
        }else if (tag == 4) {
            dialogContent.setText("确定收货吗？");

        }else if (tag == 5) {
            dialogContent.setText("请确认信息是否正确？");
        } else if (tag == 6) {
            // Tag 6 is the only case that also replaces the title, and it shows telNo as the
            // content.
            dialogTitle.setText("呼叫");
            dialogContent.setText(telNo);
        }

        btCancel.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void init() {
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        btCancel = (Button) findViewById(R.id.bt_cancel);
        btConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id calls the listener, so pressing cancel closes the dialog without
        // notifying it.
        switch (v.getId()) {
            case R.id.bt_confirm:
                listener.refreshPriorityUI(true);
        }
        // Runs for both buttons, after the listener call when confirm was pressed.
        this.cancel();
    }

}
