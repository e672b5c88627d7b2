package com.dd373.zuhao.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dd373.zuhao.hall.view.AutoMeasureHeightGridView;

/**
 * GridView that shows all its rows inside a scrolling parent; the measuring is
 * AutoMeasureHeightGridView's.
 */
public class MyGridView extends AutoMeasureHeightGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
