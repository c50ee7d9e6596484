/*
 * Home screen showing the current city, a banner, shortcut entries and four lists: promotions,
 * popular businesses, purchase requests and used cars. On the first lazy fetch it restores the
 * saved city, reads the last known position into Constant, and sets up the lists, banner and click
 * targets. It then loads everything with one HOME_INDEX request. Pull-to-refresh and picking a
 * city repeat that request, which fills all four adapters and the banner from one HomeEntity. The
 * saved "city" preference is the shared state: initCity and the picker write it, and loadHomeData
 * reads it.
 */
package com.calrato.autoline.module.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.HomeEntity;
import com.calrato.autoline.module.ui.activity.BuyInfoActivity;
import com.calrato.autoline.module.ui.activity.CategoryActivity;
import com.calrato.autoline.module.ui.activity.GoodsDetailsActivity;
import com.calrato.autoline.module.ui.activity.JuanCategoryActivity;
import com.calrato.autoline.module.ui.activity.SearchActivity;
import com.calrato.autoline.module.ui.activity.SelectCarNumberActivity;
import com.calrato.autoline.module.ui.activity.StoreActivity;
import com.calrato.autoline.module.ui.activity.StoreDetailsActivity;
import com.calrato.autoline.module.ui.activity.UsedCarActivity;
import com.calrato.autoline.module.ui.activity.UsedCarDetailActivity;
import com.calrato.autoline.module.ui.activity.UserCertTipActivity;
import com.calrato.autoline.module.ui.activity.UserRepairListActivity;
import com.calrato.autoline.module.ui.adapter.HomeHotAdapter;
import com.calrato.autoline.module.ui.adapter.HomeInfoAdapter;
import com.calrato.autoline.module.ui.adapter.HomeTimeAdapter;
import com.calrato.autoline.module.ui.adapter.HomeUsedCarAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：城市、搜索、轮播、快捷入口，以及限时特惠、热门商家、求购信息、二手车四个列表
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_city)
    LinearLayout city;
    @BindView(R.id.home_cityTv)
    TextView cityTv;
    @BindView(R.id.home_hot_more)
    TextView hotMore;
    @BindView(R.id.home_search)
    TextView search;
    @BindView(R.id.tv_sale_more)
    TextView saleMore;
    @BindView(R.id.home_headBanner)
    BGABanner banner;
    @BindView(R.id.home_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_time_recyclerView)
    RecyclerView timeRecyclerView;
    @BindView(R.id.home_hot_recyclerView)
    RecyclerView hotRecyclerView;
    @BindView(R.id.home_info_recyclerView)
    RecyclerView infoRecyclerView;
    @BindView(R.id.home_sale_recyclerView)
    RecyclerView saleRecyclerView;
    @BindView(R.id.home_scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.home_head_car)
    LinearLayout headCar;
    @BindView(R.id.home_head_zh)
    LinearLayout headZh;
    @BindView(R.id.home_head_number)
    LinearLayout headNumber;
    @BindView(R.id.home_head_info)
    LinearLayout headInfo;
    @BindView(R.id.home_certLinear)
    LinearLayout certLinear;
    @BindView(R.id.home_head_qxc)
    LinearLayout headQxc;
    @BindView(R.id.home_head_used_car)
    LinearLayout headUsedCar;
    @BindView(R.id.home_head_integral)
    LinearLayout headIntegral;
    @BindView(R.id.home_head_juan)
    LinearLayout headJuan;
    @BindView(R.id.home_gg1)
    ImageView gg1;
    @BindView(R.id.home_gg2)
    ImageView gg2;

    /**
     * Created once in initList and refilled by each successful loadHomeData; they are null until
     * initList runs.
     */
    private HomeTimeAdapter timeAdapter;
    private HomeHotAdapter hotAdapter;
    private HomeInfoAdapter infoAdapter;
    private HomeUsedCarAdapter usedCarAdapter;

    /**
     * Handler bound to the thread that creates the fragment; it is used only to delay hiding the
     * keyboard.
     */
    private Handler handler = new Handler();
    /**
     * Built on the first showCityPicker and reused after that.
     */
    private CityPicker cityPicker;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // 只初始化一次，之后由下拉刷新和选城市重新加载
        if (!isLoad) {
            isLoad = true;

            // Order matters: the city must be saved and the adapters created before loadHomeData
            // runs, because it reads the preference and its callback fills the adapters.
            initCity();
            initLocation();
            initList();
            initBanner();
            initClick();

            // Only refresh is enabled; the load-more callback is empty.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadHomeData();
                }
            });

            loadHomeData();
        }
    }

    /**
     * 当前城市：取保存的 "city"，没有时默认北京市并保存，商城页也读这个值
     */
    private void initCity() {
        String name = SharedPreferencesUtil.getStringValue(mContext, "city");
        // If no city is saved, 北京市 is used and saved, so later loads find a value.
        if (name.isEmpty()) {
            name = "北京市";
            SharedPreferencesUtil.put(mContext, "city", name);
        }
        // Also copied to Constant.city for code that reads the shared value.
        Constant.city = name;
        cityTv.setText(name);
    }

    /**
     * 有定位权限时取最近一次的位置
     */
    private void initLocation() {
        // Returns only when both fine and coarse permission are missing; either one is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // Tries the network provider first and falls back to GPS.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // If no position is found, the previous Constant values stay as they were.
            if (location != null) {
                Constant.latitude = String.valueOf(location.getLatitude());
                Constant.longitude = String.valueOf(location.getLongitude());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void initList() {
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off on each list so that the outer NestedScrollView moves the
        // whole page.
        timeRecyclerView.setNestedScrollingEnabled(false);
        timeAdapter = new HomeTimeAdapter(R.layout.item_home_time, new ArrayList<HomeEntity.PromotionGoodsListBean>());
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // Sends the clicked promotion's getGoods_id as "id" to the goods details screen.
                intent.putExtra("id", timeAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });

        // Vertical list whose rows are laid out inside the page scroll.
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotAdapter = new HomeHotAdapter(R.layout.item_home_hot, new ArrayList<HomeEntity.PopularBusinessListBean>());
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                // Opens the store details screen with getU_id as "id".
                intent.putExtra("id", hotAdapter.getItem(position).getU_id());
                startActivity(intent);
            }
        });

        infoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        infoRecyclerView.setNestedScrollingEnabled(false);
        infoAdapter = new HomeInfoAdapter(R.layout.item_home_info, new ArrayList<HomeEntity.WantBuyListBean>());
        infoRecyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the purchase-request screen whichever row was tapped; the position is not
                // used.
                JumpUtil.jump(mContext, BuyInfoActivity.class);
            }
        });

        saleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        saleRecyclerView.setNestedScrollingEnabled(false);
        usedCarAdapter = new HomeUsedCarAdapter(R.layout.item_home_sale, new ArrayList<HomeEntity.SecondhandCarListBean>());
        saleRecyclerView.setAdapter(usedCarAdapter);
        usedCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, UsedCarDetailActivity.class);
                // Used-car rows pass getSc_id as "id".
                intent.putExtra("id", usedCarAdapter.getItem(position).getSc_id());
                startActivity(intent);
            }
        });
    }

    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Each model is cast to String and the item view to ImageView before going to
                // GlideUtils; any other model type would throw here.
                GlideUtils.loadImage(mContext, (String) model, (ImageView) itemView);
            }
        });
    }

    private void initClick() {
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPicker();
            }
        });
        // Each jumpOnClick entry only opens a screen, with no extras.
        jumpOnClick(search, SearchActivity.class);
        //车型找店
        jumpOnClick(headCar, CarListActivity.class);
        //装具装潢
        jumpOnClick(headZh, CategoryActivity.class);
        //车架号查询
        jumpOnClick(headNumber, SelectCarNumberActivity.class);
        //求购信息
        jumpOnClick(headInfo, BuyInfoActivity.class);
        //用户认证
        jumpOnClick(certLinear, UserCertTipActivity.class);
        //汽修厂
        jumpOnClick(headQxc, UserRepairListActivity.class);
        //二手车
        jumpOnClick(headUsedCar, UsedCarActivity.class);
        // The used-car "more" link opens the same screen as the used-car shortcut.
        jumpOnClick(saleMore, UsedCarActivity.class);
        //领券中心
        jumpOnClick(headJuan, JuanCategoryActivity.class);
        //热门商家更多
        jumpOnClick(hotMore, StoreActivity.class);
    }

    /**
     * cls is final so that the anonymous listener can capture it.
     */
    private void jumpOnClick(View view, final Class<?> cls) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.jump(mContext, cls);
            }
        });
    }

    private void showCityPicker() {
        if (cityPicker == null) {
            // The cast requires mContext to be a FragmentActivity.
            cityPicker = CityPicker.from((FragmentActivity) mContext);
        }
        // The five hot cities are rebuilt each time the picker opens and set again below.
        final List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        // Passes null as the located city; onLocate below supplies one when the picker asks.
        cityPicker.enableAnimation(false)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A pick updates the label, Constant.city, Constant.cityCode and the saved
                        // preference before reloading, because loadHomeData reads the preference,
                        // not Constant.city.
                        cityTv.setText(data.getName());
                        Constant.city = data.getName();
                        Constant.cityCode = data.getCode();
                        SharedPreferencesUtil.put(mContext, "city", data.getName());
                        loadHomeData();
                        // The keyboard is hidden after both a pick and a cancel.
                        hideImeLater();
                    }

                    @Override
                    public void onCancel() {
                        hideImeLater();
                    }

                    @Override
                    public void onLocate() {
                        // Answers a locate request after one second with a fixed city and a
                        // SUCCESS state; the device position is not used here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cityPicker.locateComplete(new LocatedCity("北京", "北京", "101010100"), LocateState.SUCCESS);
                            }
                        }, 1000);
                    }
                }).show();
    }

    /**
     * Hides the keyboard 300 ms later from the activity's decor view; mContext must be an
     * Activity, or the cast throws.
     */
    private void hideImeLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImeUtils.hideIme(((Activity) mContext).getWindow().getDecorView());
            }
        }, 300);
    }

    /**
     * 首页数据，按当前城市
     */
    private void loadHomeData() {
        // The saved name is sent without 市, so 北京市 becomes 北京; replace removes every 市 in the
        // name, not only a trailing one.
        String cityName = SharedPreferencesUtil.getStringValue(mContext, "city");
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        // Tagged with this fragment, which is the key OkGo uses when requests are cancelled by
        // tag.
        OkGo.<BaseEntity<HomeEntity>>post(UriConstant.HOME_INDEX)
                .tag(this)
                .params("city_name", cityName)
                .execute(new JsonCallback<BaseEntity<HomeEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<HomeEntity>> response) {
                        BaseEntity<HomeEntity> data = response.body();
                        // The refresh indicator stops before the code check, so it ends for every
                        // reply code.
                        refreshLayout.finishRefresh();
                        // Code 0 is treated as success.
                        if (data.getCode() == 0) {
                            HomeEntity home = data.getData();
                            // A null or empty banner list leaves the previous banner in place,
                            // while the four lists are always replaced with whatever the reply
                            // holds.
                            if (home.getBannerList() != null && !home.getBannerList().isEmpty()) {
                                banner.setData(home.getBannerList(), null);
                            }
                            timeAdapter.setNewData(home.getPromotionGoodsList());
                            hotAdapter.setNewData(home.getPopularBusinessList());
                            infoAdapter.setNewData(home.getWantBuyList());
                            usedCarAdapter.setNewData(home.getSecondhandCarList());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<HomeEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // finishRefresh(false) ends the pull-to-refresh as failed.
                        refreshLayout.finishRefresh(false);
                    }
                });
    }
}
