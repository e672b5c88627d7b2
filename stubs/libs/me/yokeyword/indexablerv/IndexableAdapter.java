// Replacement for IndexableRecyclerView (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter of an IndexableLayout. setDatas works out each item's pinyin and index letter (A-Z,
 * else "#") off the main thread, sorts the items by letter ("#" last; in compare mode 0 the
 * given order stays within a letter, in any other mode they go by pinyin), puts a title row
 * before each letter, and shows the header sections first. Subclasses make and bind the title
 * and item views; a tap on a row goes to the click listeners.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    IndexableLayout mLayout;
    final List<EntityWrapper<T>> mRows = new ArrayList<>();
    private final List<SimpleHeaderAdapter<T>> mHeaders = new ArrayList<>();
    private List<EntityWrapper<T>> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mOnItemContentClickListener;
    private OnItemTitleClickListener mOnItemTitleClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(final List<T> datas, final IndexCallback<T> callback) {
        final boolean byPinyin = mLayout != null && mLayout.mCompareMode != 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<EntityWrapper<T>> sorted = sort(datas, byPinyin);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mDatas = sorted;
                        refresh();
                        callback.onFinished(sorted);
                    }
                });
            }
        }).start();
    }

    private List<EntityWrapper<T>> sort(List<T> datas, final boolean byPinyin) {
        final List<String> pinyins = new ArrayList<>();
        List<EntityWrapper<T>> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy();
            String pinyin = PinyinUtil.getPingYin(field == null ? "" : field);
            entity.setFieldPinyinIndexBy(pinyin);
            pinyins.add(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            items.add(new EntityWrapper<>(index, index, entity, i));
        }
        Collections.sort(items, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                if (!a.index.equals(b.index)) {
                    return a.index.equals("#") ? 1 : b.index.equals("#") ? -1 : a.index.compareTo(b.index);
                }
                return byPinyin ? pinyins.get(a.originalPosition).compareTo(pinyins.get(b.originalPosition)) : 0;
            }
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        for (EntityWrapper<T> item : items) {
            if (rows.isEmpty() || !rows.get(rows.size() - 1).index.equals(item.index)) {
                rows.add(new EntityWrapper<T>(item.index, item.indexTitle, null, -1));
            }
            rows.add(item);
        }
        return rows;
    }

    void addHeader(SimpleHeaderAdapter<T> header) {
        mHeaders.add(header);
        refresh();
    }

    private void refresh() {
        mRows.clear();
        for (SimpleHeaderAdapter<T> header : mHeaders) {
            mRows.addAll(header.mRows);
        }
        mRows.addAll(mDatas);
        notifyDataSetChanged();
        if (mLayout != null) {
            mLayout.onRowsChanged();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mOnItemContentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mOnItemTitleClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).data == null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType == TYPE_TITLE
                ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                EntityWrapper<T> row = mRows.get(position);
                if (row.data == null) {
                    if (mOnItemTitleClickListener != null) {
                        mOnItemTitleClickListener.onItemClick(v, position, row.indexTitle);
                    }
                } else if (mOnItemContentClickListener != null) {
                    mOnItemContentClickListener.onItemClick(v, row.originalPosition, position, row.data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntityWrapper<T> row = mRows.get(position);
        if (row.data == null) {
            onBindTitleViewHolder(holder, row.indexTitle);
        } else {
            onBindContentViewHolder(holder, row.data);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }
}
