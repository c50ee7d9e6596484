/*
 * Shows a list of businesses for the index screen, plus four image shortcuts. Each shortcut opens
 * its own screen when selectUserInfo reports true and the login screen otherwise. onCreateView
 * binds the views with ButterKnife and keeps the Unbinder. lazyFetchData then wires the list and
 * the shortcuts and starts the one network load, guarded by the inherited isLoad flag. The
 * response fills mAdapter, which lazyFetchData creates, so loadUserBusinessData must not run
 * before that setup.
 */
package com.calrato.autoline.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.activity.AddBuyInfoActivity;
import com.calrato.autoline.module.ui.activity.BuyRecordActivity;
import com.calrato.autoline.module.ui.activity.ChooseUsedCarActivity;
import com.calrato.autoline.module.ui.activity.FillGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.LoginActivity;
import com.calrato.autoline.module.ui.activity.StoreDetailsActivity;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class HomeAddFragment extends BaseFragment {
    @BindView(R.id.home_add_info_one)
    ImageView one;
    @BindView(R.id.home_add_info_record)
    ImageView record;
    @BindView(R.id.home_add_info_info)
    ImageView info;
    @BindView(R.id.home_add_info_used)
    ImageView used;
    @BindView(R.id.home_add_info_recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views; the binding class
     * throws IllegalStateException if unbind is called a second time.
     */
    Unbinder unbinder;

    /**
     * Created in lazyFetchData with an empty list and filled by the response from
     * loadUserBusinessData.
     */
    private HomeStoreAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_add_info;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();

        // isLoad is set before any setup, so each later call while it stays true skips re-creating
        // the adapter, re-adding listeners and sending another request.
        if (!isLoad) {
            isLoad = true;

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new HomeStoreAdapter(R.layout.item_home_hot, new ArrayList<>());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent(mContext, StoreDetailsActivity.class);
                    // The store screen receives the tapped row's getUser_basic_id under the "id"
                    // key, while HomeStoreFragment sends getU_id under the same key.
                    it.putExtra("id", mAdapter.getItem(position).getUser_basic_id());
                    startActivity(it);
                }
            });

            // Each of the four shortcuts makes the selectUserInfo check at click time, not at
            // setup, so a login after the fragment loads takes effect on the next tap without
            // rebuilding anything.
            one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, AddBuyInfoActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });

            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, BuyRecordActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });

            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, FillGoodsInfoActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });

            used.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, ChooseUsedCarActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });

            loadUserBusinessData();
        }
    }

    private void loadUserBusinessData() {
        // Posts is_index_show=1 with no page or limit, so everything the server returns for that
        // flag lands in one list; tag(this) marks the request with this fragment, which OkGo's
        // cancel-by-tag matches.
        OkGo.<BaseEntity<UserBusinessEntity>>post(UriConstant.USER_BUSINESS_LIST)
                .tag(this)
                .params("is_index_show", 1)
                .execute(new JsonCallback<BaseEntity<UserBusinessEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserBusinessEntity>> response) {
                        BaseEntity<UserBusinessEntity> data = response.body();
                        // Code 0 replaces the adapter's contents with the returned list,
                        // LOGIN_ERROR hands off to SingleLoginUtils.showDialog, and any other code
                        // shows the server's message as a toast.
                        if (data.getCode() == 0) {
                            mAdapter.setNewData(data.getData().getUserBusinessList());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UserBusinessEntity>> response) {
                        // Runs the JsonCallback parent first, then shows the fixed ERROR_CONTEXT
                        // text; the list keeps whatever it already held.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The BindView fields stay null until this runs and are null again after onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }
}
