/*
 * Shows the details of one repair shop chosen by the "id" intent extra: a banner of images, the
 * name, the full address, a description, a list of detail pictures and a row of business-type
 * tags. onCreate binds the views, sets up the picture list, then calls loadDetail, which posts the
 * id to the server. On code 0, initData fills every view from the returned RepairEntity.
 * LOGIN_ERROR shows the single-login dialog, and other codes or network errors show a toast.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.RepairEntity;
import com.calrato.autoline.module.ui.adapter.DetailsImgAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: QXC详情
 */
public class QXCDetailsActivity extends BaseActivity {

    @BindView(R.id.qxc_details_banner)
    BGABanner banner;
    @BindView(R.id.qxc_details_address)
    TextView address;
    @BindView(R.id.qxc_details_avatar)
    ImageView img;
    @BindView(R.id.qxc_details_position)
    TextView position;
    @BindView(R.id.qxc_details_content)
    TextView content;
    @BindView(R.id.qxc_details_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.qxc_details_rv)
    RecyclerView rv;
    private DetailsImgAdapter mAdapter;
    /**
     * Value of the "id" extra, sent as repair_id; it is null if the intent carries no such extra.
     */
    private String repair_id;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxc_details);
        ButterKnife.bind(this);
        repair_id = getIntent().getStringExtra("id");

        // initView runs before loadDetail so the adapter exists by the time initData hands it the
        // picture list.
        initView();

        baseHeader("汽修商详情");
        loadDetail();

    }

    //初始化RV
    private void initView() {
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent; it moves with the rest of the page.
        rv.setNestedScrollingEnabled(false);
        // Starts with null data; the pictures arrive later through setNewData in initData.
        mAdapter = new DetailsImgAdapter(R.layout.item_details_img, null);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);

    }

    private void loadDetail() {
        OkGo.<BaseEntity<RepairEntity>>post(UriConstant.USER_REPAIR_DETAILS)
                .tag(this)
                .params("repair_id", repair_id)
                .execute(new JsonCallback<BaseEntity<RepairEntity>>() {
                    @Override
                    public void onSuccess( Response<BaseEntity<RepairEntity>> response ) {
                        BaseEntity<RepairEntity> data = response.body();
                        // Only code 0 changes what is on screen; other codes leave the views as
                        // laid out.
                        if (data.getCode() == 0) {
                            initData(data.getData());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError( Response<BaseEntity<RepairEntity>> response ) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    private void initData( RepairEntity data ) {
        // bannerTitle gets one empty string per image, so every image has a matching blank title;
        // for example, three image URLs give three empty titles.
        List<String> bannerList = new ArrayList<>();
        List<String> bannerTitle = new ArrayList<>();
        for (int i = 0; i < data.getRepair_detail().getBanner().size(); i++) {
            bannerList.add(data.getRepair_detail().getBanner().get(i));
            bannerTitle.add("");
        }
        // setData is skipped when there are no banner images.
        if (bannerList.size() != 0) {
            banner.setData(bannerList, bannerTitle);
        }
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem( BGABanner banner , View itemView , Object model , int position ) {
                // Each banner model is one of the URL strings from bannerList, loaded into its
                // item view through GlideUtils.
                GlideUtils.loadImage(mContext, (String) model, (ImageView) itemView);
            }
        });
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick( BGABanner banner , View itemView , Object model , int position ) {

            }
        });

        //基本信息
        RepairEntity.RepairDetailBean detail = data.getRepair_detail();
        address.setText(data.getRepair_detail().getU_name());
        // Province, city, area and street address are joined with no separator between them.
        position.setText(detail.getProvince_name() + detail.getCity_name() + detail.getArea_name() + data.getRepair_detail().getAddress());
        content.setText(data.getRepair_detail().getDescribe());

        //详情图
        List<String> describe_pic = data.getRepair_detail().getDescribe_pic();
        if (mAdapter != null) {
            mAdapter.setNewData(describe_pic);
        }

        //营业类别
        List<String> repair_type_name = data.getRepair_detail().getRepair_type_name();
        // Each business-type name becomes one tag view inflated from item_store_details_tg, with
        // the name shown in its item_buy_info_text view.
        flowLayout.setAdapter(new TagAdapter<String>(repair_type_name) {

            @Override
            public View getView( FlowLayout parent , int position , String typeName ) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_details_tg, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(typeName);
                return view;
            }
        });


    }


}
