// Stand-in for com.zhpan.bannerview.BannerViewPager (BannerViewPager library, not served):
// a FrameLayout holding an androidx ViewPager2 that shows a BaseBannerAdapter's pages, a row of
// slider indicators, and auto-play that turns the pages at the interval while the given lifecycle
// is started and the view is attached.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {

    private final ViewPager2 mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final PageAdapter mPageAdapter = new PageAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, VH> mBannerAdapter;

    private boolean mAutoPlay;
    private int mInterval = 3000;
    private boolean mLifecycleStarted = true;
    private boolean mAttached;
    private boolean mDragging;

    private int mSliderGap;
    private int mSliderNormalWidth;
    private int mSliderCheckedWidth;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mPageAdapter.getItemCount();
            if (count > 1) {
                // Past the last page this jumps back to page 0, and a user cannot swipe on from
                // the last page to the first, because the ViewPager2 gets exactly the data's item
                // count; the library loops endlessly by default (setCanLoop).
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Back to the first page without sliding across all the others.
                mViewPager.setCurrentItem(next, next != 0);
            }
            schedule();
        }
    };

    private final LifecycleEventObserver mLifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                mLifecycleStarted = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                mLifecycleStarted = false;
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mLifecycleStarted = false;
                source.getLifecycle().removeObserver(this);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSliderGap = dp(4);
        mSliderNormalWidth = dp(6);
        mSliderCheckedWidth = dp(6);

        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The user's drag holds auto-play; it starts counting again once the pages settle.
                mDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
                if (state != ViewPager2.SCROLL_STATE_SETTLING) {
                    schedule();
                }
            }
        });

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicatorLayout, indicatorParams);
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        schedule();
        return this;
    }

    /**
     * Accepted and ignored: ViewPager2 slides at its own speed.
     */
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        return this;
    }

    /**
     * Auto-play runs only while this lifecycle is started.
     */
    public BannerViewPager<T, VH> setLifecycleRegistry(Lifecycle lifecycle) {
        mLifecycleStarted = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        lifecycle.addObserver(mLifecycleObserver);
        return this;
    }

    /**
     * Accepted: this banner draws one kind of indicator, rounded sliders with the current one
     * drawn at the checked width.
     */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        mSliderGap = gap;
        buildIndicator();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mSliderNormalWidth = normalWidth;
        mSliderCheckedWidth = checkedWidth;
        buildIndicator();
        return this;
    }

    public BannerViewPager<T, VH> setOrientation(int orientation) {
        mViewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        schedule();
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        mBannerAdapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /**
     * Hands the adapter to the ViewPager2 and shows what it holds.
     */
    public void create() {
        if (mBannerAdapter == null) {
            throw new IllegalStateException("setAdapter must be called before create");
        }
        mViewPager.setAdapter(mPageAdapter);
        buildIndicator();
        schedule();
    }

    /**
     * Replaces the pages with the list and starts again from the first page.
     */
    public void refreshData(List<T> list) {
        if (mBannerAdapter == null) {
            throw new IllegalStateException("setAdapter must be called before refreshData");
        }
        mBannerAdapter.setData(list);
        mPageAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        buildIndicator();
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        schedule();
        super.onDetachedFromWindow();
    }

    private void schedule() {
        mHandler.removeCallbacks(mAdvance);
        if (mAutoPlay && mAttached && mLifecycleStarted && !mDragging && mPageAdapter.getItemCount() > 1) {
            mHandler.postDelayed(mAdvance, mInterval);
        }
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        int count = mPageAdapter.getItemCount();
        mIndicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            View slider = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSliderNormalWidth, mSliderNormalWidth);
            if (i > 0) {
                params.leftMargin = mSliderGap;
            }
            mIndicatorLayout.addView(slider, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            View slider = mIndicatorLayout.getChildAt(i);
            boolean checked = i == current;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(mSliderNormalWidth / 2f);
            // The slider colours are fixed here, white for the current slider and half-transparent
            // white for the others, whereas the library lets them be set with
            // setIndicatorSliderColor.
            shape.setColor(checked ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            slider.setBackground(shape);
            ViewGroup.LayoutParams params = slider.getLayoutParams();
            params.width = checked ? mSliderCheckedWidth : mSliderNormalWidth;
            slider.setLayoutParams(params);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageAdapter extends RecyclerView.Adapter<VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(mBannerAdapter.getLayoutId(viewType), parent, false);
            return mBannerAdapter.createViewHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            List<T> data = mBannerAdapter.getData();
            mBannerAdapter.onBind(holder, data.get(position), position, data.size());
        }

        @Override
        public int getItemCount() {
            return mBannerAdapter == null ? 0 : mBannerAdapter.getData().size();
        }
    }
}
