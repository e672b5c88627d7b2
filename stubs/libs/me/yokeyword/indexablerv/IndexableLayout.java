// Replacement for IndexableRecyclerView (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of an IndexableAdapter's rows with a side bar of the section indexes at the right.
 * Touching an index scrolls the list to its section; with setOverlayStyle_Center the touched
 * index also shows large in the middle.
 */
public class IndexableLayout extends FrameLayout {

    int mCompareMode;
    private final RecyclerView mRecyclerView;
    private final TextView mOverlay;
    private final IndexBar mIndexBar;
    private boolean mShowOverlay;
    private IndexableAdapter<?> mAdapter;
    private final List<String> mIndexes = new ArrayList<>();
    private final List<Integer> mPositions = new ArrayList<>();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Only the rows are shown here; the library's layout also keeps the current section's
        // title pinned at the top of the list while it scrolls.
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(30);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams((int) (70 * density), (int) (70 * density), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 0: items keep their given order within a letter; other values sort them by pinyin.
     */
    public void setCompareMode(int compareMode) {
        mCompareMode = compareMode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        adapter.mLayout = this;
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        onRowsChanged();
    }

    public void setOverlayStyle_Center() {
        mShowOverlay = true;
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> header) {
        header.mAdapter.addHeader(header);
    }

    /**
     * Reads the section indexes and their rows from the adapter, for the side bar.
     */
    void onRowsChanged() {
        mIndexes.clear();
        mPositions.clear();
        for (int i = 0; i < mAdapter.mRows.size(); i++) {
            if (mAdapter.mRows.get(i).data == null) {
                mIndexes.add(mAdapter.mRows.get(i).index);
                mPositions.add(i);
            }
        }
        mIndexBar.invalidate();
    }

    private class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            // Every index is drawn in this one colour; the library's bar also marks the index
            // under the finger in a separate focus colour.
            mPaint.setColor(0xFF666666);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        }

        private float rowHeight() {
            return Math.min(getHeight() / (float) Math.max(mIndexes.size(), 1), mPaint.getTextSize() * 1.6f);
        }

        private float top() {
            return (getHeight() - rowHeight() * mIndexes.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
            for (int i = 0; i < mIndexes.size(); i++) {
                canvas.drawText(mIndexes.get(i), getWidth() / 2f, top() + rowHeight() * (i + 0.5f) + baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mOverlay.setVisibility(GONE);
                return true;
            }
            int i = Math.max(0, Math.min(mIndexes.size() - 1, (int) ((event.getY() - top()) / rowHeight())));
            mOverlay.setText(mIndexes.get(i));
            mOverlay.setVisibility(mShowOverlay ? VISIBLE : GONE);
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mPositions.get(i), 0);
            } else {
                mRecyclerView.scrollToPosition(mPositions.get(i));
            }
            return true;
        }
    }
}
