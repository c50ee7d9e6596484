/*
 * Stand-in for BGABanner (the library is not served here): a horizontal pager with one
 * ImageView per model, filled by the adapter, with the page's tip (when not empty) shown at the
 * bottom and taps reported to the item click listener.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in this stub turn only when swiped and no indicator dots are drawn, unlike the BGABanner
 * library, which by default auto-plays its pages in a loop and shows point indicators beside the
 * tip.
 */
public class BGABanner extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView tipView;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    private Adapter adapter;
    private OnItemClickListener onItemClickListener;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface OnItemClickListener<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x66000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setVisibility(View.GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setData(List<? extends Object> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips == null ? new ArrayList<String>() : tips;
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onBannerItemClick(BGABanner.this, v, BGABanner.this.models.get(position), position);
                    }
                }
            });
            views.add(view);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        fillItems();
        showTip(viewPager.getCurrentItem());
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillItems();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    private void fillItems() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            adapter.fillBannerItem(this, views.get(i), models.get(i), i);
        }
    }

    private void showTip(int position) {
        String tip = position < tips.size() ? tips.get(position) : null;
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
