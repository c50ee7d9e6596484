/*
 * Collects the receiver's name, phone, detailed address, region, parcel size, quantity and remark
 * for an order, then posts them to the add-goods-info endpoint and closes the screen on success.
 * onCreate binds the views, reads the order id from the intent, wires the counter, the size tags
 * and the submit button, and starts an asynchronous region request. When that request succeeds,
 * initCityData turns the region tree into three parallel name lists, builds the three-column
 * picker and only then attaches the click handler that opens it. Choosing in the picker stores the
 * province, city and area codes and the label that submit later validates and sends.
 */
package com.calrato.autoline.module.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CityListEntity;
import com.calrato.autoline.module.entity.QualityEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

// 一键代发货 填写收货信息
public class OtherFillGoodsInfoActivity extends BaseActivity {
    /**
     * Fields bound by ButterKnife stay non-private so the generated binding class can assign them
     * directly.
     */
    @BindView(R.id.other_fill_goods_info_name)
    MyClearEditText name;
    @BindView(R.id.other_fill_goods_info_phone)
    MyClearEditText phone;
    @BindView(R.id.other_fill_goods_info_address)
    MyClearEditText address;
    @BindView(R.id.other_fill_goods_info_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.other_fill_goods_info_del)
    TextView del;
    @BindView(R.id.other_fill_goods_info_number)
    TextView number;
    @BindView(R.id.other_fill_goods_info_add)
    TextView add;
    @BindView(R.id.other_fill_goods_info_remake)
    EditText remake;
    @BindView(R.id.other_fill_goods_info_commit)
    StateButton commit;
    /**
     * The two parcel-size options; each one's check flag is the only selection state, and the tag
     * listener keeps at most one of them checked.
     */
    private ArrayList<QualityEntity> list = new ArrayList<>();
    @BindView(R.id.other_fill_goods_info_cityTv)
    TextView cityTv;
    @BindView(R.id.other_fill_goods_info_city)
    LinearLayout city;
    private OptionsPickerView pvOptions;
    /**
     * Three picker columns kept index-aligned: options1Items[p] is a province, options2Items[p][c]
     * a city name and options3Items[p][c][a] an area name, so one (p, c, a) triple addresses all
     * three.
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Raw region tree kept so the selected picker indices can be mapped back to region codes.
     */
    private CityListEntity cityData;
    /**
     * Filled only by the picker's select callback and sent unchanged on submit.
     */
    private String provinceId, cityId,areaId;
    private String orderId;
    private String positionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fill_goods_info);
        // Binding must come before initView, because the listeners it installs read the bound
        // views.
        ButterKnife.bind(this);
        // Passed through unchanged as order_id in the submit request.
        orderId = getIntent().getStringExtra("id");
        baseHeader("一键代发货");
        initView();
        // The city picker and its click handler exist only once this request succeeds, so tapping
        // the region row earlier does nothing.
        loadCityData();
    }

    private void initView() {
        initQuality();
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter's own text is the count; it stops at 1, so from "1" a tap only shows
                // a toast.
                int num = Integer.valueOf(number.getText().toString());
                if (num > 1) {
                    num = num - 1;
                    number.setText("" + num);
                } else {
                    ToastUtils.showShort("不能再减少了");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(number.getText().toString());
                // Upper limit of 999, so from "999" a tap only shows a toast.
                if (num < 999) {
                    num = num + 1;
                    number.setText("" + num);
                } else {
                    ToastUtils.showShort("不能再增加了");
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failing one shows its message; the
                // request is sent only when all five pass.
                if (name.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入收货人");
                } else if (phone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入收货人联系方式");
                } else if (address.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入收货地址");
                } else if (!checkQuality()) {
                    ToastUtils.showShort("请选择发货类型");
                } else if (TextUtils.isEmpty(cityTv.getText())) {
                    ToastUtils.showShort("请选择所在地");
                } else {
                    // Sends shipment type 2, an empty logistics company, the counter text as
                    // logistics_numbers and an empty picture list.
                    addGoodsInfo(2, orderId, name.getText().toString(), phone.getText().toString(), provinceId, cityId,areaId, address.getText().toString(), "", number.getText().toString(), new ArrayList<>(), remake.getText().toString());
                }
            }
        });
    }

    private void initQuality() {
        list.add(new QualityEntity("大件", false));
        list.add(new QualityEntity("小件", false));
        // getView runs again for every tag after each notifyDataChanged, so the colours always
        // follow the current check flags.
        flowLayout.setAdapter(new TagAdapter<QualityEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, QualityEntity item) {
                // mContext is inherited from BaseActivity.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView text = view.findViewById(R.id.item_buy_info_text);
                text.setText(item.getName());
                if (item.isCheck()) {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag);
                    text.setTextColor(Color.parseColor("#0B4DFF"));
                } else {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag_uncheck);
                    text.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the checked tag unchecks it, leaving none selected; tapping an unchecked
                // one clears every flag first, so at most one is ever checked.
                QualityEntity item = list.get(position);

                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    for (QualityEntity temp : list) {
                        temp.setCheck(false);
                    }
                    item.setCheck(true);
                }
                // Redraws the tags so the new check flags show; returning true marks the click as
                // handled.
                flowLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * True as soon as any tag is checked, false for an empty list or when none is.
     */
    private boolean checkQuality() {
        boolean isCheck = false;
        for (QualityEntity item : list) {
            if (item.isCheck()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }


    private void addGoodsInfo(int shipment_type, String order_id, String real_name, String phone,
                              String province_code, String city_code,String area_code, String address, String logistics_company,
                              String logistics_numbers, List<String> shipping_list_pic, String content) {
        // OkGo sends params() values as form fields of the POST body, while addUrlParams puts each
        // picture entry into the query string under shipping_list_pic[].
        OkGo.<BaseEntity>post(UriConstant.ADD_GOODS_INFO)
                .tag(this)
                .params("shipment_type", shipment_type)
                .params("order_id", order_id)
                .params("real_name", real_name)
                .params("phone", phone)
                .params("province_code", province_code)
                .params("city_code", city_code)
                .params("area_code", area_code)
                .params("address", address)
                .params("logistics_company", logistics_company)
                .params("logistics_numbers", logistics_numbers)
                .addUrlParams("shipping_list_pic[]", shipping_list_pic)
                .params("content", content)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity data = response.body();
                        // Code 0 shows the server message and closes the screen; the login-error
                        // code opens the re-login dialog; any other code only shows the message.
                        if (data.getCode() == 0) {
                            ToastUtils.showShort(data.getMsg());
                            finish();
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // Network or parse failures show a generic error text instead of the
                        // server message.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    //获取城市信息
    private void loadCityData() {
        // Only success is handled; a non-zero code shows the login dialog or the message, and the
        // picker is built only on code 0.
        OkGo.<BaseEntity<CityListEntity>>post(UriConstant.AREA_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<CityListEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CityListEntity>> response) {
                        BaseEntity<CityListEntity> data = response.body();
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

    private void initCityData(CityListEntity dataBean) {
        cityData = dataBean;
        // jsonBean and options1Items are the same list object, so the first column shows the
        // region objects themselves via getPickerViewText.
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        options1Items = dataBean.getRegionList();
        for (int i = 0; i < jsonBean.size(); i++) {                                     //遍历省份
            ArrayList<String> CityList = new ArrayList<>();                             //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();         //该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {                //遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);                                                 //添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();

                // A city with a null or empty area list gets one "" entry, so the third column
                // always has an item at index 0 for every city.
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++)
                    //该城市对应地区所有数据
                    {
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();
                        City_AreaList.add(AreaName);                                                //添加该城市所有地区数据
                    }
                }

                // Example: a province whose first city has areas A and B and whose second city has
                // none yields ["A","B"] and [""] here.
                Province_AreaList.add(City_AreaList);                                               //添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Indices are mapped back through cityData, which has the same order as the three
                // name lists built above.
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // When the city has no areas, index 0 points at the "" placeholder, so areaId
                // becomes "" instead of reading past the end of the list.
                areaId = areas != null && options3 < areas.size() ? areas.get(options3).getRegion_code() : "";
                // The label joins the three names with no separator, and the area part is "" for
                // cities without areas.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                cityTv.setText(tx);
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })

                .setSubmitText("确定")
                .setCancelText("")
                .setTitleText("")
                .setSubCalSize(16)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#6317A5"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTitleBgColor(Color.parseColor("#F8F9FB"))
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .build();
        // The three lists must keep the shape built above, one city list per province and one area
        // list per city, for the columns to stay linked.
        pvOptions.setPicker(options1Items, options2Items, options3Items);

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the bottom picker.
                ImeUtils.hideIme(getWindow().getDecorView());
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });

    }
}
