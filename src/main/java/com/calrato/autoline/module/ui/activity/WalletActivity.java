/*
 * Withdraws money from the wallet. It shows the balance passed in the "price" intent extra, checks
 * that both the amount and the withdrawal password are filled in, and posts them to the DO_CASH
 * endpoint. On code 0 it shows the server message, hides the keyboard and closes; a login error
 * opens the login dialog, and other codes only show the message. A link on the right of the header
 * opens WalletListActivity for the withdrawal history.
 */
package com.calrato.autoline.module.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.wallet_price)
    MyClearEditText price;
    @BindView(R.id.wallet_psd)
    MyClearEditText psd;
    @BindView(R.id.wallet_commit)
    StateButton commit;
    @BindView(R.id.wallet_myPrice)
    TextView myPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        baseHeader("提现");
        // The right menu item of the header set up by baseHeader becomes a styled link to the
        // withdrawal list.
        header.topMenuRight.setText("提现记录");
        header.topMenuRight.setTextColor(Color.parseColor("#0B4DFF"));
        header.topMenuRight.setTextSize(14);
        header.topMenuRight.setVisibility(View.VISIBLE);
        header.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jump(mContext,WalletListActivity.class);
            }
        });
        // The balance is shown as received; if the extra is absent, getStringExtra returns null
        // and the text view shows nothing.
        myPrice.setText(getIntent().getStringExtra("price"));
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, with the amount checked first so each tap gives
                // at most one message; the amount format and the password itself are judged by the
                // server.
                if (TextUtils.isEmpty(price.getText().toString())) {
                    ToastUtils.showShort("请输入提现金额");
                } else if (TextUtils.isEmpty(psd.getText().toString())) {
                    ToastUtils.showShort("请输入提现密码");
                } else {
                    doCash();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is also hidden on destroy, which covers leaving by back press as well as
        // after a successful withdrawal.
        ImeUtils.hideIme(getWindow().getDecorView());
    }

    /**
     * 钱包提现
     */
    private void doCash() {
        // Amount and password are sent as the raw field text at the moment of posting.
        OkGo.<BaseEntity>post(UriConstant.DO_CASH)
                .tag(this)
                .params("amount", price.getText().toString())
                .params("password", psd.getText().toString())
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort(response.body().getMsg());
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        } else if (response.body().getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
