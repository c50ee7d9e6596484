/*
 * Shows a screen of car types in two lists: a five-column grid of popular types and a vertical
 * list of groups, where each group has a header from its initials and a nested list of types.
 * onCreate wires the views and click handlers, shows a progress dialog, then fires two POST
 * requests. loadData fills the grouped list and closes the dialog, and loadHotData fills the grid.
 * Tapping a type in either list checks the int extra "type" read at start: 2 opens
 * CarSecondActivity with id and name and closes this screen, and any other value, including the
 * default 0, opens SearchActivity with the id. The side letter bar scrolls the grouped list to the
 * first group for the touched letter.
 */
package com.calrato.autoline.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.adapter.ContactAdapter;
import com.calrato.autoline.contact.cn.CNPinyin;
import com.calrato.autoline.contact.search.CharIndexView;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CarBrandEntity;
import com.calrato.autoline.module.entity.CarTypeEntity;
import com.calrato.autoline.module.entity.HotCarTypeEntity;
import com.calrato.autoline.module.ui.activity.CarSecondActivity;
import com.calrato.autoline.module.ui.activity.SearchActivity;
import com.calrato.autoline.module.ui.adapter.HotCarTypeAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CarList1Activity extends BaseActivity {
    private ContactAdapter adapter;
    private ArrayList<CNPinyin<CarTypeEntity.CarTypeListBean>> contactList = new ArrayList<>();
    private RecyclerView rv_main;
    private CharIndexView iv_main;
    private RecyclerView hotRecyclerView;
    private HotCarTypeAdapter hotAdapter;
    private ProgressDialogUtils progressDialogUtils;
    private TextView tv_index;
    /**
     * Launch mode from the intent extra "type", 0 when absent; only the value 2 changes what a tap
     * does, in both the grid and the grouped list.
     */
    private int type;
    /**
     * Adapter of the grouped list; the letter-bar handler searches this same data by index, so an
     * index there is a row position in rv_main.
     */
    private CarAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        baseHeader("汽车类型");
        progressDialogUtils = new ProgressDialogUtils(mContext);
        type = getIntent().getIntExtra("type", 0);
        rv_main = findViewById(R.id.rv_main);
        iv_main = findViewById(R.id.iv_main);
        hotRecyclerView = findViewById(R.id.car_hotRecyclerView);
        tv_index = findViewById(R.id.tv_index);
        // With nested scrolling off, neither list dispatches nested-scroll events to its parent.
        hotRecyclerView.setNestedScrollingEnabled(false);
        rv_main.setNestedScrollingEnabled(false);
        // Kept in a local because the letter-bar callback below captures it to scroll rv_main.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(manager);
        iv_main.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char currentIndex) {
                // The first group whose initials start with the letter wins. If nothing matches,
                // the list stays where it is.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Example: groups with initials A, B, C and a touched 'B' stop at i=1, and
                    // scrollToPositionWithOffset(1, 0) puts the B group's row at the top edge of
                    // the list.
                    if (mAdapter.getData().get(i).getInitials().startsWith(String.valueOf(currentIndex))) {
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
                } else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(currentIndex);
                }
            }
        });
        // Both adapters start empty and get their data only when the requests below succeed.
        mAdapter = new CarAdapter(R.layout.item_car, new ArrayList<>());
        rv_main.setAdapter(mAdapter);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        hotAdapter = new HotCarTypeAdapter(R.layout.item_car_hot, new ArrayList<>());
        hotRecyclerView.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCarTypeEntity.CarTypeListBean item = hotAdapter.getItem(position);
                // Value 2 opens CarSecondActivity with id and name and finishes this screen, so
                // Back does not return here; anything else opens SearchActivity with only the id
                // and keeps this screen on the stack.
                if (type != 2) {
                    Intent it = new Intent(mContext, SearchActivity.class);
                    it.putExtra("id", item.getCar_id());
                    startActivity(it);
                } else {
                    Intent it = new Intent(mContext, CarSecondActivity.class);
                    it.putExtra("id", item.getCar_id());
                    it.putExtra("name", item.getCar_name());
                    startActivity(it);
                    finish();
                }
            }
        });
        // Shown once before both requests, but only loadData's callbacks dismiss it, so it stays
        // up until the grouped-list request ends, whatever happens to the popular-type request.
        progressDialogUtils.showDialog();
        loadData();
        loadHotData();
    }

    private void loadData() {
        // Posts device_type=android and tags the request with this activity, the key OkGo uses to
        // cancel requests by tag.
        OkGo.<BaseEntity<CarBrandEntity>>post(UriConstant.CAR_TYPE_LIST)
                .tag(this)
                .params("device_type", "android")
                .execute(new JsonCallback<BaseEntity<CarBrandEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CarBrandEntity>> response) {
                        BaseEntity<CarBrandEntity> data = response.body();
                        // Dismissed before the code is checked, so every server reply closes the
                        // dialog, not only a successful one.
                        progressDialogUtils.dismissDialog();
                        // Code 0 is success and replaces the whole group list; LOGIN_ERROR opens
                        // the login dialog; any other code shows the server's message as a toast.
                        if (data.getCode() == 0) {
                            mAdapter.setNewData(data.getData().getCarTypeList());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<CarBrandEntity>> response) {
                        // On a failed request the dialog is closed too and a fixed error text is
                        // shown instead of a server message.
                        super.onError(response);
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Same request pattern as loadData but with no parameters and no dialog handling, so its
     * outcome never closes or keeps the progress dialog.
     */
    private void loadHotData() {
        OkGo.<BaseEntity<HotCarTypeEntity>>post(UriConstant.HOT_CAR_TYPE_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<HotCarTypeEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<HotCarTypeEntity>> response) {
                        BaseEntity<HotCarTypeEntity> data = response.body();

                        if (data.getCode() == 0) {
                            // Replaces the grid's data with the popular types from the reply.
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

    /**
     * Binds one group per row: the header text from the group's initials and a nested vertical
     * list of that group's types.
     */
    class CarAdapter extends BaseQuickAdapter<CarBrandEntity.CarTypeListBean, BaseViewHolder> {

        public CarAdapter(int layoutResId, @Nullable List<CarBrandEntity.CarTypeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarBrandEntity.CarTypeListBean item) {
            helper.setText(R.id.item_car_header, item.getInitials());
            RecyclerView recyclerView = helper.getView(R.id.item_car_recyclerView);
            // Each bind builds a fresh layout manager and adapter for the nested list, because a
            // recycled row view may still hold another group's list; the nested adapter gets this
            // group's own data list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CarSecondAdapter carSecondAdapter = new CarSecondAdapter(R.layout.item_car_type, item.getDataList());
            recyclerView.setAdapter(carSecondAdapter);

            // The listener captures this row's carSecondAdapter, so position indexes the nested
            // list of types, not rv_main.
            carSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same branching on type as the popular grid: 2 goes to CarSecondActivity and
                    // finishes, other values go to SearchActivity.
                    if (type != 2) {
                        Intent it = new Intent(mContext, SearchActivity.class);
                        it.putExtra("id", carSecondAdapter.getItem(position).getCar_id());
                        startActivity(it);
                    } else {
                        Intent it = new Intent(mContext, CarSecondActivity.class);
                        it.putExtra("id", carSecondAdapter.getItem(position).getCar_id());
                        it.putExtra("name", carSecondAdapter.getItem(position).getCar_name());
                        startActivity(it);
                        finish();
                    }

                }
            });

        }

        /**
         * Binds one car type: its name into tv_name and its picture, loaded through GlideUtils,
         * into iv_header.
         */
        class CarSecondAdapter extends BaseQuickAdapter<CarBrandEntity.CarTypeListBean.DataListBean, BaseViewHolder> {

            public CarSecondAdapter(int layoutResId, @Nullable List<CarBrandEntity.CarTypeListBean.DataListBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, CarBrandEntity.CarTypeListBean.DataListBean item) {
                helper.setText(R.id.tv_name, item.getCar_name());
                GlideUtils.loadImage(mContext, item.getPic(), helper.getView(R.id.iv_header));
            }
        }
    }
}
