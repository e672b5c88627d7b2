/*
 * Shows a list of games in a RecyclerView that a search text can narrow, with an empty-state view.
 * The host passes the full list through bindDatas and the text through bindQueryText, in either
 * order. Text that arrives before the data is held in mQueryText and applied once the data is
 * bound. The adapter's Filter matches each game's spelling field against the text and swaps the
 * adapter's items for the matches. Tapping a row sends a broadcast that carries the tapped game.
 */
package com.dd373.zuhao.rent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchGameListFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Full, unfiltered list that every filter pass starts from; while it is null, bindQueryText
     * treats the data as not yet bound.
     */
    private List<ZuHaoGameListBean> mDatas;
    /**
     * Lowercased search text, saved only when it arrives before the data so bindDatas can apply
     * it.
     */
    private String mQueryText;
    /**
     * Empty-state view; only a filter pass changes its visibility, so binding data with no query
     * leaves it as the layout set it.
     */
    private LinearLayout mLlEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_game, container, false);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mRecyclerView = view.findViewById(R.id.recy);

        return view;
    }

    /**
     * Needs onCreateView to have run, because it uses mRecyclerView. Each call builds a new
     * adapter from a copy of the given list, so any earlier filter result is dropped.
     */
    public void bindDatas(List<ZuHaoGameListBean> datas) {

        // Must be assigned before the adapter is built, because the adapter's constructor copies
        // mDatas.
        mDatas = datas;

        mAdapter = new SearchAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // 如果有搜索文本就过滤
        if(mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Once data is bound, empty text is ignored and the list keeps its current filter, so an empty
     * string does not bring back the full list.
     */
    public void bindQueryText(String queryText) {

        // 此方法可能比bindDatas先执行，所以做一次判断
        if(mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else if(!TextUtils.isEmpty(queryText)) {
            mAdapter.getFilter().filter(queryText.toLowerCase());
        }
    }

    /**
     * Keeps its own items list, first copied from mDatas, so filtering changes what is shown
     * without altering mDatas.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<ZuHaoGameListBean> items = new ArrayList<>();
        private Context context;
        private Filter mFilter;


        public SearchAdapter(Context context) {
            this.context = context;
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_game,
                    parent, false));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The position is read at tap time, so it points at the row now shown even
                    // after a filter has changed the list.
                    int position = holder.getAdapterPosition();
                    Intent intent = new Intent("broadcast_ren_account_game_list");
                    intent.putExtra("data", (Serializable) items.get(position));
                    // Only receivers that hold this permission get the broadcast.
                    context.sendBroadcast(intent, "com.dd373.zuhao.permission.SEARCH");
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Only the last row shows llBottom. With three items, positions 0 and 1 hide it and
            // position 2 shows it.
            if (items != null && items.size()>0){
                if((items.size()-1) == holder.getAdapterPosition()){
                    holder.llBottom.setVisibility(View.VISIBLE);
                }else{
                    holder.llBottom.setVisibility(View.GONE);
                }
            }else{
                holder.llBottom.setVisibility(View.GONE);
            }
            holder.tvName.setText(items.get(position).getGameName());
            GlideUtils.setImageWithLine(context,holder.ivGame,items.get(position).getGameIcon(),0.5f,5f, R.color.color_plate_border);
        }

        @Override
        public Filter getFilter() {

            // Created on first use and reused for every later filter call.
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<ZuHaoGameListBean> filterList = new ArrayList<>();
                    for(ZuHaoGameListBean recipe : mDatas) {
                        if((recipe.getGameNameSpell().toLowerCase().contains(charSequence.toString().toLowerCase()))) {
                            filterList.add(recipe);
                        }
                    }

                    filterResults.count = filterList.size();
                    filterResults.values = filterList;

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    ArrayList<ZuHaoGameListBean> filteredItemsList = (ArrayList<ZuHaoGameListBean>) filterResults.values;
                    // Assigns a fresh list instead of clearing the old one; publishResults runs on
                    // the main thread, and notifyDataSetChanged then redraws every row.
                    items = new ArrayList<>();
                    items.addAll(filteredItemsList);
                    if(filterResults.count == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }

        class VH extends RecyclerView.ViewHolder {

            private TextView tvName;
            private ImageView ivGame;
            private LinearLayout llBottom;

            public VH(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivGame = itemView.findViewById(R.id.iv_game);
                llBottom = itemView.findViewById(R.id.ll_bottom);
            }
        }

    }

}
