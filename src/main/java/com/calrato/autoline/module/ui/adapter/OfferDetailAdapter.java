/*
 * Shows a list of merchant offers, each as a card listing goods entries the user can pick before
 * accepting. The constructor picks a layout for each offer from its offer_type. convert fills the
 * card and builds a new nested list for it: TextAdapter for offer_type "1", ImgAdapter for every
 * other value. Both paths read the type and is_offer_status fields of the hosting
 * OfferDetailActivity, so mContext must be that activity. Picks are stored as the check flag on
 * each goods bean, and the nested convert methods turn that flag into an icon.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.OfferDetailEntity;
import com.calrato.autoline.module.ui.activity.OfferDetailActivity;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class OfferDetailAdapter extends BaseQuickAdapter<OfferDetailEntity.OfferListBean, BaseViewHolder> {


    /**
     * These are the view type keys given to the delegate. They only need to differ from each
     * other, and convert switches on the same values.
     */
    final int ORDER = 1;//订单类型
    final int ONE = 2;

    public OfferDetailAdapter(@Nullable List<OfferDetailEntity.OfferListBean> data) {
        super(data);
        // Only an offer_type of exactly "1" gets the ONE layout. "2", an empty string or any other
        // text gets ORDER.
        setMultiTypeDelegate(new MultiTypeDelegate<OfferDetailEntity.OfferListBean>() {
            @Override
            protected int getItemType(OfferDetailEntity.OfferListBean offerListBean) {
                if (offerListBean.getOffer_type().equals("1")) {
                    return ONE;
                } else {
                    return ORDER;
                }
            }
        });
        // Each key is tied to its layout here. This has to follow setMultiTypeDelegate, because
        // the registration is made on that delegate.
        getMultiTypeDelegate()
                .registerItemType(ORDER, R.layout.item_offer_detail_order)
                .registerItemType(ONE, R.layout.item_offer_detail);
    }

    /**
     * The agree button's visibility is set in both branches on every bind, so a recycled card
     * never keeps the state of the offer it last showed. A host type of 2 hides it.
     */
    @Override
    protected void convert(BaseViewHolder helper, OfferDetailEntity.OfferListBean item) {
        //同意报价按钮判断
        if (((OfferDetailActivity) mContext).type == 2) {
            helper.setVisible(R.id.item_offer_detail_agree, false);
        } else {
            helper.setVisible(R.id.item_offer_detail_agree, true);
        }
        // Both cases register the agree and call buttons as child clicks, so the owner's
        // item-child-click listener receives them with this card's position.
        switch (helper.getItemViewType()) {
            case ONE:
                GlideUtils.loadImage(mContext, item.getBusiness_pic(), helper.getView(R.id.item_offer_detail_avatar));
                helper.setText(R.id.item_offer_detail_company, item.getBusiness_name());
                helper.setText(R.id.item_offer_detail_title, item.getBusiness_name());
                helper.addOnClickListener(R.id.item_offer_detail_agree);//同意报价
                helper.addOnClickListener(R.id.item_offer_detail_call);//拨打电话

                // The nested list gets a new layout manager and adapter on each bind. Picks
                // survive this because they live in the goods beans.
                RecyclerView one_recyclerView = helper.getView(R.id.item_offer_detail_recyclerView);
                one_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                TextAdapter textAdapter = new TextAdapter(R.layout.item_offer_detail_info, item.getGoods_info());
                one_recyclerView.setAdapter(textAdapter);
                // The status is read once here and captured by the listener. A later change in the
                // activity only takes effect after this card is bound again.
                String is_offer_status = ((OfferDetailActivity) mContext).is_offer_status;
                textAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Status "1" lets the user toggle picks, and "2" only shows a notice that
                        // the offer was already accepted. Any other value ignores the tap.
                        if (is_offer_status.equals("1")) {
                            OfferDetailEntity.OfferListBean.GoodsInfoBean goodsInfo = textAdapter.getItem(position);
                            if (goodsInfo.isCheck()) {
                                goodsInfo.setCheck(false);
                            } else {
                                // Before a pick, every entry with the same goods name is cleared,
                                // the tapped one included, so each name has at most one pick in
                                // this card. For example, with A(quality 1) checked, tapping
                                // A(quality 2) unchecks A(1), checks A(2) and leaves B untouched.
                                List<OfferDetailEntity.OfferListBean.GoodsInfoBean> data = textAdapter.getData();
                                for (OfferDetailEntity.OfferListBean.GoodsInfoBean other : data) {
                                    if (other.getGoods_name().equals(goodsInfo.getGoods_name())) {
                                        other.setCheck(false);
                                    }
                                }
                                goodsInfo.setCheck(true);
                            }
                            // The whole nested list is redrawn because the loop can change rows
                            // other than the tapped one.
                            textAdapter.notifyDataSetChanged();
                        } else if (is_offer_status.equals("2")) {
                            ToastUtils.showShort("您已接受了报价,请不要重复操作");
                        }
                    }
                });
                break;
            case ORDER:
                // This works like the ONE case, except that only the company text is set and the
                // entries go through ImgAdapter.
                GlideUtils.loadImage(mContext, item.getBusiness_pic(), helper.getView(R.id.item_offer_detail_avatar));
                helper.setText(R.id.item_offer_detail_company, item.getBusiness_name());
                helper.addOnClickListener(R.id.item_offer_detail_agree);//同意报价
                helper.addOnClickListener(R.id.item_offer_detail_call);//拨打电话

                RecyclerView order_recyclerView = helper.getView(R.id.item_offer_detail_recyclerView);
                order_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                ImgAdapter imgAdapter = new ImgAdapter(R.layout.item_offer_detail_info2, item.getGoods_info());
                order_recyclerView.setAdapter(imgAdapter);
                String is_offer_status2 = ((OfferDetailActivity) mContext).is_offer_status;
                imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (is_offer_status2.equals("1")) {
                            OfferDetailEntity.OfferListBean.GoodsInfoBean goodsInfo = imgAdapter.getItem(position);
                            if (goodsInfo.isCheck()) {
                                goodsInfo.setCheck(false);
                            } else {
                                List<OfferDetailEntity.OfferListBean.GoodsInfoBean> data = imgAdapter.getData();
                                for (OfferDetailEntity.OfferListBean.GoodsInfoBean other : data) {
                                    if (other.getGoods_name().equals(goodsInfo.getGoods_name())) {
                                        other.setCheck(false);
                                    }
                                }
                                goodsInfo.setCheck(true);
                            }
                            imgAdapter.notifyDataSetChanged();
                        } else if (is_offer_status2.equals("2")) {
                            ToastUtils.showShort("您已接受了报价,请不要重复操作");
                        }
                    }
                });
                break;
        }
    }

    class TextAdapter extends BaseQuickAdapter<OfferDetailEntity.OfferListBean.GoodsInfoBean, BaseViewHolder> {

        public TextAdapter(int layoutResId, @Nullable List<OfferDetailEntity.OfferListBean.GoodsInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfferDetailEntity.OfferListBean.GoodsInfoBean item) {
            helper.setText(R.id.item_offer_detail_info_name, item.getGoods_name());
            helper.setText(R.id.item_offer_detail_info_quality, item.getOffer_quality());
            helper.setText(R.id.item_offer_detail_info_price, item.getMoney());
            // The flag-based icon is set first so that the choice_status test below can override
            // it. Setting it in both branches keeps a recycled row from showing an old icon.
            ImageView img = helper.getView(R.id.item_offer_detail_info_check);
            if (item.isCheck()) {
                img.setImageResource(R.mipmap.user_cert_uncheck);
            } else {
                img.setImageResource(R.mipmap.user_cert_check);
            }

            //choice_status为2时固定显示user_cert_uncheck图标
            if (item.getChoice_status().equals("2")) {
                img.setImageResource(R.mipmap.user_cert_uncheck);
            }
        }
    }


    /**
     * Binds one goods entry as a check icon plus its invoice picture. The icon rules are the same
     * as in TextAdapter.
     */
    class ImgAdapter extends BaseQuickAdapter<OfferDetailEntity.OfferListBean.GoodsInfoBean, BaseViewHolder> {

        public ImgAdapter(int layoutResId, @Nullable List<OfferDetailEntity.OfferListBean.GoodsInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfferDetailEntity.OfferListBean.GoodsInfoBean item) {

            ImageView img = helper.getView(R.id.item_offer_detail_info2_check);
            if (item.isCheck()) {
                img.setImageResource(R.mipmap.user_cert_uncheck);
            } else {
                img.setImageResource(R.mipmap.user_cert_check);
            }

            //choice_status为2时固定显示user_cert_uncheck图标
            if (item.getChoice_status().equals("2")) {
                img.setImageResource(R.mipmap.user_cert_uncheck);
            }

            GlideUtils.loadImage(mContext, item.getInvoice_pic(), helper.getView(R.id.item_offer_detail_info2_img));
        }
    }

}
