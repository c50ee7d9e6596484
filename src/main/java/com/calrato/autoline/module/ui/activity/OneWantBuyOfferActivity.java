/*
 * Shows the goods of one want-buy request, taken from the "id" extra, and submits the adapter's
 * items as a single-item offer. loadOfferInfo fetches the goods list as raw JSON, builds the goods
 * beans by hand and hands them to the adapter. The commit button serializes the adapter's current
 * data list with Gson, and commitSingleOffer posts it with want_buy_id. The cancel button and the
 * header's left button both leave through JumpUtil.overiderAnimsition, while a successful commit
 * hides the keyboard and finishes.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WantBuyOfferInfoEntity;
import com.calrato.autoline.module.ui.adapter.OneWantBuyOfferAdapter;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneWantBuyOfferActivity extends BaseActivity {
    @BindView(R.id.one_want_buy_offer_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.one_want_buy_offer_cancel)
    StateButton cancel;
    @BindView(R.id.one_want_buy_offer_commit)
    StateButton commit;
    private OneWantBuyOfferAdapter mAdapter;
    /**
     * Value of the "id" extra; sent with both the load request and the commit request.
     */
    private String want_buy_id;
    /**
     * Created in initView and used by the commit button to turn the adapter data into the
     * offer_info JSON.
     */
    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_want_buy_offer);
        ButterKnife.bind(this);
        want_buy_id = getIntent().getStringExtra("id");
        baseHeader("单件报价");
        // Replaces the header's left-button action: hides the soft keyboard from the decor view
        // first, then leaves through JumpUtil.
        header.topMenuLeft.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(getWindow().getDecorView());
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; only loadOfferInfo fills it, after a response with code 0 is fully parsed.
        mAdapter = new OneWantBuyOfferAdapter(R.layout.item_one_want_buy_offer,new ArrayList<WantBuyOfferInfoEntity.WantBuyGoodsListBean>());
        recyclerView.setAdapter(mAdapter);
        gson = new Gson();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.overiderAnimsition((Activity)mContext);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serializes whatever the adapter's items hold at tap time as a JSON array of
                // goods beans. An empty list still posts "[]".
                List<WantBuyOfferInfoEntity.WantBuyGoodsListBean> data = mAdapter.getData();
                String offerInfo = gson.toJson(data);
                LogUtil.LogD("OneWantBuyOfferActivity", "gson:"+offerInfo);
                commitSingleOffer(offerInfo);
            }
        });
        loadOfferInfo();
    }

    /**
     * Posts the JSON offer and want_buy_id. Code 0 shows the message, hides the keyboard and
     * finishes. LOGIN_ERROR opens the single-login dialog, and any other code shows the message
     * and keeps the screen open so the user can commit again.
     */
    private void commitSingleOffer(String offer_info) {
        OkGo.<BaseEntity>post(UriConstant.SINGLE_OFFER)
                .tag(this)
                .params("offer_info", offer_info)
                .params("want_buy_id", want_buy_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0){
                            ToastUtils.showShort(body.getMsg());
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }
                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // Request failure shows ERROR_BUTTON; the entered data stays in the
                        // adapter.
                        ToastUtils.showShort(UriConstant.ERROR_BUTTON);

                    }
                });
    }

    /**
     * Reads the response with a StringCallback and parses it with org.json. For each goods entry
     * only p_wb_id, name, buy_num and the type and amount of every want_buy_offer_info entry are
     * copied into new beans. Example: data.want_buy_goods_list holding one entry with two
     * offer-info objects gives one goods bean holding two offer-info beans.
     */
    private void loadOfferInfo() {
        OkGo.<String>post(UriConstant.BUY_OFFER_INFO)
                .tag(this)
                .params("want_buy_id",want_buy_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        try {
                            JSONObject object = new JSONObject(body);
                            ArrayList<WantBuyOfferInfoEntity.WantBuyGoodsListBean> wantBuyGoodsListBeans = new ArrayList<>();
                            // getInt throws JSONException when "code" is missing or not numeric;
                            // the catch below then leaves the adapter unchanged.
                            int code = object.getInt("code");
                            // Non-zero codes leave the adapter as it is, with no message shown.
                            if (code == 0){
                                JSONObject data = object.getJSONObject("data");
                                JSONArray want_buy_goods_obj = data.getJSONArray("want_buy_goods_list");
                                for(int i = 0;i<want_buy_goods_obj.length();i++){
                                    WantBuyOfferInfoEntity.WantBuyGoodsListBean wantBuyGoodsListBean = new WantBuyOfferInfoEntity.WantBuyGoodsListBean();
                                    JSONObject jsonObject = (JSONObject)want_buy_goods_obj.get(i);
                                    String p_wb_id = jsonObject.getString("p_wb_id");
                                    String name = jsonObject.getString("name");
                                    String buy_num = jsonObject.getString("buy_num");
                                    // A goods entry without a "want_buy_offer_info" array throws
                                    // JSONException, which aborts parsing of the whole list.
                                    JSONArray want_buy_offer_info = jsonObject.getJSONArray("want_buy_offer_info");
                                    ArrayList<WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean> wantBuyOfferInfoBeans = new ArrayList<>();
                                    for(int j= 0;j<want_buy_offer_info.length();j++){
                                        WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean bean = new WantBuyOfferInfoEntity.WantBuyGoodsListBean.WantBuyOfferInfoBean();
                                        JSONObject obj = (JSONObject)want_buy_offer_info.get(j);
                                        String want_buy_offer_type = obj.getString("want_buy_offer_type");
                                        String want_buy_offer_amount = obj.getString("want_buy_offer_amount");
                                        bean.setWant_buy_offer_type(want_buy_offer_type);
                                        bean.setWant_buy_offer_amount(want_buy_offer_amount);
                                        wantBuyOfferInfoBeans.add(bean);
                                    }
                                    wantBuyGoodsListBean.setP_wb_id(p_wb_id);
                                    wantBuyGoodsListBean.setName(name);
                                    wantBuyGoodsListBean.setBuy_num(buy_num);
                                    wantBuyGoodsListBean.setWant_buy_offer_info(wantBuyOfferInfoBeans);
                                    wantBuyGoodsListBeans.add(wantBuyGoodsListBean);
                                }
                                    // The adapter is replaced only after every entry has parsed,
                                    // so a failure partway through never shows a partial list.
                                    mAdapter.setNewData(wantBuyGoodsListBeans);

                            }


                        } catch (JSONException e) {
                            // Parse failures are only printed to the log; the user sees no
                            // message.
                            e.printStackTrace();
                        }



                    }
                });
        // Typed callback for the same data; it is not attached to any request.
        JsonCallback<BaseEntity<WantBuyOfferInfoEntity>> wantBuyOfferInfoEntityJsonCallback = new JsonCallback<BaseEntity<WantBuyOfferInfoEntity>>() {


            @Override
            public void onSuccess(Response<BaseEntity<WantBuyOfferInfoEntity>> response) {
                BaseEntity<WantBuyOfferInfoEntity> da = response.body();
                if (da.getCode() == 0) {
                    if (da.getData().getWantBuyGoodsList()!=null&&da.getData().getWantBuyGoodsList().size()!=0){
                        ToastUtils.showShort(gson.toJson(da));
                        mAdapter.setNewData(da.getData().getWantBuyGoodsList());
                    }else {
                        ToastUtils.showShort("集合为空"+gson.toJson(da));
                    }
                }else if (da.getCode() == UriConstant.LOGIN_ERROR){
                    SingleLoginUtils.showDialog(mContext);
                }else {
                    ToastUtils.showShort(da.getMsg());
                }

            }

            @Override
            public void onError(Response<BaseEntity<WantBuyOfferInfoEntity>> response) {
                super.onError(response);
                ToastUtils.showShort(UriConstant.ERROR_BUTTON);

            }
        };

    }
}
