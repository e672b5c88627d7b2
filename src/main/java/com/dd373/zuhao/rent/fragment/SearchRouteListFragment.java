/*
 * Lists hall entries in a RecyclerView that a search text can narrow, in the same way as the game
 * search list. Data comes through bindDatas and text through bindQueryText, in either order, and
 * text that arrives first is held until the data is bound. Filtering matches each entry's spelling
 * field against the text and replaces the adapter's items with the matches. Tapping a row posts an
 * EventBus message built from routeType as it stands at that moment and the tapped entry.
 */
package com.dd373.zuhao.rent.fragment;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventSearchMessage;
import com.dd373.zuhao.hall.bean.HallSelectBean;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchRouteListFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private List<HallSelectBean> mDatas;
    private String mQueryText;
    private LinearLayout mLlEmpty;
    /**
     * Passed unchanged into each tap message; it is 0 until setRouteType is called.
     */
    private int routeType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_route, container, false);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mRecyclerView = view.findViewById(R.id.recy);

        return view;
    }

    /**
     * Requires onCreateView to have run first. The new adapter copies this list, so it must be
     * assigned before the adapter is created.
     */
    public void bindDatas(List<HallSelectBean> datas) {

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
     * Before data is bound, the text is only stored. After that, empty text leaves the current
     * filtered list unchanged.
     */
    public void bindQueryText(String queryText) {

        // 此方法可能比bindDatas先执行，所以做一次判断
        if(mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else if(!TextUtils.isEmpty(queryText)) {
            mAdapter.getFilter().filter(queryText.toLowerCase());
        }
    }
   public void setRouteType(int routeType){
        this.routeType = routeType;
   }
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<HallSelectBean> items = new ArrayList<>();
        private Context context;
        private Filter mFilter;


        /**
         * Copies mDatas into the adapter's own list, so the clear() in publishResults empties only
         * this copy.
         */
        public SearchAdapter(Context context) {
            this.context = context;
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder =  new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_route,
                    parent, false));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    int position = holder.getAdapterPosition();
                    // Reads routeType at tap time, so a setRouteType call made after the list was
                    // built still applies.
                    EventSearchMessage eventSearchMessage = new EventSearchMessage(routeType,items.get(position));
                    EventBus.getDefault().post(eventSearchMessage);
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
            if (items != null && items.size()>0){
                // Only the last row shows llBottom; with five items, only position 4 shows it.
                if((items.size()-1) == position){
                    holder.llBottom.setVisibility(View.VISIBLE);
                }else{
                    holder.llBottom.setVisibility(View.GONE);
                }
            }else{
                holder.llBottom.setVisibility(View.GONE);
            }
            holder.tvName.setText(items.get(position).getName());
        }

        @Override
        public Filter getFilter() {

            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<HallSelectBean> filterList = new ArrayList<>();
                    for(HallSelectBean recipe : mDatas) {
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
                    ArrayList<HallSelectBean> filteredItemsList = (ArrayList<HallSelectBean>) filterResults.values;
                    // Clears and refills the adapter's copy while mDatas stays whole, so a later,
                    // wider query can find entries that this pass dropped.
                    items.clear();
                    items.addAll(filteredItemsList);
                    // INVISIBLE rather than GONE, so the empty view keeps its space while results
                    // are shown.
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

            private LinearLayout llBottom;
            private TextView tvName;

            public VH(View itemView) {
                super(itemView);
                llBottom = itemView.findViewById(R.id.ll_bottom);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

    }
}
