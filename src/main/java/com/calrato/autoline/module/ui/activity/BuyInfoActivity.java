/*
 * Shows a paged list of purchase requests fetched from BUY_INFO_LIST, with pull-to-refresh and
 * load-more. The refresh listener sets the page and isLoadMore fields, and the single response
 * callback reads them to either replace the list or append to it, rolling the page back when a
 * load fails. Each row has two child buttons: one opens the single-offer screen with the request
 * id, the other opens the offer screen with the whole item. A full-width result popup is built
 * once in onCreate; showPopupWindow fills it with a success or failure image and title and dims
 * the window while it is open.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.BuyInfoEntity;
import com.calrato.autoline.module.ui.adapter.BuyInfoAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 求购信息
 */

public class BuyInfoActivity extends BaseActivity {

    private BuyInfoAdapter mAdapter;
    @BindView(R.id.buy_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.buy_info_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number sent with each request. Load-more advances it before requesting, and
     * refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Number of items requested per page.
     */
    private int limit = 20;
    /**
     * Tells the shared response callback whether the current request was a load-more (append,
     * finishLoadMore) or a refresh or first load (replace, finishRefresh).
     */
    private boolean isLoadMore = false;

    //弹出窗口
    private PopupWindow popupWindow;
    /**
     * These popup views are created once in initPopupWindow and reused by every showPopupWindow
     * call, so they must be initialized first.
     */
    private View popupView;
    private ImageView popImg,popBack;
    private TextView popTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_info);
        ButterKnife.bind(this);
        baseHeader("求购信息列表");
        initView();
        // Built after the list is set up. The popup must exist before showPopupWindow runs,
        // because that method dereferences these fields.
        initPopupWindow();
    }

    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list; the first loadBuyInfoData response fills it.
        mAdapter = new BuyInfoAdapter(R.layout.item_buy_info,new ArrayList<BuyInfoEntity.WantBuyListBean>());
        recyclerView.setAdapter(mAdapter);

        // The adapter shows this layout whenever it holds no items, e.g. when the first page
        // returns an empty list.
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Tapping the row itself does nothing; only the two child views inside a row react.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which includes every appended
                // page.
                BuyInfoEntity.WantBuyListBean item = mAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.item_buy_info_one:
                        Intent it = new Intent(mContext,OneWantBuyOfferActivity.class);
                        // Only the request's wb_id is passed, under the "id" key.
                        it.putExtra("id",item.getWb_id());
                        startActivity(it);
                        break;
                    case R.id.item_buy_info_all:
                        Intent intent = new Intent(mContext,InvoiceOfferActivity.class);
                        // The whole bean is passed under "bean". Intent.putExtra only accepts it
                        // if WantBuyListBean is Serializable or Parcelable.
                        intent.putExtra("bean",item);
                        startActivity(intent);
                        break;
                }

            }
        });
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. Both failure paths decrement it again,
                // so the next load-more asks for the same page.
                isLoadMore = true;
                page = page + 1;
                loadBuyInfoData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // A refresh always restarts from page 1 and replaces the adapter's data.
                page = 1;
                loadBuyInfoData();
            }
        });

        // The first load runs with the initial values, page 1 and isLoadMore false, so its result
        // replaces the empty list.
        loadBuyInfoData();
    }

    //初始化弹窗
    private void initPopupWindow(){
        popupView = View.inflate(mContext, R.layout.pop_buy_info, null);
        popImg = popupView.findViewById(R.id.pop_buy_info_img);
        popTitle = popupView.findViewById(R.id.pop_buy_info_title);
        popBack = popupView.findViewById(R.id.pop_buy_info_back);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int mWith = wm.getDefaultDisplay().getWidth();//屏幕宽度

        // The popup spans the full screen width and wraps its content height.
        popupWindow = new PopupWindow(popupView, mWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwind_membermanage);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window's full opacity is restored on every dismissal, whether from the back
                // image or an outside tap, which undoes the 0.6 dimming applied on show.
                WindowUtils.setWindowBackground(getWindow(), 1f);
            }
        });
        popBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    //显示弹窗
    private void showPopupWindow(int type){
        // Type 1 selects the success image and title; any other value shows the failure variant.
        if(type == 1) {
            //成功
            popImg.setImageResource(R.mipmap.publish_success);
            popTitle.setText("报价成功");
        }else{
            //失败
            popImg.setImageResource(R.mipmap.publish_error);
            popTitle.setText("报价失败");
        }

        // The popup is updated before showing so that the new image and title are applied.
        popupWindow.update();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (popupWindow.isShowing()) {
            // The window is dimmed only if the popup actually opened; otherwise the dismiss
            // listener would never restore it.
            WindowUtils.setWindowBackground(getWindow(), 0.6f);
        }
    }

    //获取求购信息
    private void loadBuyInfoData(){
        OkGo.<BaseEntity<BuyInfoEntity>>post(UriConstant.BUY_INFO_LIST)
                .tag(this)
                .params("page",page)
                .params("limit",limit)
                .execute(new JsonCallback<BaseEntity<BuyInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<BuyInfoEntity>> response) {
                        BaseEntity<BuyInfoEntity> data = response.body();
                        // Code 0 appends the page to the list on load-more and replaces the list
                        // on refresh or first load.
                        if(data.getCode() == 0){
                            if(isLoadMore){
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getWantBuyList());
                            }else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getWantBuyList());
                            }
                        }else if (data.getCode() == UriConstant.LOGIN_ERROR){
                            // A login-error code opens the single-login dialog instead of showing
                            // a toast.
                            SingleLoginUtils.showDialog(mContext);
                        }else{
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Any nonzero code also closes the refresh or load-more indicator as
                        // failed. On load-more the page is rolled back, e.g. a failed request for
                        // page 3 returns page to 2, so the next pull retries page 3.
                        if (data.getCode() != 0) {
                            if (isLoadMore){
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            }else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<BuyInfoEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // A network failure uses the same rollback as a nonzero code, so the page
                        // count stays aligned with the data actually loaded.
                        if (isLoadMore){
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

}
