/*
 * Shows the decoded details of one vehicle and lets the user run the VIN lookup again from an
 * input box on the same screen. onCreate reads a serialized VinEntity from the "info" extra and
 * the earlier query text from "str", then fills the labels through initData. A keyboard action in
 * the input box calls getVinData. When the server answers with code 0, getVinData refills the same
 * labels through initData, so a new lookup updates this screen in place. The button opens
 * MainActivity and posts a StoreEvent on the default EventBus.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.VinEntity;
import com.calrato.autoline.module.event.StoreEvent;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class SelectCarResultActivity extends BaseActivity {

    @BindView(R.id.result_chejiahao)
    TextView vin;
    @BindView(R.id.result_brand)
    TextView brand;
    @BindView(R.id.result_chexing)
    TextView modelName;
    @BindView(R.id.result_chexi)
    TextView carLine;
    @BindView(R.id.result_level)
    TextView level;
    @BindView(R.id.result_date)
    TextView date;
    @BindView(R.id.result_engine_type)
    TextView engineType;
    @BindView(R.id.result_output_volume)
    TextView outputVolume;
    @BindView(R.id.result_cylinder_number)
    TextView cylinderNumber;
    @BindView(R.id.result_power)
    TextView power;
    @BindView(R.id.result_gears_num)
    TextView gearsNum;
    @BindView(R.id.result_transmission_type)
    TextView transmissionType;
    @BindView(R.id.result_fuel_Type)
    TextView fuelType;
    @BindView(R.id.result_fuel_num)
    TextView fuelNum;
    @BindView(R.id.result_car_weight)
    TextView carWeight;
    @BindView(R.id.result_assembly_factory)
    TextView assemblyFactory;
    @BindView(R.id.result_remark)
    TextView remark;
    @BindView(R.id.result_assembly_c)
    StateButton findStore;
    @BindView(R.id.tv_number)
    MyClearEditText edit;
    private ProgressDialogUtils progressDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_number_result);
        ButterKnife.bind(this);
        baseHeader("车架号查询结果");
        progressDialogUtils = new ProgressDialogUtils(mContext);
        // The caller must put a VinEntity under "info". The cast and the getVinInfo call that
        // follows have no null check, so a missing extra fails here.
        Serializable info = getIntent().getSerializableExtra("info");
        initData(((VinEntity) info).getVinInfo());
        String str = getIntent().getStringExtra("str");
        // A missing or empty "str" extra leaves the box blank instead of passing null to setText.
        edit.setText(TextUtils.isEmpty(str) ? "" : str);
        // The cursor moves to the end only after the text is set. With "ABC" in the box it lands
        // at index 3, so typing continues the query.
        edit.setSelection(edit.getText().length());
        // Query again on the keyboard's send/done action or the enter key
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Soft-keyboard send or done actions can arrive with a null event, so the
                // enter-key test checks for null first. Only ACTION_DOWN counts, so one hardware
                // key press triggers a single query and not a second one on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The trim is used only to reject input made of nothing but spaces. The text
                    // sent on the next line is the untrimmed box content.
                    if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                        getVinData(edit.getText().toString());
                    } else {
                        ToastUtils.showShort("请输入车架号");
                    }
                    // The action is reported as handled in both branches, so the keyboard action
                    // is consumed even when the box is empty.
                    handled = true;
                }
                return handled;
            }
        });
        findStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, MainActivity.class);
                startActivity(it);
                EventBus.getDefault().post(new StoreEvent());
            }
        });
    }

    /**
     * Copies each field of the bean into its label. It runs once from onCreate and again after
     * each successful re-query, overwriting every label it sets.
     */
    private void initData(VinEntity.VinInfoBean data) {
        vin.setText(data.getVin());
        brand.setText(data.getBrand_name());
        modelName.setText(data.getModel_name());
        carLine.setText(data.getCar_line());
        level.setText(data.getVehicle_level());
        engineType.setText(data.getEngine_type());
        outputVolume.setText(data.getOutput_volume());
        cylinderNumber.setText(data.getCylinder_number());
        power.setText(data.getPower());
        gearsNum.setText(data.getGears_num());
        transmissionType.setText(data.getTransmission_type());
        fuelType.setText(data.getFuel_Type());
        fuelNum.setText(data.getFuel_num());
        carWeight.setText(data.getCar_weight());
        assemblyFactory.setText(data.getAssembly_factory());
        remark.setText(data.getRemark());
    }

    /**
     * Shows the progress dialog, then posts the code as "vin_code" with "query_type" 2. The
     * request is tagged with this activity so OkGo can find it by tag.
     */
    private void getVinData(String code) {
        progressDialogUtils.showDialog();
        PostRequest<BaseEntity<VinEntity>> request = OkGo.<BaseEntity<VinEntity>>post(UriConstant.VIN_DATA)
                .tag(this)
                .params("vin_code", code)
                .params("query_type", 2);

        request.execute(new JsonCallback<BaseEntity<VinEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<VinEntity>> response) {
                // The dialog is dismissed before the result code is checked, so it closes on every
                // success branch.
                progressDialogUtils.dismissDialog();
                BaseEntity<VinEntity> data = response.body();
                // Code 0 refreshes the screen and shows the server message. LOGIN_ERROR opens the
                // login dialog instead. Any other code shows only the server message and leaves
                // the old details on screen.
                if (data.getCode() == 0) {
                    ToastUtils.showShort(data.getMsg());
                    initData(data.getData().getVinInfo());
                } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                    SingleLoginUtils.showDialog(mContext);
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            public void onError(Response<BaseEntity<VinEntity>> response) {
                super.onError(response);
                // A transport or parse failure also closes the dialog and shows the shared error
                // text instead of a server message.
                progressDialogUtils.dismissDialog();
                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
            }
        });
    }
}
