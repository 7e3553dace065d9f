/*
 * Shows a dialog anchored to the bottom of the screen with three linked wheels, for choosing a
 * province, a city in it and an area in that city. The constructor shapes the window. onCreate
 * inflates the layout, initView finds the wheels and initData fills them from mData, a JSON array
 * of provinces parsed with Gson. Choosing on a higher wheel rebuilds the wheels below it and
 * resets them to their first entry, keeping the cur bean, name and id fields in step. Confirm
 * passes the three names and three ids to onChooseClick, and exit only dismisses.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.example.jiuji.goldenspot.EventContent.RegionAreaBean;
import com.example.jiuji.goldenspot.EventContent.RegionCityBean;
import com.example.jiuji.goldenspot.EventContent.RegionProvinceBean;
import com.example.jiuji.goldenspot.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private String title;
    private String mData;
    private List<RegionProvinceBean> provinceBeans = new ArrayList<>();
    private WheelView wvProvince, wvCity, wvArea;
    /**
     * These are the province and city chosen now. The city and area listeners index into their sub
     * lists, so these must match what the upper wheels show.
     */
    private RegionProvinceBean curPBean;
    private RegionCityBean curCBean;
    private RegionAreaBean curABean;
    /**
     * These hold what confirm reports. Each selection handler sets a name and its id together.
     */
    private String PName,CName,AName;
    private String PChoiceId,CChoiceId,AChoiceId;
    public  interface onAreaPickerDialogClickListener{
        void onChooseClick(String provinceChoiceName, String cityChoiceName, String areaChoiceName, String provinceChoiceId, String cityChoiceId, String areaChoiceId);
    }
    private onAreaPickerDialogClickListener listener;
    public AddressPickerDialog(Context mContext,String title, String mData,onAreaPickerDialogClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.mData = mData;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics d = this.mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填充屏幕
        // For a screen 1920 pixels tall the dialog is 640 pixels high, and integer division drops
        // any remainder.
        p.height = d.heightPixels / 3; // 高度为屏幕的三分之一
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        p.dimAmount = 0.3f;
        window.setAttributes(p);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.title = title;
        this.listener = listener;
    }
    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ads);
        // initView has to run first, because initData sets adapters and listeners on the wheels
        // that initView finds.
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_addresspicker_title);
        wvProvince = (WheelView) findViewById(R.id.wheelv_province);
        wvCity = (WheelView) findViewById(R.id.wheelv_city);
        wvArea = (WheelView) findViewById(R.id.wheelv_area);
        findViewById(R.id.tv_addresspicker_confirm).setOnClickListener(this);
        findViewById(R.id.tv_addresspicker_exit).setOnClickListener(this);
        // With an empty or null title, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
    private void initData() {
        Log.e("tag","读取本地数据-----"+mData);
        Type listType = new TypeToken<List<RegionProvinceBean>>(){}.getType();
        Gson gson = new Gson();
        // The data must give at least one province whose first city has at least one area.
        // Otherwise one of the get(0) calls below throws IndexOutOfBoundsException.
        List<RegionProvinceBean> list = gson.fromJson(mData, listType);
        Log.e("tag","list数据显示"+list);
        provinceBeans.addAll(list);
        curPBean = provinceBeans.get(0);
        wvProvince.setCyclic(false);
        wvCity.setCyclic(false);
        wvArea.setCyclic(false);
        List<String> pList = new ArrayList<>();
        // cList and aList are shared with the listeners below, which clear and refill them before
        // wrapping them in a new adapter.
        final List<String> cList = new ArrayList<>();
        final List<String> aList = new ArrayList<>();
        for (RegionProvinceBean provinceBean : provinceBeans){
            pList.add(provinceBean.getArea_name());
        }
        wvProvince.setAdapter(new ArrayWheelAdapter(pList));
        wvProvince.setCurrentItem(0);

        curCBean = curPBean.getSub().get(0);
        for (RegionCityBean cityBean : curPBean.getSub()){
            cList.add(cityBean.getArea_name());
        }
        wvCity.setAdapter(new ArrayWheelAdapter(cList));
        wvCity.setCurrentItem(0);

        curABean = curCBean.getSub().get(0);
        for (RegionAreaBean regionAreaBean : curCBean.getSub()){
            aList.add(regionAreaBean.getArea_name());
        }
        wvArea.setAdapter(new ArrayWheelAdapter(aList));
        wvArea.setCurrentItem(0);

        Log.e("tag","默认id选择+"+curPBean.getId()+curCBean.getId()+curABean.getId());
        // These defaults match the wheels at index 0, so confirming without moving any wheel
        // reports the first province, its first city and that city's first area.
        PChoiceId = curPBean.getId();
        CChoiceId = curCBean.getId();
        AChoiceId = curABean.getId();
        PName = curPBean.getArea_name();
        CName = curCBean.getArea_name();
        AName = curABean.getArea_name();

        // Choosing province index 2, for example, makes provinceBeans[2] current and shows its
        // cities with the first one selected. It then shows that first city's areas with the first
        // area selected, and resets the names and ids at all three levels to match. Each province
        // chosen this way needs a first city that has at least one area, or get(0) throws.
        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                curPBean = provinceBeans.get(index);
                Log.e("tag","省id--"+provinceBeans.get(index).getId());
                PChoiceId = provinceBeans.get(index).getId();
                PName = provinceBeans.get(index).getArea_name();
                cList.clear();
                List<RegionCityBean> subs = curPBean.getSub();
                curCBean = subs.get(0);
                for (RegionCityBean subsBean: subs){
                    cList.add(subsBean.getArea_name());
                }
                // A new adapter is set rather than updating the old one, and setCurrentItem(0)
                // then moves the wheel back to the top.
                wvCity.setAdapter(new ArrayWheelAdapter(cList));
                wvCity.setCurrentItem(0);
                Log.e("tag","默认id选择+"+subs.get(0).getId());
                CChoiceId = subs.get(0).getId();
                CName = subs.get(0).getArea_name();

                aList.clear();
                List<RegionAreaBean> asubs = curCBean.getSub();
                curABean = asubs.get(0);
                for (RegionAreaBean asubsBean: asubs){
                    aList.add(asubsBean.getArea_name());
                }
                wvArea.setAdapter(new ArrayWheelAdapter(aList));
                wvArea.setCurrentItem(0);
                Log.e("tag","默认id选择+"+asubs.get(0).getId());
                AChoiceId = asubs.get(0).getId();
                AName = asubs.get(0).getArea_name();
            }
        });
        // Changing the city keeps the province and resets only the area wheel, to the chosen
        // city's first area.
        wvCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is valid here because the city wheel's list was built from curPBean's
                // sub list, in the same order.
                curCBean = curPBean.getSub().get(index);
                Log.e("tag","市id--"+curCBean.getId());
                CChoiceId = curCBean.getId();
                CName = curCBean.getArea_name();
                aList.clear();
                List<RegionAreaBean> asubs = curCBean.getSub();
                curABean = asubs.get(0);
                for (RegionAreaBean asubsBean: asubs){
                    aList.add(asubsBean.getArea_name());
                }
                wvArea.setAdapter(new ArrayWheelAdapter(aList));
                wvArea.setCurrentItem(0);
                Log.e("tag","默认id选择+"+asubs.get(0).getId());
                AChoiceId = asubs.get(0).getId();
                AName = asubs.get(0).getArea_name();
            }
        });
        wvArea.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The same rule holds as for cities: the area wheel's list came from curCBean's
                // sub list, so the index lines up.
                curABean = curCBean.getSub().get(index);
                Log.e("tag","区id--"+curABean.getId());
                AChoiceId = curABean.getId();
                AName = curABean.getArea_name();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_addresspicker_confirm:
                // Names come first, then ids, each in province, city, area order. The dialog
                // closes after the listener returns.
                listener.onChooseClick(PName,CName,AName,PChoiceId,CChoiceId,AChoiceId);
                dismiss();
                break;
            case R.id.tv_addresspicker_exit:
                dismiss();
                break;
            default:
                break;
        }
    }

    /*
        * 读取本地文件
        */
    private String loadFromSDFile() {
        // Reads the whole file at a fixed path on external storage into one buffer sized by the
        // file's length, and decodes it as UTF-8. On any exception it shows a toast and returns
        // null.
        int length = 0;
        try {
            File f = new File("/storage/emulated/0/" + "address.txt");
            length = (int) f.length();
            byte[] buffer = new byte[length];
            Log.e("tag","长度-"+length);
            FileInputStream fileInputStream = new FileInputStream(f);
            fileInputStream.read(buffer);
            fileInputStream.close();
            return new String(buffer,"UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有找到指定文件", Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
