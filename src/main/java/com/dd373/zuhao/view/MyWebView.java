package com.dd373.zuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each draw, so a page can be adjusted (e.g. by injected script) once its
 * content shows.
 */
public class MyWebView extends WebView {

    private OnDrawListener onDrawListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawListener != null) {
            onDrawListener.onDrawCallBack();
        }
    }

    public interface OnDrawListener {
        void onDrawCallBack();
    }
}
