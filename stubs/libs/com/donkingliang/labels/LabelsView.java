// Replacement for LabelsView (com.donkingliang.labels), written from the app's calls.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of items as labels (rounded tags) that fill a row and wrap to the next. Tapping
 * a label reports its text view, item and position.
 */
public class LabelsView extends ViewGroup {

    private final float mDensity;
    private OnLabelClickListener mOnLabelClickListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public <T> void setLabels(final List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            // Text size, colours, padding, background and the 10 dp gaps between labels are fixed
            // in this stub, while the real LabelsView takes them from its XML attributes.
            label.setTextSize(13);
            label.setTextColor(0xFF666666);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF5F5F5);
            background.setCornerRadius(dp(14));
            label.setBackground(background);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLabelClickListener != null) {
                        mOnLabelClickListener.onLabelClick((TextView) v, labels.get(position), position);
                    }
                }
            });
            addView(label);
        }
    }

    /**
     * NONE, the only type asked for, keeps labels from being selected by a tap.
     */
    public void setSelectType(SelectType selectType) {
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    private int dp(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + dp(10);
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + dp(10);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + dp(10);
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + dp(10);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public enum SelectType {
        NONE
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
