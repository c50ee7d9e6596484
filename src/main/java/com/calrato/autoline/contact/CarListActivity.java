/*
 * Shows the car-type screen as a flat list of CNPinyin-wrapped types with sticky headers and a
 * side letter bar, plus a five-column grid of popular types. onCreate wires the views and click
 * handlers, shows a progress dialog and starts two POST requests. loadData converts and sorts the
 * types into contactList, and loadHotData fills the grid. contactList is shared state: the adapter
 * shows it, and both the letter bar and the item click handler read it by position. A tap opens
 * CarSecondActivity with id and name and closes the screen when the int extra "type" is 2,
 * otherwise SearchActivity with the id.
 */
package com.calrato.autoline.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.adapter.ContactAdapter;
import com.calrato.autoline.contact.cn.CNPinyin;
import com.calrato.autoline.contact.cn.CNPinyinFactory;
import com.calrato.autoline.contact.search.CharIndexView;
import com.calrato.autoline.contact.stickyheader.StickyHeaderDecoration;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CarTypeEntity;
import com.calrato.autoline.module.entity.HotCarTypeEntity;
import com.calrato.autoline.module.ui.activity.CarSecondActivity;
import com.calrato.autoline.module.ui.activity.SearchActivity;
import com.calrato.autoline.module.ui.adapter.HotCarTypeAdapter;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;

public class CarListActivity extends BaseActivity {
    private ContactAdapter adapter;
    /**
     * Sorted CNPinyin wrappers of the car types; the same instance is handed to ContactAdapter,
     * and the shown code only appends to it, in loadData.
     */
    private ArrayList<CNPinyin<CarTypeEntity.CarTypeListBean>> contactList = new ArrayList<>();
    private RecyclerView rv_main;
    private CharIndexView iv_main;
    private RecyclerView hotRecyclerView;
    private HotCarTypeAdapter hotAdapter;
    private ProgressDialogUtils progressDialogUtils;
    private TextView tv_index;
    /**
     * Intent extra "type", 0 when absent; 2 selects the CarSecondActivity path in both click
     * handlers.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        baseHeader("汽车类型");
        progressDialogUtils = new ProgressDialogUtils(mContext);
        type = getIntent().getIntExtra("type",0);
        String carListString = SharedPreferencesUtil.getStringValue(mContext,"carList");
        Gson gson = new Gson();
        rv_main = findViewById(R.id.rv_main);
        iv_main = findViewById(R.id.iv_main);
        hotRecyclerView = findViewById(R.id.car_hotRecyclerView);
        tv_index = findViewById(R.id.tv_index);
        //关闭嵌套滚动
        hotRecyclerView.setNestedScrollingEnabled(false);
        rv_main.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(manager);
        iv_main.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char currentIndex) {
                // Linear scan for the first entry whose first character equals the letter.
                // Example: first characters A, A, B, C and letter 'B' stop at i=2 and scroll row 2
                // to the top. With no match the list stays put.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == currentIndex) {
                        manager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String currentIndex) {
                // A null letter hides the overlay text; any other value is written into it and
                // shown.
                if (currentIndex == null) {
                    tv_index.setVisibility(View.INVISIBLE);
                }else{
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(currentIndex);
                }
            }
        });
        // contactList is handed over here empty and later filled in place, followed by
        // notifyDataSetChanged.
        adapter = new ContactAdapter(contactList,mContext);
        rv_main.setAdapter(adapter);
        rv_main.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setOnClickListener(new ContactAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly as an index into contactList; data is the
                // wrapped car-type bean.
                CNPinyin<CarTypeEntity.CarTypeListBean> carTypeListBeanCNPinyin = contactList.get(position);
               // Value 2 opens CarSecondActivity with id and name and finishes this screen, so
               // Back does not return here; any other value opens SearchActivity with only the id.
               if (type != 2){
                   Intent it = new Intent(mContext,SearchActivity.class);
                   it.putExtra("id",carTypeListBeanCNPinyin.data.getCar_id());
                   startActivity(it);
               }else {
                   Intent it = new Intent(mContext,CarSecondActivity.class);
                   it.putExtra("id",carTypeListBeanCNPinyin.data.getCar_id());
                   it.putExtra("name",carTypeListBeanCNPinyin.data.getCar_name());
                   startActivity(it);
                   finish();
               }

            }
        });
        // Five columns per row for the popular types, and the grid starts empty until loadHotData
        // succeeds.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        hotAdapter = new HotCarTypeAdapter(R.layout.item_car_hot, new ArrayList<>());
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCarTypeEntity.CarTypeListBean item = hotAdapter.getItem(position);
                if(type !=2){
                    Intent it = new Intent(mContext,SearchActivity.class);
                    it.putExtra("id",item.getCar_id());
                    startActivity(it);
                }else {
                    Intent it = new Intent(mContext,CarSecondActivity.class);
                    it.putExtra("id",item.getCar_id());
                    it.putExtra("name",item.getCar_name());
                    startActivity(it);
                    finish();
                }
            }
        });
        // Shown once before both requests; only loadData's callbacks dismiss it, so the
        // popular-type request has no effect on it.
        progressDialogUtils.showDialog();
        loadData();
        loadHotData();
    }
    private void loadData() {
        // Posts device_type=android and tags the request with this activity, the key OkGo uses to
        // cancel requests by tag.
        OkGo.<BaseEntity<CarTypeEntity>>post(UriConstant.CAR_TYPE_LIST)
                .tag(this)
                .params("device_type", "android")
                .execute(new JsonCallback<BaseEntity<CarTypeEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CarTypeEntity>> response) {
                        BaseEntity<CarTypeEntity> data = response.body();
                        // Dismissed before the code is checked, so every server reply closes the
                        // dialog, not only a successful one.
                        progressDialogUtils.dismissDialog();
                        if (data.getCode() == 0) {
                            // Wraps each car type in a CNPinyin entry via CNPinyinFactory and
                            // sorts by CNPinyin's natural ordering, so the rows, the headers and
                            // the letter-bar scan all see the sorted order.
                            ArrayList<CNPinyin<CarTypeEntity.CarTypeListBean>> arrayList = CNPinyinFactory.createCNPinyinList(data.getData().getCarTypeList());
                            Collections.sort(arrayList);
                            // Appends rather than replaces, so each successful call adds its types
                            // to what is already there; onCreate calls loadData once.
                            contactList.addAll(arrayList);
                            // A full refresh, because the adapter is not told which rows were
                            // added.
                            adapter.notifyDataSetChanged();
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<CarTypeEntity>> response) {
                        // On a failed request the dialog is closed too and a fixed error text is
                        // shown instead of a server message.
                        super.onError(response);
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    private void loadHotData() {
        // No parameters and no dialog handling, unlike loadData.
        OkGo.<BaseEntity<HotCarTypeEntity>>post(UriConstant.HOT_CAR_TYPE_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<HotCarTypeEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<HotCarTypeEntity>> response) {
                        BaseEntity<HotCarTypeEntity> data = response.body();

                        if (data.getCode() == 0) {
                            // Replaces the grid's data with the popular types; LOGIN_ERROR and
                            // other codes are handled the same way as in loadData.
                            hotAdapter.setNewData(data.getData().getCarTypeList());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<HotCarTypeEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
