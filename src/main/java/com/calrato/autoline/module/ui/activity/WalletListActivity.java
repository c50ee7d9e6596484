/*
 * Lists wallet log entries from the WALLET_LIST endpoint, fetched once when the screen is created,
 * with change_type taken from the type field. A code-0 reply replaces the adapter's rows, and any
 * other code shows the server message. A failed request shows a generic error, and the list stays
 * as it was.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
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
import com.calrato.autoline.module.entity.WalletListEntity;
import com.calrato.autoline.module.ui.adapter.WalletAdapter;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class WalletListActivity extends BaseActivity {
    @BindView(R.id.put_record_recyclerView)
    RecyclerView recyclerView;
    private WalletAdapter walletAdapter;
    /**
     * Sent as change_type; this class never changes it, so every request uses 0.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_record);
        ButterKnife.bind(this);
        baseHeader("提现记录");
        initView();
        loadWalletData(type);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        walletAdapter = new WalletAdapter(R.layout.item_put_record, new ArrayList<>());
        recyclerView.setAdapter(walletAdapter);
        // The empty view shows until rows load and when a reply carries none.
        walletAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
    }

    private void loadWalletData(int change_type) {
        OkGo.<BaseEntity<WalletListEntity>>post(UriConstant.WALLET_LIST)
                .tag(this)
                .params("change_type", change_type)
                .execute(new JsonCallback<BaseEntity<WalletListEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<WalletListEntity>> response) {
                        BaseEntity<WalletListEntity> data = response.body();
                        // No separate login-error branch exists here, so that code just shows its
                        // message like any other failure.
                        if (data.getCode() == 0) {
                            walletAdapter.setNewData(data.getData().getWalletLogList());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<WalletListEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
