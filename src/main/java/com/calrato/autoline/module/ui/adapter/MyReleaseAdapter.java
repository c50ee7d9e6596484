/*
 * Binds the user's own want-to-buy posts to rows that use the same views as the offer list:
 * avatar, name, publish time, goods name, counts, a horizontal picture strip and quality tags.
 * Each bind creates new inner adapters for the strip and the tag flow. Both the see and end
 * buttons report clicks to this adapter's child-click listener, and the post's offer status
 * decides whether the end button is shown.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

public class MyReleaseAdapter extends BaseQuickAdapter<BuyInfoEntity.WantBuyListBean, BaseViewHolder> {
    public MyReleaseAdapter(int layoutResId, @Nullable List<BuyInfoEntity.WantBuyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyInfoEntity.WantBuyListBean item) {
        GlideUtils.loadImage(mContext, item.getUser_business_cover_pic(), helper.getView(R.id.item_my_offer_avatar));
        helper.setText(R.id.item_my_offer_userName,item.getUser_business_name());
        helper.setText(R.id.item_my_offer_time,"发布时间:"+item.getCreate_time());
        helper.setText(R.id.item_my_offer_content,item.getGoods_name());
        // Counts show in parentheses, so 3 offers read (3).
        helper.setText(R.id.item_my_offer_seeNumber,"("+item.getBrowse_number()+")");
        helper.setText(R.id.item_my_offer_bjNumber,"("+item.getOffer_number()+")");
        RecyclerView recyclerView = helper.getView(R.id.item_my_offer_recyclerView);
        TagFlowLayout flowLayout = helper.getView(R.id.item_my_offer_flowLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        // One picture selects the single-image layout and any other count the multi-image layout.
        // The picture list must not be null.
        if(item.getContent_pic().size()==1){
            recyclerView.setAdapter(new ImgAdapter(R.layout.item_buy_info_one_img,item.getContent_pic()));
        }else{
            recyclerView.setAdapter(new ImgAdapter(R.layout.item_buy_info_imgs,item.getContent_pic()));
        }
        flowLayout.setAdapter(new TagAdapter<String>(item.getOffer_quality()) {
            @Override
            public View getView(FlowLayout parent, int position, String quality) {
                // Inflating with attachToRoot false returns the tag view itself, which getView
                // must hand back so the flow layout can place it.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(quality);
                return view;
            }
        });
        helper.addOnClickListener(R.id.item_my_offer_see).addOnClickListener(R.id.item_my_offer_end);
        // Status 2 hides the end button and any other value shows it. Both branches set visibility
        // because holders are reused, and the status must not be null.
        if(item.getOffer_status().equals("2")){
            helper.setVisible(R.id.item_my_offer_end,false);
        }else{
            helper.setVisible(R.id.item_my_offer_end,true);
        }
    }
    /**
     * Loads each URL into item_buy_info_one_img, an id that both strip layouts must contain.
     */
    class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public ImgAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideUtils.loadImage(mContext,item,helper.getView(R.id.item_buy_info_one_img));
        }
    }
}
