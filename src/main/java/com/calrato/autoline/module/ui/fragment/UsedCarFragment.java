/*
 * Shows a paged list of used cars of one type, with pull-to-refresh, load-more and a detail screen
 * for a tapped row. getInstance stores the type in the arguments, and lazyFetchData reads it once,
 * builds the list, adapter and listeners, then sends the first request. Refresh and load-more both
 * call loadUsedCar, which posts page, limit and type. Its callback replaces or appends rows
 * according to isLoadMore, or rolls page back on failure. The bound views become null after
 * onDestroyView, so the callbacks check refreshLayout before touching the list.
 */
package com.calrato.autoline.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UsedCarEntity;
import com.calrato.autoline.module.ui.activity.UsedCarDetailActivity;
import com.calrato.autoline.module.ui.adapter.UsedCarAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class UsedCarFragment extends BaseFragment {

    /**
     * Filled from the my_record ids by UsedCarFragment_ViewBinding in onCreateView, and set back
     * to null by unbind in onDestroyView.
     */
    @BindView(R.id.my_record_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.my_record_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private UsedCarAdapter mAdapter;
    /**
     * 1-based page number. Refresh resets it to 1, and each load-more adds 1 before the request
     * goes out and takes it back if the request fails.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * True when the latest request came from load-more; the callback uses it to choose between
     * append and replace, and to pick which finish call to make.
     */
    private boolean isLoadMore = false;
    private int type = 0;

    /**
     * Passing the type through the Bundle rather than a constructor keeps it when the system
     * recreates the fragment.
     */
    public static UsedCarFragment getInstance(int type) {
        UsedCarFragment fragment = new UsedCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_record;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // isLoad is inherited; setting it here keeps later calls from building the adapter and
        // listeners again while it stays true.
        if (!isLoad) {
            isLoad = true;
            // Relies on the fragment coming from getInstance; otherwise getArguments() returns
            // null and this line throws.
            type = getArguments().getInt("type");
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new UsedCarAdapter(R.layout.item_used_car, new ArrayList<>());
            recyclerView.setAdapter(mAdapter);
            // The adapter shows this view instead of rows whenever its data list is empty, such as
            // after a refresh that returns no cars.
            mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = true;
                    page += 1;
                    loadUsedCar();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = false;
                    page = 1;
                    loadUsedCar();
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, UsedCarDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).getSc_id());
                    startActivity(intent);
                }
            });
            // The first request uses the field defaults, page 1 and isLoadMore false, so its reply
            // replaces the empty starting list. mAdapter is already set by now, which the callback
            // needs.
            loadUsedCar();
        }
    }

    //加载二手车列表
    private void loadUsedCar() {
        // tag(this) files the request under this fragment so OkGo can cancel it by that tag.
        OkGo.<BaseEntity<UsedCarEntity>>post(UriConstant.USED_CAR_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("secondhand_car_type", type)
                .execute(new JsonCallback<BaseEntity<UsedCarEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UsedCarEntity>> response) {
                        BaseEntity<UsedCarEntity> body = response.body();
                        // The callback can arrive after onDestroyView has set the bound views to
                        // null.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Code 0 is success; every other code shows a login dialog or the server
                        // message, then reaches the rollback block below.
                        if (body.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(body.getData().getSecondhandCarList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(body.getData().getSecondhandCarList());
                            }
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                        // Example: load-more from page 2 sends page 3, and a nonzero code sets
                        // page back to 2, so the next load-more asks for page 3 again. Refresh has
                        // no page to undo.
                        if (body.getCode() != 0) {
                            if (isLoadMore) {
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UsedCarEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // The toast above is shown even when the view is gone; only the page
                        // rollback and the finish calls are skipped.
                        if (refreshLayout != null) {
                            if (isLoadMore) {
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind finds UsedCarFragment_ViewBinding for this class and fills the bound
        // fields from the view that super.onCreateView returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is what the null checks in the request callbacks rely on.
        unbinder.unbind();
    }
}
