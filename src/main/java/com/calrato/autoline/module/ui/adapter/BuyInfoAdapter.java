/*
 * Draws each want-buy item: publisher avatar, name, publish time, goods text, browse and offer
 * counts, a horizontal strip of content pictures through the nested ImgAdapter, and a flow of
 * offer-quality tags. Three string flags (is_order, is_offer_status and release_type) decide which
 * action views are visible. Because rows are recycled, the nested list and the tag flow get a new
 * layout manager and adapter on every bind.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.BuyInfoEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BuyInfoAdapter extends BaseQuickAdapter<BuyInfoEntity.WantBuyListBean, BaseViewHolder> {
    public BuyInfoAdapter(int layoutResId, @Nullable List<BuyInfoEntity.WantBuyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyInfoEntity.WantBuyListBean item) {
        GlideUtils.loadImage(mContext, item.getUser_business_cover_pic(), helper.getView(R.id.item_buy_info_avatar));
        helper.setText(R.id.item_buy_info_userName, item.getUser_business_name());
        helper.setText(R.id.item_buy_info_time, "发布时间:" + item.getCreate_time());
        helper.setText(R.id.item_buy_info_content, item.getGoods_name());

        helper.setText(R.id.item_buy_info_seeNumber, "(" + item.getBrowse_number() + ")");
        helper.setText(R.id.item_buy_info_bjNumber, "(" + item.getOffer_number() + ")");

        RecyclerView recyclerView = helper.getView(R.id.item_buy_info_recyclerView);
        TagFlowLayout flowLayout = helper.getView(R.id.item_buy_info_flowLayout);
        // A new horizontal layout manager replaces the one left by the row's previous item.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));

        // Exactly one picture uses the single-image layout. Any other count, including zero, uses
        // the multi-image layout.
        if (item.getContent_pic().size() == 1) {
            recyclerView.setAdapter(new ImgAdapter(R.layout.item_buy_info_one_img, item.getContent_pic()));
        } else {
            recyclerView.setAdapter(new ImgAdapter(R.layout.item_buy_info_imgs, item.getContent_pic()));
        }

        // Inflates one tag view for each quality string and puts the string in its text view.
        flowLayout.setAdapter(new TagAdapter<String>(item.getOffer_quality()) {
            @Override
            public View getView(FlowLayout parent, int position, String quality) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(quality);
                return view;
            }
        });

        View one = helper.getView(R.id.item_buy_info_one);
        View all = helper.getView(R.id.item_buy_info_all);
        View start = helper.getView(R.id.item_buy_info_start);
        View end = helper.getView(R.id.item_buy_info_end);

        // The one and all views can show only when is_order and is_offer_status are both "1".
        // Release type "1" shows both of them, and "2" shows only all. start and end are set GONE
        // in every branch.
        if (item.getIs_order().equals("1")) {
            if (item.getIs_offer_status().equals("1")) {
                if (item.getRelease_type().equals("1")) {
                    one.setVisibility(View.VISIBLE);
                    all.setVisibility(View.VISIBLE);
                } else if (item.getRelease_type().equals("2")) {
                    all.setVisibility(View.VISIBLE);
                    one.setVisibility(View.GONE);
                }

                start.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
            } else {
                one.setVisibility(View.GONE);
                all.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
            }
        } else {
            end.setVisibility(View.GONE);

            one.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
        }

        // The owner receives clicks on one, all and end by view id; start gets no listener.
        helper.addOnClickListener(R.id.item_buy_info_one)
                .addOnClickListener(R.id.item_buy_info_all)
                .addOnClickListener(R.id.item_buy_info_end);
    }

    /**
     * Inner adapter that loads each picture URL into item_buy_info_one_img, so both the
     * single-image and multi-image layouts must contain that id.
     */
    class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImgAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideUtils.loadImage(mContext, item, helper.getView(R.id.item_buy_info_one_img));
        }
    }
}
