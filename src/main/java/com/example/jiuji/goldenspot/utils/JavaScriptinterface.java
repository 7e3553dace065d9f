/*
 * Bridges a WebView page to native Android screens through methods marked @JavascriptInterface,
 * which page script can call once this object is registered on that WebView. IntentActivity reads
 * a JSON string, picks a target activity by its "pageCode" and starts it from the stored context.
 * It sometimes destroys the shared WebView afterwards. getMsg replies to the page by running its
 * showMsg function. WebView work is posted to the WebView's own queue instead of being done
 * directly on the calling thread.
 */
package com.example.jiuji.goldenspot.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.ui.MessageActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.PaySuccessActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface {
    Context mContext;
    /**
     * Written by getMsg just before posting, and read later by the posted runnable.
     */
    String call;
    WebView mWebview;

    public JavaScriptinterface(Context c, WebView mWebview) {
        mContext = c;
        this.mWebview = mWebview;
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
    }


    @JavascriptInterface
    public void IntentActivity(String json) {
        // Logs the raw payload under the tag "tag" at error level.
        Log.e("tag","js交互返回信息="+json);
        try {
            // Malformed JSON or a missing "pageCode" throws JSONException, and no activity starts.
            // An unmatched code falls through every branch and does nothing.
            JSONObject jsonObject=new JSONObject(json);
            if(jsonObject.getString("pageCode").equals("10001")){
                Intent intent=new Intent(mContext, MainActivity.class);
                // Codes 10001 and 10002 both open MainActivity and differ only in SelectIndex: 1
                // here, 3 below.
                intent.putExtra("SelectIndex",1);
                mContext.startActivity(intent);
                // Codes 10001, 10005 and 10006 destroy the WebView after starting the activity, so
                // it can't be used again; 10002 and 10003 leave it alive. This method runs on the
                // bridge thread and WebView calls must run on the UI thread, so destroy is posted.
                destroyWebview();
            }else
            if(jsonObject.getString("pageCode").equals("10002")){
                Intent intent=new Intent(mContext, MainActivity.class);
                intent.putExtra("SelectIndex",3);
                mContext.startActivity(intent);
            }else
            if (jsonObject.getString("pageCode").equals("10003")){
                // Needs a "params" object holding "order_id", otherwise the exception skips the
                // launch.
                String order_id=jsonObject.getJSONObject("params").getString("order_id");
                Intent intent=new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("Name","Payment");
                mContext.startActivity(intent);
            }else
            if (jsonObject.getString("pageCode").equals("10004")){
                Intent intent=new Intent(mContext, PaySuccessActivity.class);
                mContext.startActivity(intent);
            }else
            if(jsonObject.getString("pageCode").equals("10005")){
                Intent intent=new Intent(mContext, MessageActivity.class);
                mContext.startActivity(intent);
                destroyWebview();
            }else
            if(jsonObject.getString("pageCode").equals("10006")){
                Intent intent=new Intent(mContext,RenzhengCenterActivity.class);
                mContext.startActivity(intent);
                destroyWebview();
            }
        } catch (JSONException e) {
            // Failures are only printed, and the page gets no result.
            e.printStackTrace();
        }
    }

    private void destroyWebview() {
        // The destroy runs after this call returns.
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.destroy();
            }
        });
    }

    @JavascriptInterface
    public void getMsg() {
        // A javascript: URL passed to loadUrl runs showMsg in the current page with this fixed
        // string.
        call = "javascript:showMsg(\"原生给JS的数据\")";
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(call);
            }
        });


    }
}
