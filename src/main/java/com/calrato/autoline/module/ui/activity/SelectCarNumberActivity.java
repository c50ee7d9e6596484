/*
 * Looks up vehicle information for a code typed into the input, posting it with query_type 2. On
 * code 0 it hands the resulting VinEntity and the typed code to SelectCarResultActivity and
 * closes. Tapping the icon opens ScanActivity instead. The progress dialog is created in initView,
 * so getVinData relies on onCreate having run.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.VinEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SelectCarNumberActivity extends BaseActivity {

    @BindView(R.id.select_car_number_edit)
    MyClearEditText edit;
    @BindView(R.id.select_car_number_img)
    ImageView img;

    private ProgressDialogUtils progressDialogUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_number);
        ButterKnife.bind(this);
        baseHeader("车架号查询");
        initView();
    }

    private void initView(){
        progressDialogUtils = new ProgressDialogUtils(mContext);
        // This screen stays open underneath ScanActivity.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext,ScanActivity.class);
                startActivity(it);
            }
        });

        // Send, Done or a hardware Enter key-down submits; other actions return false so the
        // editor handles them as usual. Blank or whitespace-only input is rejected with a toast,
        // while non-blank input is sent untrimmed, so ' ABC ' goes out with its spaces.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                        getVinData(edit.getText().toString());
                    } else {
                        ToastUtils.showShort("请输入车架号");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 获取车架号信息结果
     *
     * @param code
     */
    private void getVinData(final String code) {
        // The code parameter is final so the callback can pass it on as the str extra.
        progressDialogUtils.showDialog();
        OkGo.<BaseEntity<VinEntity>>post(UriConstant.VIN_DATA)
                .tag(this)
                .params("vin_code", code)
                .params("query_type", 2)
                .execute(new JsonCallback<BaseEntity<VinEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<VinEntity>> response) {
                        // The dialog is dismissed before the code is checked, so it closes for
                        // every server response, including login errors.
                        progressDialogUtils.dismissDialog();
                        BaseEntity<VinEntity> body = response.body();
                        if(body.getCode() == 0){
                            ToastUtils.showShort(body.getMsg());
                            Intent it = new Intent(mContext, SelectCarResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", body.getData());
                            it.putExtras(bundle);
                            // Alongside the Serializable info extra, the typed code goes under
                            // str; ScanImgActivity omits this extra when it opens the same result
                            // screen.
                            it.putExtra("str", code);
                            startActivity(it);
                            finish();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        } else{
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<VinEntity>> response) {
                        super.onError(response);
                        // Transport or parse failures also close the dialog and show the shared
                        // error text; the screen stays open for another try.
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

}
