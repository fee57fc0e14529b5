// Stand-in for cn.dravefen.qpopuwindow.QPopuWindow (the QPopuWindow library, not served):
// a PopupWindow holding a row of item TextViews, shown above the touch point (below it when there
// is no room above); tapping an item closes it and reports the bound view, the bound position and
// the index of the item tapped.
package cn.dravefen.qpopuwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QPopuWindow {

    public interface OnPopuListItemClickListener {

        void onPopuListItemClick(View anchorView, int anchorViewPosition, int position);
    }

    public final Builder builder;

    private final Context mContext;

    private QPopuWindow(Context context) {
        mContext = context;
        builder = new Builder();
    }

    /**
     * A new popup for the context; each long press builds and shows its own.
     */
    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public class Builder {

        private View mAnchorView;
        private int mAnchorViewPosition;
        private String[] mItems = new String[0];
        private int mPointX;
        private int mPointY;
        private OnPopuListItemClickListener mListener;

        public Builder bindView(View anchorView, int anchorViewPosition) {
            mAnchorView = anchorView;
            mAnchorViewPosition = anchorViewPosition;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            mItems = items;
            return this;
        }

        /**
         * The point on the screen (raw coordinates) the popup is shown at.
         */
        public Builder setPointers(int x, int y) {
            mPointX = x;
            mPointY = y;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(dp(6));
            row.setBackground(background);

            final PopupWindow popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);

            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                TextView item = new TextView(mContext);
                item.setText(mItems[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER);
                item.setPadding(dp(12), dp(8), dp(12), dp(8));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        if (mListener != null) {
                            mListener.onPopuListItemClick(mAnchorView, mAnchorViewPosition, index);
                        }
                    }
                });
                row.addView(item);
            }

            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = row.getMeasuredWidth();
            int height = row.getMeasuredHeight();
            int x = Math.max(0, mPointX - width / 2);
            int y = mPointY - height - dp(8);
            if (y < 0) {
                y = mPointY + dp(8);
            }
            popupWindow.showAtLocation(mAnchorView.getRootView(), Gravity.NO_GRAVITY, x, y);
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
