/*
 * Edits a saved delivery address. onCreate reads the address id and three region codes from the
 * intent, then starts two asynchronous requests. One fills the form from the saved detail; the
 * other loads the region tree and builds a three-level province, city and area picker. Choosing in
 * the picker overwrites the codes and the area text. The right header button checks the four
 * fields and posts them with the id. On success it posts an AddressEvent on EventBus and finishes;
 * a login error opens a dialog, and other failures show a toast.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AddressDetailEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CityListEntity;
import com.calrato.autoline.module.event.AddressEvent;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.add_address_area)
    TextView area;//选择地区
    @BindView(R.id.add_address_name)
    MyClearEditText name;//收件人姓名
    @BindView(R.id.add_address_phone)
    MyClearEditText phone;//联系电话
    @BindView(R.id.add_address_address)
    MyClearEditText address;//详细地址

    /**
     * Read from the intent extra "id", and null if that extra is missing. Both loadDetail and
     * addAddress send it as user_address_id.
     */
    private String id;

    @BindView(R.id.add_address_areaLinear)
    LinearLayout city;
    /**
     * Stays null until initCityData runs after the region list arrives. The area row's click
     * listener is attached there too, so tapping the row before then does nothing.
     */
    private OptionsPickerView pvOptions;
    /**
     * These three lists run in parallel. options2Items.get(i) holds the city names of province i,
     * and options3Items.get(i).get(c) holds the area names of city c in that province. The picker
     * and the select callback index all three with the same positions.
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * provinceId, cityId and areaId hold region_code values. They start as the edited address's
     * codes from the intent, and the picker's select callback sets them to the chosen ones.
     */
    private String provinceId, cityId, areaId, provinceCode, cityCode, areaCode;
    /**
     * Keeps the raw region tree so the select callback can read region_code values, which the name
     * lists built for the picker do not carry.
     */
    private CityListEntity cityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // The codes from the intent are the only source of provinceId, cityId and areaId until the
        // user picks. loadDetail fills the visible text but never touches these codes.
        id = getIntent().getStringExtra("id");
        provinceId = getIntent().getStringExtra("province_code");
        cityId = getIntent().getStringExtra("city_code");
        areaId = getIntent().getStringExtra("area_code");
        baseHeader("编辑收货地址");
        header.topMenuRight.setTextColor(getResources().getColor(R.color.lightColor));
        header.topMenuRight.setText("保存");
        header.topMenuRight.setVisibility(View.VISIBLE);
        header.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                if (name.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入姓名");
                } else if (phone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入手机号");
                } else if (area.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择地区");
                } else if (address.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入详细地址");
                } else {
                    // The three codes sent are the saved ones or the picker's last selection.
                    addAddress(name.getText().toString(), phone.getText().toString(), provinceId, cityId, areaId, address.getText().toString());
                }
            }
        });
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(v);
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });

        // Both requests are independent and asynchronous, and neither waits for the other. The
        // form text and the picker are each filled whenever their own response arrives.
        loadDetail();
        loadCityData();
    }

    private void loadCityData() {
        OkGo.<BaseEntity<CityListEntity>>post(UriConstant.AREA_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<CityListEntity>>() {

                    @Override
                    public void onSuccess(Response<BaseEntity<CityListEntity>> response) {
                        BaseEntity<CityListEntity> data = response.body();
                        // A code of 0 means success. The first response field checked is the code,
                        // and only code 0 builds the picker.
                        if (data.getCode() == 0) {
                            initCityData(data.getData());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());

                        }
                    }
                });
    }

    /**
     * Builds the picker's name columns from the region tree. Example: a province with cities C1
     * (areas A, B) and C2 (no areas) adds ["C1","C2"] to options2Items and [["A","B"],[""]] to
     * options3Items. options2Items and options3Items are only appended to, never cleared, so this
     * must run once per screen to stay aligned with options1Items.
     */
    private void initCityData(CityListEntity dataBean) {
        cityData = dataBean;
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        // options1Items becomes the server's list itself. The picker's first column shows each
        // RegionListBean's getPickerViewText.
        options1Items = dataBean.getRegionList();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    // With this "" placeholder, the area column for such a city has exactly one
                    // row at index 0, which the select callback relies on.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // A city with a null or empty area list only offers the "" placeholder, so
                // options3 is 0. areaId then becomes "" instead of indexing into an empty list.
                areaId = areas == null || areas.isEmpty() ? "" : areas.get(options3).getRegion_code();
                // The three names are joined with no separator, the same way loadDetail builds the
                // saved text. Example: "P" + "C" + "A" gives "PCA", and a placeholder area adds
                // nothing.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                area.setText(tx);
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#6317A5"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#F8F9FB"))//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。SmoothScroll
                .build();
        // The lists must be fully built before this call. The loop above finishes filling them
        // first.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(getWindow().getDecorView());
                if (pvOptions != null) {
                    pvOptions.show();

                }
            }
        });
    }


    /**
     * 获取地址详细信息
     */
    private void loadDetail() {
        // Only code 0 fills the form. LOGIN_ERROR opens the login dialog, and any other non-zero
        // code is ignored without a message.
        OkGo.<BaseEntity<AddressDetailEntity>>post(UriConstant.ADDRESS_DETAIL)
                .tag(this)
                .params("user_address_id", id)
                .execute(new JsonCallback<BaseEntity<AddressDetailEntity>>() {

                    @Override
                    public void onSuccess(Response<BaseEntity<AddressDetailEntity>> response) {
                        BaseEntity<AddressDetailEntity> body = response.body();
                        if (body.getCode() == 0) {
                            AddressDetailEntity data = body.getData();
                            // Each setText reads getHarvestAddressDetail again. The area text
                            // joins three names with no separator, matching the picker's format.
                            name.setText(data.getHarvestAddressDetail().getName());
                            phone.setText(data.getHarvestAddressDetail().getPhone());
                            area.setText(data.getHarvestAddressDetail().getProvince_name() +
                                    data.getHarvestAddressDetail().getCity_name() +
                                    data.getHarvestAddressDetail().getArea_name());
                            address.setText(data.getHarvestAddressDetail().getAddress());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<AddressDetailEntity>> response) {
                        super.onError(response);
                        // A transport failure shows the generic error text and leaves the form
                        // empty.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }


    /**
     * 新增或修改收货地址
     */
    private void addAddress(final String name, final String phone,
                            final String province_code, final String city_code,
                            final String area_code, final String address) {
        // The parameters are final so the anonymous callback can still put them into the
        // AddressEvent once the response arrives.
        OkGo.<BaseEntity>post(UriConstant.ADD_ADDRESS)
                .tag(this)
                .params("user_address_id", id)
                .params("name", name)
                .params("phone", phone)
                .params("province_code", province_code)
                .params("city_code", city_code)
                .params("area_code", area_code)
                .params("address", address)
                .execute(new JsonCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            // The constructor receives area_code before city_code. All the
                            // arguments are Strings, so this order must match AddressEvent's
                            // constructor without any compile-time check. The activity finishes
                            // only after a successful save.
                            EventBus.getDefault().post(new AddressEvent(id, name, phone, province_code, area_code, city_code, address));
                            AddAddressActivity.this.finish();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            // On any other code the server's message is shown and the screen stays
                            // open, so the user's input is kept for a retry.
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // A network or parse failure shows the generic error text and leaves the
                        // form unchanged.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

}
