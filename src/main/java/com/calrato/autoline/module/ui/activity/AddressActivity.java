/*
 * Shows the user's delivery addresses as a paged list with pull-to-refresh and load-more. It lets
 * the user add, edit or delete an address, or pick one when the screen is opened with type 1. The
 * refresh listener and the event handler first set the paging state (page, isLoadMore) and then
 * call loadAddressList. Its callback reads that state to decide whether to append or replace and
 * whether to roll page back on failure. Address changes and choices travel as AddressEvent over
 * EventBus; this screen posts them and also reloads whenever it receives one.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AddressEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.event.AddressEvent;
import com.calrato.autoline.module.ui.adapter.AddressAdapter;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址列表
 */

public class AddressActivity extends BaseActivity {
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AddressAdapter mAdapter;
    /**
     * page is 1-based and is advanced before a load-more request is sent; limit is the page size
     * sent to the server.
     */
    private int page = 1, limit = 10;
    /**
     * Set before each request and read only when a response arrives, so it decides append versus
     * replace for whichever request finishes.
     */
    private boolean isLoadMore = false;
    /**
     * Read from the launching intent's "type" extra, defaulting to 0; only 1 makes a tapped row
     * return its address.
     */
    private int type;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("地址管理");
        type = getIntent().getIntExtra("type", 0);
        // The right header item opens AddAddressActivity with no extras, so that screen starts
        // with no existing address.
        header.topMenuRight.setVisibility(View.VISIBLE);
        header.topMenuRight.setText("添加收货地址");
        header.topMenuRight.setTextColor(getResources().getColor(R.color.lightColor));
        header.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent it = new Intent(mContext, AddAddressActivity.class);
                startActivity(it);
            }
        });
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Leaving through the header back button posts an AddressEvent with all seven
                // fields empty before the screen closes.
                EventBus.getDefault().post(new AddressEvent("", "", "", "", "", "", ""));
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        initView();
        loadAddressList();
        // Registration comes after the first load has started. From then on every AddressEvent on
        // the default bus reaches getAddressEvent, including the ones this screen posts itself.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the first page, the way a pull to refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddressEvent(AddressEvent event) {
        //刷新
        isLoadMore = false;
        page = 1;
        loadAddressList();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty, so the empty view set below shows until a response fills it.
        mAdapter = new AddressAdapter(R.layout.item_address, new ArrayList<AddressEntity.HarvestAddressListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressEntity.HarvestAddressListBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.address_del:
                        // Passes the row position so the row can be removed locally once the
                        // server confirms, without reloading the list.
                        delAddress(item.getId(), position);
                        break;
                    case R.id.address_edit:
                        // Editing reuses AddAddressActivity and passes the address id and three
                        // region codes as extras.
                        Intent it = new Intent(mContext, AddAddressActivity.class);
                        it.putExtra("id", item.getId());
                        it.putExtra("province_code", item.getProvince_code());
                        it.putExtra("city_code", item.getCity_code());
                        it.putExtra("area_code", item.getArea_code());
                        startActivity(it);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In any other mode a row tap does nothing; the edit and delete buttons still
                // work.
                if (type == 1) {
                    AddressEntity.HarvestAddressListBean item = mAdapter.getItem(position);
                    LogUtil.LogD("Address", "AddressId:" + item.getId());
                    // Posts the chosen address in the order id, name, phone, province code, area
                    // code, city code, address, then closes the screen.
                    EventBus.getDefault().post(new AddressEvent(item.getId(), item.getName(), item.getPhone(), item.getProvince_code(), item.getArea_code(), item.getCity_code(), item.getAddress()));
                    finish();
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Advances page before the request; loadAddressList rolls it back on failure. For
                // example, a failed request for page 3 leaves page at 2, so the next load-more
                // asks for page 3 again.
                page = page + 1;
                loadAddressList();
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadAddressList();
            }
        });
    }

    /**
     * 删除地址
     */
    private void delAddress(String user_address_id, final int position) {
        // The request is tagged with this activity, so OkGo can cancel it by tag. Code 0 removes
        // the row at the captured position, LOGIN_ERROR opens the login dialog, and any other code
        // shows the generic error text.
        OkGo.<BaseEntity>post(UriConstant.DEL_ADDRESS).tag(this).params("user_address_id", user_address_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().getCode() == 0) {
                            mAdapter.remove(position);
                        } else if (response.body().getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        }
                    }

                    @Override public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });

    }

    /**
     * 地址列表
     */
    private void loadAddressList() {
        // Sends the current page and limit; the branches below use isLoadMore as it stands when
        // the response arrives, not when the request was made.
        OkGo.<BaseEntity<AddressEntity>>post(UriConstant.GET_ADDRESS_LIST).params("page", page).params("limit", limit).tag(this)
                .execute(new JsonCallback<BaseEntity<AddressEntity>>() {
                    @Override public void onSuccess(Response<BaseEntity<AddressEntity>> response) {
                        final BaseEntity<AddressEntity> body = response.body();
                        if (body.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                // Load-more appends the new page to the rows already shown, while
                                // refresh replaces them all through setNewData.
                                mAdapter.addData(body.getData().getHarvestAddressList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(body.getData().getHarvestAddressList());
                            }
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                        // For any non-zero code the spinner stops with a failure mark. For
                        // load-more, page also steps back so the same page is requested next time.
                        if (body.getCode() != 0) {
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    // A network or parsing failure gets the same rollback as a non-zero code, plus
                    // the generic error text.
                    @Override public void onError(Response<BaseEntity<AddressEntity>> response) {
                        super.onError(response);
                        if (isLoadMore) {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
