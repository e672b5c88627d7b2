/*
 * Search results list over the game list, filtered by each game's name spell. The host passes the
 * full list with bindDatas and the query with bindQueryText, in either order; a query that arrives
 * first is stored and applied once the data is bound. Tapping a row saves a name/id history entry,
 * posts EventMessage(1, id), calls finishFindPwdActivity, sets the click position to 1 and
 * finishes the activity.
 */
package com.dd373.zuhao.home.gameList.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSearchListFragment extends Fragment {
    private List<ZuHaoGameListBean> mDatas;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private String mQueryText;
    private LinearLayout mLlEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_game, container, false);
        mLlEmpty = rootView.findViewById(R.id.ll_empty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recy);
        return rootView;
    }

    /**
     * Needs onCreateView to have run, because it uses mRecyclerView. mDatas must be assigned
     * before the adapter is built, because the adapter constructor copies it.
     */
    public void bindDatas(List<ZuHaoGameListBean> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // 如果bindDatas之前,调用了bindQueryText,那么这里应该处理下查询
        if (mQueryText != null) {
            // Applies a query that bindQueryText stored while no data was bound yet.
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before data is bound, the query is only stored in lowercase. After that, an empty query is
     * ignored, so the list keeps its last filter; for example, after "wz" then "", the "wz"
     * results stay.
     */
    public void bindQueryText(String query) {
        // bindQueryText可能在bindDatas之前调用,所以这里加了这个判断
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(query)) {
                mAdapter.getFilter().filter(query.toLowerCase());
            }
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        private Context context;
        /**
         * items holds the rows currently shown, while mDatas stays the full source every filter
         * pass reads from.
         */
        private List<ZuHaoGameListBean> items = new ArrayList<>();
        private Filter mFilter;

        class VH extends RecyclerView.ViewHolder {
            private TextView tvName;
            private ImageView ivGame;
            private LinearLayout llBottom;

            public VH(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                ivGame = (ImageView) itemView.findViewById(R.id.iv_game);
                llBottom = itemView.findViewById(R.id.ll_bottom);
            }
        }

        public SearchAdapter(Context context) {
            this.context = context;
            items.clear();
            // Starts out showing every game until a filter result replaces it.
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_game, parent, false));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The position is read at click time, so it matches the current filtered items
                    // rather than the position the row was created for.
                    final int pos = holder.getAdapterPosition();
                    JSONObject historyObject = new JSONObject();
                    try {
                        historyObject.put("name",items.get(pos).getGameName());
                        historyObject.put("id",items.get(pos).getID());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saves the tapped game's name and id as a history entry, keyed by
                    // UserBean.getMain().
                    JsonUtils.saveHistory(context, 10, UserBean.getMain(), historyObject);
                    EventMessage eventMessage = new EventMessage(1, items.get(pos).getID());
                    EventBus.getDefault().post(eventMessage);
                    AppManager.getAppManager().finishFindPwdActivity();
                    UserBean.setClickPos(1);
                    getActivity().finish();
                }
            });

            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(SearchAdapter.VH holder, int position) {
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvName.setText(items.get(position).getGameName());
            String gameIcon = items.get(position).getGameIcon();
            GlideUtils.setImageWithLine(context, holder.ivGame, gameIcon, 0.5f, 5, R.color.color_plate_border);

            // The bottom view is shown only on the last row.
            if (items.size() > 0 && position == items.size() - 1) {
                holder.llBottom.setVisibility(View.VISIBLE);
            } else {
                holder.llBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public Filter getFilter() {
            // The filter is created on first request and reused for later queries.
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<ZuHaoGameListBean> filterList = new ArrayList<>();
                    for (ZuHaoGameListBean source : mDatas) {
                        // Matches when the lowercased name spell contains the lowercased query;
                        // for example, query "WZ" matches a spell of "wzry".
                        if (source.getGameNameSpell().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterList.add(source);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;

                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown rows with the filtered list and then refreshes the whole
                    // list.
                    ArrayList<ZuHaoGameListBean> filterList = (ArrayList<ZuHaoGameListBean>) results.values;
                    items.clear();
                    items.addAll(filterList);

                    // No matches shows the empty view. Otherwise the empty view is set to
                    // INVISIBLE rather than GONE, so it keeps its layout space.
                    if (results.count == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.INVISIBLE);
                    }

                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }
    }
}
