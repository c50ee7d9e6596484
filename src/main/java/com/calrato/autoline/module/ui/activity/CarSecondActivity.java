/*
 * Lists car types fetched from the server and drives a two-step pick that ends in a CarEvent.
 * Opened without type 2, it loads by id, and a tap relaunches this activity with type 2, the
 * tapped item's car_id as car_vehicle_type_id, and the brand and series names; it then finishes.
 * In that second pass it loads by car_vehicle_type_id. A tap there posts a CarEvent with the
 * brand, series and model names and three ids to subscribers such as CarCertActivity, then
 * finishes.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CarTypeEntity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarSecondActivity extends BaseActivity {

    @BindView(R.id.car_second_recyclerView)
    RecyclerView recyclerView;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which yields null when an
     * extra is absent.
     */
    private String id = "";
    private MyAdapter myAdapter;
    private String car_vehicle_type_id = "";
    /**
     * 2 marks the second pass; any other value, including the default 0 when the extra is absent,
     * means the first pass.
     */
    private int type;
    private String carBrand;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_second);
        ButterKnife.bind(this);
        // id (in the second pass the series' car_vehicle_type_id) is sent as car_id when the list
        // loads. carBrand and the series name are only carried
        // along to build the CarEvent.
        id = getIntent().getStringExtra("id");
        car_vehicle_type_id = getIntent().getStringExtra("car_vehicle_type_id");
        type = getIntent().getIntExtra("type", 0);
        carBrand = getIntent().getStringExtra("name");
        if (type == 2) {
            // "second" is only supplied for the second pass, so name stays null in the first pass,
            // where no event is posted.
            name = getIntent().getStringExtra("second");
        }
        baseHeader("");

        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(R.layout.item_car_type, new ArrayList<CarTypeEntity.CarTypeListBean>());
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first pass finishes after starting the second, so it does not remain on the
                // back stack behind it.
                if (type != 2) {
                    Intent it = new Intent(mContext, CarSecondActivity.class);
                    it.putExtra("car_vehicle_type_id", myAdapter.getItem(position).getCar_id());
                    it.putExtra("id", id);
                    it.putExtra("second", myAdapter.getItem(position).getCar_name());
                    it.putExtra("name", carBrand);
                    it.putExtra("type", 2);
                    startActivity(it);
                    finish();
                } else {
                    // Arguments in order: brand, series name, tapped item name, first-pass id,
                    // series id, tapped item's car_id.
                    EventBus.getDefault().post(new CarEvent(carBrand, name, myAdapter.getItem(position).getCar_name(), id, car_vehicle_type_id, myAdapter.getItem(position).getCar_id()));
                    finish();
                }
            }
        });
        loadCarSecond();
    }

    /**
     * 加载车型
     */
    private void loadCarSecond() {
        // type decides which id is sent; for example, a second pass started with
        // car_vehicle_type_id "12" posts car_id=12.
        OkGo.<BaseEntity<CarTypeEntity>>post(UriConstant.GET_CAR_TYPE).
                tag(this).params("car_id", type == 2 ? car_vehicle_type_id : id)
                .execute(new JsonCallback<BaseEntity<CarTypeEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CarTypeEntity>> response) {
                        BaseEntity<CarTypeEntity> data = response.body();
                        if (data.getCode() == 0) {
                            // setNewData replaces the whole list rather than appending.
                            myAdapter.setNewData(data.getData().getCarTypeList());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<CarTypeEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Renders each car type row as its name plus an image loaded from its pic URL through
     * GlideUtils.
     */
    private class MyAdapter extends BaseQuickAdapter<CarTypeEntity.CarTypeListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CarTypeEntity.CarTypeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarTypeEntity.CarTypeListBean item) {
            helper.setText(R.id.tv_name, item.getCar_name());
            GlideUtils.loadImage(mContext, item.getPic(), helper.getView(R.id.iv_header));
        }
    }
}
