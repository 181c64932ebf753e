// Stand-in for the MZBannerView library (com.zhouwei.mzbanner), which is not served: only the members this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pages made by the holders, a row of indicator dots at the bottom, and
 * an auto-play that moves to the next page (after the last, back to the first) every delayedTime
 * ms between start() and pause().
 */
public class MZBannerView<T> extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private int indicatorNormalRes;
    private int indicatorSelectedRes;
    private List<T> datas = new ArrayList<>();
    private int indicatorCount;
    private int delayedTime = 3000;
    private boolean playing;
    private BannerPageClickListener bannerPageClickListener;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing || datas.size() < 2) {
                return;
            }
            // After the last page this stub jumps back to page 0, so the pager scrolls backward
            // across every page. The library's loop mode keeps scrolling forward instead.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        super(context);
        init();
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // This stub uses a plain ViewPager, so pages slide flat. The library's namesake effect,
        // where the side pages show scaled down beside the current one, does not appear here.
        viewPager = new ViewPager(getContext());
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorContainer, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Drawables for an indicator dot: the normal one and the one of the shown page. */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        indicatorNormalRes = normalRes;
        indicatorSelectedRes = selectedRes;
        showIndicator(viewPager.getCurrentItem());
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    /**
     * Shows one page per item of datas. count is the number of real items the indicator shows:
     * page p lights dot p % count, so a list repeated to fill the banner still shows count dots.
     */
    public void setPages(List<T> datas, int count, final MZHolderCreator mzHolderCreator) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.indicatorCount = count;
        indicators.clear();
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MZBannerView.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, MZBannerView.this.datas.get(position));
                view.setOnClickListener(v -> {
                    if (bannerPageClickListener != null) {
                        bannerPageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Starts the auto-play; a second call does not add a second loop. */
    public void start() {
        removeCallbacks(loopRunnable);
        playing = true;
        postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        playing = false;
        removeCallbacks(loopRunnable);
    }

    private void showIndicator(int page) {
        if (indicatorCount <= 0) {
            return;
        }
        int selected = page % indicatorCount;
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == selected ? indicatorSelectedRes : indicatorNormalRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
