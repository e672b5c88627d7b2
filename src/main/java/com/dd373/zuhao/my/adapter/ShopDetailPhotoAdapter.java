/*
 * Pages for a ViewPager showing shop photos, with every page view built once in the constructor
 * and kept in `mViewList`. `instantiateItem` attaches the prebuilt view for a position and returns
 * it as the page key, and `destroyItem` detaches it again. Because pages are built up front,
 * changes to the list after construction do not change the pages. Taps pass the photo index and
 * its page view to an optional listener.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd373.zuhao.R;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailPhotoAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;

    /**
     * One view per list entry, in list order; `getCount` uses its size, so the page count is fixed
     * at construction.
     */
    private List<View> mViewList = new ArrayList<>();

    public ShopDetailPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

        for (int i = 0; i < list.size(); i++) {
            final int finalIndex = i;
            // Inflated with no parent; the view is attached to the pager later, in
            // `instantiateItem`.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
            ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            //赋值
            if(list.get(i).contains("http")){
                Glide.with(context).load(list.get(i)).into(iv_photo);
            }else{
                Glide.with(context).load("https:"+list.get(i)).into(iv_photo);
            }
            GlideUtils.setImage(context,iv_photo,list.get(i));

            // `finalIndex` fixes this page's index for the click. The listener is read when the
            // tap happens, so a listener set after construction still applies.
            iv_photo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View clickedView) {
                    if (mOnItemListener != null) {
                        try {
                            mOnItemListener.onItemClick(finalIndex, view);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mViewList.add(view);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check works because `instantiateItem` returns the page view itself as the key.
        return view==o;
    }

    /**
     * 点击
     */
    public interface onItemListener {
        void onItemClick(int position, View view) throws InterruptedException;
    }

    private ShopDetailPhotoAdapter.onItemListener mOnItemListener;

    public void setOnItemClickListener(ShopDetailPhotoAdapter.onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for the position; the key object passed in is that same view.
        container.removeView(mViewList.get(position));
    }
}
