/*
 * Shows the user's vouchers in a paged list fetched from the server. Unless opened with a type
 * extra of 1, it hands the tapped voucher back by posting a JuanEvent and closing. onCreate reads
 * the extra and calls initView, which wires pull-to-refresh and load-more to loadJuanList and
 * starts the first load. The fields page and isLoadMore are shared between the listener and the
 * response callbacks. The listener sets them before each request, and the callbacks read them to
 * decide whether to replace or append rows and, on failure, to roll the page number back.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.MyVoucherEntity;
import com.calrato.autoline.module.event.JuanEvent;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *    用  途：去付款选择代金券
 */
public class PayJuanActivity extends BaseActivity {

    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number sent with each request. It starts at 1, is raised before a load-more and is
     * lowered again when that load fails, so the failed page is requested again next time.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the threshold for deciding that the last page has
     * arrived.
     */
    private int limit = 10;
    /**
     * True while the latest request is a load-more rather than a refresh. The callbacks use it to
     * append instead of replace, and to pick which finish call to make on the refresh layout.
     */
    private boolean isLoadMore = false;
    private JuanAdapter mAdapter;
    /**
     * Taken from the "type" intent extra, defaulting to 0. The value 1 turns item selection off,
     * so the list is only for viewing.
     */
    private int type = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("我的代金劵");
        type = getIntent().getIntExtra("type" , 0);
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout ) {
                // Flag and page are set before the request because the callback reads them only
                // when the response arrives.
                isLoadMore = true;
                page += 1;
                loadJuanList();
            }

            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout ) {
                isLoadMore = false;
                // A refresh resets paging to the first page, and its response replaces the
                // adapter's whole list.
                page = 1;
                loadJuanList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new JuanAdapter(R.layout.item_juan_category , new ArrayList<MyVoucherEntity.TicketListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext , R.layout.base_empty , null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter , View view , int position ) {
                // With type 1 a tap does nothing. Otherwise the tapped ticket is posted on the
                // default EventBus, where any JuanEvent subscriber receives it, and the activity
                // closes.
                if (type != 1) {
                    MyVoucherEntity.TicketListBean item = mAdapter.getItem(position);
                    EventBus.getDefault().post(new JuanEvent(item));
                    finish();
                }
            }
        });
        // The first load runs with page 1 and isLoadMore false, so its response takes the refresh
        // branch.
        loadJuanList();
    }

    private void loadJuanList() {
        OkGo.<BaseEntity<MyVoucherEntity>>post(UriConstant.MY_JUAN_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseEntity<MyVoucherEntity>>() {
                    @Override
                    public void onSuccess( Response<BaseEntity<MyVoucherEntity>> response ) {
                        BaseEntity<MyVoucherEntity> body = response.body();
                        // Code 0 is success. LOGIN_ERROR opens the single-login dialog, and any
                        // other code shows the server's message.
                        if (body.getCode() == 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(body.getData().getTicketList());
                            } else {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(body.getData().getTicketList());
                            }

                            // A page shorter than limit is taken as the last one. For example, 7
                            // tickets turn load-more off and 10 keep it on.
                            if (body.getData().getTicketList().size() < limit) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }

                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                        // Every non-zero code, the login error included, also ends the pending
                        // refresh or load-more as failed. A failed load-more undoes its page
                        // increment: if page 3 fails, page goes back to 2, so the next pull asks
                        // for 3 again.
                        if (body.getCode() != 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                                page -= 1;
                            }
                        }
                    }

                    @Override
                    public void onError( Response<BaseEntity<MyVoucherEntity>> response ) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // Network errors unwind the same way as a non-zero code: the refresh or
                        // load-more ends as failed, and a load-more gives its page back.
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                            page -= 1;
                        }
                    }
                });
    }

    /**
     * Binds one ticket to an item_juan_category row, showing its value, a title and background
     * chosen by its type string, and its validity range.
     */
    class JuanAdapter extends BaseQuickAdapter<MyVoucherEntity.TicketListBean, BaseViewHolder> {

        public JuanAdapter( int layoutResId, @Nullable List<MyVoucherEntity.TicketListBean> data ) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( BaseViewHolder helper , MyVoucherEntity.TicketListBean item ) {
            helper.setText(R.id.juan_price, item.getValue());
            ImageView view = helper.getView(R.id.juan_bg);
            // This local type is the ticket's own kind string and hides the activity's int type
            // field inside convert. Only "1" and "2" set the title and background.
            String type = item.getType();
            if (type.equals("1")) {//满减券
                helper.setText(R.id.juan_title, "满减劵");
                view.setImageResource(R.mipmap.juan_blue);
            } else if (type.equals("2")) {//代金券
                helper.setText(R.id.juan_title, "代金劵");
                view.setImageResource(R.mipmap.juan_yellow);
            }

            helper.setText(R.id.juan_date, "有效期:" + item.getStart_time() + "至" + item.getEnd_time());
        }
    }
}
