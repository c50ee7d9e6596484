/*
 * Stand-in for CityPicker (the library is not served here): a dialog listing the located city
 * (or a 定位 row that asks the listener to locate), the hot cities and a small built-in list of
 * cities. Tapping a city reports it and closes the dialog; 取消 or Back cancels.
 */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPicker {

    private static final List<City> ALL_CITIES = Arrays.asList(
            new City("北京", "北京", "101010100"),
            new City("上海", "上海", "101020100"),
            new City("天津", "天津", "101030100"),
            new City("重庆", "重庆", "101040100"),
            new City("广州", "广东", "101280101"),
            new City("深圳", "广东", "101280601"),
            new City("杭州", "浙江", "101210101"),
            new City("南京", "江苏", "101190101"),
            new City("武汉", "湖北", "101200101"),
            new City("成都", "四川", "101270101"),
            new City("西安", "陕西", "101110101"),
            new City("郑州", "河南", "101180101"),
            new City("长沙", "湖南", "101250101"),
            new City("济南", "山东", "101120101"));

    private final FragmentActivity activity;
    private boolean animation;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener onPickListener;
    private Dialog dialog;
    private TextView locateRow;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities == null ? new ArrayList<HotCity>() : cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    public void show() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.addView(row("选择城市", 18, Color.parseColor("#333333")),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = row("取消", 15, Color.parseColor("#2B7BF6"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        bar.addView(cancel);
        list.addView(bar);

        locateRow = row("", 15, Color.parseColor("#333333"));
        locateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locatedCity != null) {
                    pick(0, locatedCity);
                } else {
                    locateRow.setText("正在定位…");
                    if (onPickListener != null) {
                        onPickListener.onLocate();
                    }
                }
            }
        });
        showLocated(locatedCity == null ? "定位" : null);
        list.addView(row("当前定位", 13, Color.parseColor("#999999")));
        list.addView(locateRow);

        int position = 1;
        list.addView(row("热门城市", 13, Color.parseColor("#999999")));
        for (HotCity city : hotCities) {
            list.addView(cityRow(position++, city));
        }
        list.addView(row("全部城市", 13, Color.parseColor("#999999")));
        // Only these fourteen built-in cities are listed, with no search box and no letter index,
        // whereas the CityPicker library lists its whole bundled city list and offers both.
        for (City city : ALL_CITIES) {
            list.addView(cityRow(position++, city));
        }

        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        // A plain Dialog is shown here, whereas the library shows a full-screen DialogFragment
        // through the activity's fragment manager.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scrollView);
        dialog.setOnCancelListener(d -> {
            if (onPickListener != null) {
                onPickListener.onCancel();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(animation ? android.R.style.Animation_Dialog : 0);
        }
        dialog.show();
    }

    public void locateComplete(LocatedCity city, int state) {
        if (state == LocateState.SUCCESS) {
            locatedCity = city;
            showLocated(null);
        } else {
            locatedCity = null;
            showLocated("定位失败，点击重新定位");
        }
    }

    private void showLocated(String text) {
        if (locateRow != null) {
            locateRow.setText(text != null ? text : locatedCity.getName());
        }
    }

    private TextView cityRow(final int position, final City city) {
        TextView view = row(city.getName(), 15, Color.parseColor("#333333"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(position, city);
            }
        });
        return view;
    }

    private void pick(int position, City city) {
        dialog.dismiss();
        if (onPickListener != null) {
            onPickListener.onPick(position, city);
        }
    }

    private TextView row(String text, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
