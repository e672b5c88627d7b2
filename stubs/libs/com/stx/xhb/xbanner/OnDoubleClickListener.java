// Replacement for XBanner's OnDoubleClickListener (com.stx.xhb.xbanner), written from the app's calls.
package com.stx.xhb.xbanner;

import android.view.View;

/**
 * A click listener that passes a click on only when the last one it passed on was more than
 * 1000 ms ago, so a double tap acts once.
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > 1000) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
