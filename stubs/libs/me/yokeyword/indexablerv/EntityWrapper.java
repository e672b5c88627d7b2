// Replacement for IndexableRecyclerView (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

/**
 * One row of an IndexableLayout: a section title (data null) or an item of the section with the
 * given index.
 */
public class EntityWrapper<T> {
    final String index;
    final String indexTitle;
    final T data;
    final int originalPosition;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
    }
}
