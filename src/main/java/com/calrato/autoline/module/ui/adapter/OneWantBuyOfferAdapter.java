/*
 * Shows each wanted goods item with its name and a nested list of offer lines, each with an
 * editable amount. Every amount typed is written straight back into that line's bean, so the data
 * list holds what the user entered.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.WantBuyOfferInfoEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OneWantBuyOfferAdapter
        extends BaseQuickAdapter<WantBuyOfferInfoEntity.WantBuyGoodsListBean, BaseViewHolder> {
    public OneWantBuyOfferAdapter(int layoutResId, @Nullable List<WantBuyOfferInfoEntity.WantBuyGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WantBuyOfferInfoEntity.WantBuyGoodsListBean item) {
        helper.setText(R.id.item_one_want_buy_offer_name, item.getName());

        RecyclerView recyclerView = helper.getView(R.id.item_one_want_buy_offer_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is built over the item's own offer list on each bind, so the fields
        // are filled from the beans, not from earlier view state.
        MyAdapter myAdapter = new MyAdapter(R.layout.item_one_want_buy_offer_item, item.getWant_buy_offer_info());
        recyclerView.setAdapter(myAdapter);
    }

    class MyAdapter extends BaseQuickAdapter<WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean item) {
            helper.setText(R.id.item_one_want_buy_offer_item_name, item.getWant_buy_offer_type());

            MyClearEditText editText = helper.getView(R.id.item_one_want_buy_offer_item_edit);
            // A reused field drops the watcher of the entry it showed before and shows this
            // entry's amount.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // The old watcher must already be removed here. Otherwise filling the field would
            // write this line's amount into the bean of the line the field showed before.
            editText.setText(item.getWant_buy_offer_amount());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit is stored as text in the bean, including a cleared field, which
                    // stores an empty string.
                    item.setWant_buy_offer_amount(editable.toString());
                }
            };
            // The new watcher is attached only after setText, so filling the field does not call
            // the setter.
            editText.addTextChangedListener(watcher);
            // The watcher is kept in the tag so that the next bind of this field can find and
            // remove it.
            editText.setTag(watcher);

        }
    }
}
