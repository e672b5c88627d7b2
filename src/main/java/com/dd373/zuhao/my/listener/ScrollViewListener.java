package com.dd373.zuhao.my.listener;

import com.dd373.zuhao.my.view.ObservableScrollView;

// 声明接口
public interface ScrollViewListener {
    // 接收 ScrollView x轴，y轴位置

    void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                         int oldx, int oldy);
}
