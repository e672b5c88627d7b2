/*
 * Subclasses supply a page count and the View for each position.
 */
package com.dd373.zuhao.banner;

import android.view.View;

public abstract class BannerAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView);
}
