/*
 * Full-screen pager over a list of LocalMedia images, starting at a given index. getDef puts the
 * index and list into the Intent. initData reads them back, inflates one zoomable image page per
 * item loaded from its path, and selects the start page. The header shows the page as "n/total"
 * and updates it as pages change.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.adapter.PictureGalleryAdapter;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.view.MyViewPage;
import com.dd373.zuhao.view.ZoomImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/***
 *  图片全屏预览
 */
public class PictureGalleryActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    private PictureGalleryAdapter adapter;
    MyViewPage viewPager;
    private List<LocalMedia> list = new ArrayList<>();
    private List<View> listView = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_gallery);

        initView();
        initData();
    }


    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.view_pager);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureGalleryActivity.this.finish();
            }
        });
    }

    private int pos;


    public static void getDef(Context context, int pos, List<LocalMedia> list) {
        Intent intent = new Intent();
        intent.setClass(context, PictureGalleryActivity.class);
        intent.putExtra("pos", pos);
        // The cast requires the caller's list to be an ArrayList; any other List type throws a
        // ClassCastException here.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        context.startActivity(intent);
    }

    public void initData() {
        pos = getIntent().getIntExtra("pos", 0);
        list = this.getIntent().getParcelableArrayListExtra("list");
        // The title is one-based: pos 2 in a list of 5 shows "3/5". An empty list shows "1/0" when
        // pos is 0.
        tvTitle.setText((pos + 1) + "/" + list.size());
        listView = new ArrayList<>();
        // With no images the method returns before any adapter or page listener is attached.
        if (list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.view_picture_gallery, null);
            GlideUtils.setImage(this, (ZoomImageView) linearLayout.findViewById(R.id.iv), list.get(i).getPath());
            listView.add(linearLayout);
        }
        if (listView.size() > 0) {
            adapter = new PictureGalleryAdapter(listView);
            viewPager.setAdapter(adapter);
            // Called after setAdapter, since selecting an item needs the adapter's pages to exist.
            viewPager.setCurrentItem(pos);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so the first page shows "1/total".
                tvTitle.setText((i + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
