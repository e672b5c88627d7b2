// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator; it must be a View. The navigator tells it when its tab
 * becomes the selected one and when it stops being so.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
