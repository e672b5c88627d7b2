/*
 * Builds a filtered list of menu entries once, in the constructor, and shows each kept entry as a
 * row with its name and an icon loaded through GlideUtils. The unfiltered list is kept alongside
 * the filtered one so a click can be mapped back to it. The row's entry is looked up with indexOf
 * in the original list. Clicks go through NoDoubleClickListener to the listener set by
 * setOnItemClickListener. The login flag is read only during construction, so a change in login
 * state takes effect only with a new adapter.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.MenuBean;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the usable menu entries. Rows are positions in the filtered lists; a click reports
 * the entry's position in the list passed in.
 */
public class MenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MenuBean> list;
    private MenuHolder menuHolder;
    /**
     * Filtered entries; row positions, getItemCount and binding all index this list, not the
     * original.
     */
    private List<MenuBean> lists = new ArrayList<>();
    private boolean isLogin;
    private int select = 0;

    public MenuAdapter(Context context, List<MenuBean> list,boolean isLogin) {
        this.context = context;
        this.isLogin = isLogin;
        // With a null argument, list stays null and lists stays empty, so there are no rows and no
        // click can reach indexOf.
        if (list != null) {
            this.list = list;
            // Keep only usable entries; the cancellation entry is shown only when logged in
            for (int i = 0; i < list.size(); i++) {
                // Example: original [A usable, cancellation usable, B unusable]. With isLogin
                // false the result is [A]; with isLogin true it is [A, cancellation].
                if (list.get(i).getIsUsable() == 1) {
                    if (list.get(i).getUrl().equals("ddrent://cancellation")){
                        if (isLogin){
                            lists.add(list.get(i));
                        }
                    }else {
                        lists.add(list.get(i));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        menuHolder = (MenuHolder) holder;
        menuHolder.mTvTitle.setText(lists.get(position).getName());
        String icon = lists.get(position).getIcon();
        GlideUtils.setImage(context, menuHolder.mIvIcon, icon);
        menuHolder.mRlAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemListener != null) {
                    try {
                        // Rows index lists, but the listener gets the index in the original list,
                        // found with equals. For example, with original [A, B unusable, C], the
                        // rows are [A, C], and clicking row 1 reports 2. If two original entries
                        // are equal, the first one's index is reported.
                        mOnItemListener.onItemClick(v,list.indexOf(lists.get(position)));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener mOnItemListener) {

        this.mOnItemListener = mOnItemListener;
    }

    /**
     * Click callback; position is the index in the unfiltered list passed to the constructor, not
     * the row number.
     */
    public interface onItemListener {
        void onItemClick(View v, int position) throws InterruptedException;
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private RelativeLayout mRlAll;

        public MenuHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mRlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
        }
    }
}
