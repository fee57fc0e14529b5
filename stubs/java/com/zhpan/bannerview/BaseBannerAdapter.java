// Stand-in for com.zhpan.bannerview.BaseBannerAdapter (BannerViewPager library, not served):
// holds the banner data and says how a page is inflated, held and bound; BannerViewPager hands it
// on to its ViewPager2.
package com.zhpan.bannerview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {

    private final List<T> mList = new ArrayList<>();

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    public List<T> getData() {
        return mList;
    }

    void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }
}
