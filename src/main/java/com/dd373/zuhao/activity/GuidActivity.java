/*
 * Shows a three-page first-run guide in a ViewPager, each page inflated from the banner layout
 * with one guide image. Only the last page shows the enter button. Pressing it records that the
 * first run is done, clears the stored refresh token, starts MainActivity and finishes this
 * screen, so Back does not return to the guide.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends BaseActivity {
    /**
     * Guide image resource ids in page order; their count sets the number of pages.
     */
    private List<Integer> pageList = new ArrayList<>();
    /**
     * Inflated pages in the same order as pageList, handed to the pager adapter.
     */
    private List<View> viewPages = new ArrayList<>();
    private HomePagePagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);

        initView();
        initPageAdapter();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initPageAdapter() {
        pageList.add(R.mipmap.ic_guid_01);
        pageList.add(R.mipmap.ic_guid_02);
        pageList.add(R.mipmap.ic_guid_03);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < pageList.size(); i++) {
            View view = inflater.inflate(R.layout.homepage_banner, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(pageList.get(i));
            TextView tvIn = (TextView) view.findViewById(R.id.tv_in);
            // With three images, only index 2 shows the enter button; earlier pages hide it with
            // GONE.
            if (i == pageList.size() - 1) {
                tvIn.setVisibility(View.VISIBLE);
            } else {
                tvIn.setVisibility(View.GONE);
            }
            // Every page gets the listener, but only the last page's button is visible to receive
            // taps.
            tvIn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jumpIntoLogin();
                }
            });
            viewPages.add(view);
        }

        adapter = new HomePagePagerAdapter(viewPages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    private void jumpIntoLogin() {
        // The first-run flag is stored as false and the refresh token as an empty string before
        // leaving the guide.
        SharePrefrensUtils.put(context, "is_frist_in", false);
        SharePrefrensUtils.put(context, "refresh_token", "");
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack after MainActivity starts.
        finish();
    }

    /**
     * All three callbacks are empty, so changing pages triggers nothing beyond the pager's own
     * scrolling.
     */
    public class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
