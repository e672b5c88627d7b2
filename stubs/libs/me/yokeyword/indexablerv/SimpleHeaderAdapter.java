// Replacement for IndexableRecyclerView (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

/**
 * A section put before the indexed ones (e.g. hot items): its title and items, shown with the
 * given adapter's title and item views, under its own index.
 */
public class SimpleHeaderAdapter<T extends IndexableEntity> {

    final IndexableAdapter<T> mAdapter;
    final List<EntityWrapper<T>> mRows = new ArrayList<>();

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        mAdapter = adapter;
        mRows.add(new EntityWrapper<T>(index, indexTitle, null, -1));
        for (int i = 0; i < datas.size(); i++) {
            mRows.add(new EntityWrapper<T>(index, indexTitle, datas.get(i), i));
        }
    }
}
