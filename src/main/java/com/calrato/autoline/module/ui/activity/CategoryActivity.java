/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left and a
 * three-column grid of the selected category's sub-types on the right. initView creates both
 * adapters and their click listeners, then calls loadCategoryData, so the network callback always
 * fills adapters that already exist. Each left item carries a check flag that drives its row
 * styling, and the right grid always shows the typeData of the category the user last chose.
 * Tapping a grid cell opens ZjzhActivity for that sub-type.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CategoryEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.category_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.category_recyclerView2)
    RecyclerView recyclerView2;
    /**
     * Both adapters are fields because the click listeners and the network callback all read or
     * replace their data.
     */
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding must come after setContentView so the @BindView fields find their views in
        // activity_category before initView uses them.
        ButterKnife.bind(this);
        baseHeader("分类列表");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; the real categories arrive later through setNewData in
        // loadCategoryData.
        leftAdapter = new LeftAdapter(R.layout.item_category_left, new ArrayList<>());
        recyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlight only the clicked category and show its sub-types on the right
                List<CategoryEntity.DecorateTypeListBean> data = leftAdapter.getData();
                // Clearing every flag first leaves only the clicked row checked; without it,
                // earlier selections would stay highlighted.
                for (CategoryEntity.DecorateTypeListBean bean : data) {
                    bean.setCheck(false);
                }

                leftAdapter.getItem(position).setCheck(true);
                // A full refresh is used because both the previously checked row and the new one
                // must be repainted.
                leftAdapter.notifyDataSetChanged();

                rightAdapter.setNewData(leftAdapter.getItem(position).getTypeData());
            }
        });

        // Sub-types are laid out three per row.
        recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 3));
        rightAdapter = new RightAdapter(R.layout.item_category_right, new ArrayList<>());
        recyclerView2.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(mContext, ZjzhActivity.class);
                // The sub-type's dsite_id is what ZjzhActivity receives under the "id" extra.
                it.putExtra("id", rightAdapter.getItem(position).getDsite_id());
                startActivity(it);
            }
        });

        loadCategoryData();
    }

    private void loadCategoryData() {
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        OkGo.<BaseEntity<CategoryEntity>>post(UriConstant.DECORATE_TYPE)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<CategoryEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CategoryEntity>> response) {
                        BaseEntity<CategoryEntity> body = response.body();
                        // Code 0 fills the lists, LOGIN_ERROR opens the login dialog, and any
                        // other code shows the server's message.
                        if (body.getCode() == 0) {
                            leftAdapter.setNewData(body.getData().getDecorateTypeList());
                            // Select the first category by default
                            if (leftAdapter.getData().size() > 0) {
                                leftAdapter.getItem(0).setCheck(true);
                                rightAdapter.setNewData(body.getData().getDecorateTypeList().get(0).getTypeData());
                            }
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<CategoryEntity>> response) {
                        // The superclass handler runs first, then a generic error toast is shown.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    private class LeftAdapter extends BaseQuickAdapter<CategoryEntity.DecorateTypeListBean, BaseViewHolder> {

        public LeftAdapter(int layoutResId, @Nullable List<CategoryEntity.DecorateTypeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity.DecorateTypeListBean item) {
            helper.setText(R.id.item_category_name, item.getSite_name());

            RelativeLayout rowLayout = helper.getView(R.id.item_category_linear);
            TextView textView = helper.getView(R.id.item_category_tag);
            // A checked row gets a white background with its tag shown; others get grey with the
            // tag INVISIBLE, which keeps its space so the name doesn't shift.
            if (item.isCheck()) {
                rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setVisibility(View.VISIBLE);
            } else {
                rowLayout.setBackgroundColor(Color.parseColor("#F1F2F6"));
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class RightAdapter extends BaseQuickAdapter<CategoryEntity.DecorateTypeListBean.TypeDataBean, BaseViewHolder> {

        public RightAdapter(int layoutResId, @Nullable List<CategoryEntity.DecorateTypeListBean.TypeDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity.DecorateTypeListBean.TypeDataBean item) {
            helper.setText(R.id.item_category_right_name, item.getSite_name());
            // The sub-type's pic is loaded into the cell's image view.
            GlideUtils.loadImage(mContext, item.getPic(), helper.getView(R.id.item_category_right_img));
        }
    }
}
