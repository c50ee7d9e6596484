/*
 * Shows a paged, pull-to-refresh list of businesses for the city saved in shared preferences, each
 * row opening the store screen. lazyFetchData sets up the adapter, the refresh and load-more
 * listeners and the search link once, guarded by the inherited isLoad flag, then requests page 1.
 * Pull-to-refresh resets page to 1 and replaces the list; load-more advances page and appends.
 * page and isLoadMore are shared between the listeners and the response callback, which reads
 * isLoadMore to choose append or replace and whether to roll page back on failure.
 */
package com.calrato.autoline.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.activity.SearchActivity;
import com.calrato.autoline.module.ui.activity.StoreDetailsActivity;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaaach.citypicker.CityPicker;

import java.util.ArrayList;

public class HomeStoreFragment extends BaseFragment {
    @BindView(R.id.store_cityTv)
    TextView cityTv;
    @BindView(R.id.store_city)
    LinearLayout city;
    @BindView(R.id.store_search)
    TextView search;
    @BindView(R.id.store_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.store_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private Handler handler = new Handler();
    private String city_code;
    private CityPicker cityPicker;

    private HomeStoreAdapter mAdapter;
    /**
     * 1-based page number sent with each request; reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Page size sent as limit; every request asks for 10 rows.
     */
    private int limit = 10;
    /**
     * Set by the listener that starts a request and read when the response arrives, so its value
     * then decides append versus replace and which finish call is made.
     */
    private boolean isLoadMore = false;

    /**
     * Sent unchanged as is_decoration with every request.
     */
    private int isDecoration = 2;

    @Override
    protected int getLayout() {
        return R.layout.fragment_store;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();

        if (!isLoad) {
            isLoad = true;

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new HomeStoreAdapter(R.layout.item_home_hot, new ArrayList<>());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                    // The "id" extra comes from the row's getU_id, whereas HomeAddFragment passes
                    // getUser_basic_id under the same key.
                    intent.putExtra("id", mAdapter.getItem(position).getU_id());
                    startActivity(intent);
                }
            });

            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = true;
                    // page is advanced before the request and stepped back if the request fails.
                    page = page + 1;
                    loadUserBusinessData();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = false;
                    // Refresh restarts from the first page, so page values advanced by earlier
                    // load-more calls are discarded.
                    page = 1;
                    loadUserBusinessData();
                }
            });

            // cityTv shows Constant.city, but the request takes its city from the "city" shared
            // preference, so the label and the query come from different sources.
            cityTv.setText(Constant.city);
            city_code = Constant.cityCode;

            // The first load runs with isLoadMore false and page 1, so on success it replaces the
            // empty list and calls finishRefresh.
            loadUserBusinessData();

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.jump(mContext, SearchActivity.class);
                }
            });

        }
    }

    private void loadUserBusinessData() {
        String cityName = SharedPreferencesUtil.getStringValue(mContext, "city");

        // replace removes every 市 in the name, not only a trailing one; for example "X市" is sent
        // as city_name "X".
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }

        OkGo.<BaseEntity<UserBusinessEntity>>post(UriConstant.USER_BUSINESS_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("city_name", cityName)
                .params("is_decoration", isDecoration)
                .execute(new JsonCallback<BaseEntity<UserBusinessEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserBusinessEntity>> response) {
                        BaseEntity<UserBusinessEntity> data = response.body();
                        // On success a load-more appends the returned rows and a refresh replaces
                        // the list; each ends its own SmartRefreshLayout state.
                        if (data.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getUserBusinessList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getUserBusinessList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                            // Example: with pages 1 to 3 shown, load-more moves page to 4; if
                            // LOGIN_ERROR comes back, page drops to 3, so the next load-more asks
                            // for page 4 again.
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        } else {
                            // Other codes end the refresh or load-more as failed without showing
                            // the server message, unlike HomeAddFragment, which toasts it.
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UserBusinessEntity>> response) {
                        // Shows ERROR_CONTEXT and rolls page back the same way as a failed code;
                        // the list keeps its current rows.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        if (isLoadMore) {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields lazyFetchData uses, so that setup relies on this having run first.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the views bound in onCreateView; calling it again throws.
        unbinder.unbind();
    }
}
