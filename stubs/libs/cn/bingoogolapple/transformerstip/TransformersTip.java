// Replacement for TransformersTip (cn.bingoogolapple.transformerstip), written from the app's calls.
package cn.bingoogolapple.transformerstip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A tip popup anchored to a view: the given layout on a white panel (edged in the shadow colour)
 * with an arrow pointing at the anchor. Subclasses fill the layout in initView. Gravity bits:
 * CENTER (1 << 7) centres the tip (or the arrow) on the anchor horizontally, else it starts at
 * the anchor's left edge; BELOW (1 << 4) puts the tip under the anchor, else above it.
 */
public abstract class TransformersTip {

    private static final int CENTER = 1 << 7;
    private static final int BELOW = 1 << 4;

    private final View mAnchor;
    private final View mContentView;
    private final float mDensity;
    private int mShadowColor = Color.GRAY;
    private int mArrowGravity = CENTER;
    private int mArrowHeightDp = 6;
    private int mShadowSizeDp = 1;
    private int mTipGravity = CENTER | BELOW;
    private int mTipOffsetXDp;
    private boolean mBackgroundDimEnabled;
    private boolean mDismissOnTouchOutside = true;

    public TransformersTip(View anchor, int layoutRes) {
        mAnchor = anchor;
        mDensity = anchor.getResources().getDisplayMetrics().density;
        mContentView = LayoutInflater.from(anchor.getContext()).inflate(layoutRes, null);
        initView(mContentView);
    }

    protected abstract void initView(View contentView);

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    public void setArrowGravity(int arrowGravity) {
        mArrowGravity = arrowGravity;
    }

    public void setArrowHeightDp(int arrowHeightDp) {
        mArrowHeightDp = arrowHeightDp;
    }

    public void setShadowSizeDp(int shadowSizeDp) {
        mShadowSizeDp = shadowSizeDp;
    }

    public void setTipGravity(int tipGravity) {
        mTipGravity = tipGravity;
    }

    public void setTipOffsetXDp(int tipOffsetXDp) {
        mTipOffsetXDp = tipOffsetXDp;
    }

    public void setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        mBackgroundDimEnabled = backgroundDimEnabled;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        mDismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void show() {
        Context context = mAnchor.getContext();
        final boolean below = (mTipGravity & BELOW) != 0;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke((int) (mShadowSizeDp * mDensity), mShadowColor);
        mContentView.setBackground(background);
        View arrow = new View(context) {
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                float half = getHeight();
                float centre = (mArrowGravity & CENTER) != 0 ? getWidth() / 2f : half + 16 * mDensity;
                Path path = new Path();
                path.moveTo(centre - half, below ? getHeight() : 0);
                path.lineTo(centre, below ? 0 : getHeight());
                path.lineTo(centre + half, below ? getHeight() : 0);
                path.close();
                mPaint.setColor(mShadowColor);
                canvas.drawPath(path, mPaint);
            }
        };
        int arrowHeight = (int) (mArrowHeightDp * mDensity);
        panel.addView(below ? arrow : mContentView);
        panel.addView(below ? mContentView : arrow);
        arrow.getLayoutParams().height = arrowHeight;
        arrow.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        PopupWindow popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(mDismissOnTouchOutside);
        popup.setFocusable(mDismissOnTouchOutside);
        panel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        mAnchor.getLocationInWindow(location);
        int x = location[0] + (int) (mTipOffsetXDp * mDensity);
        if ((mTipGravity & CENTER) != 0) {
            x += (mAnchor.getWidth() - panel.getMeasuredWidth()) / 2;
        }
        int y = below ? location[1] + mAnchor.getHeight() : location[1] - panel.getMeasuredHeight();
        popup.showAtLocation(mAnchor, Gravity.NO_GRAVITY, x, y);
        if (mBackgroundDimEnabled) {
            View root = panel.getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
    }
}
