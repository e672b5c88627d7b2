/*
 * Callback pair reporting a clicked or long-pressed view together with its integer position.
 */
package com.dd373.zuhao.Interface;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view , int position);
}
