// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark of the selected tab of a CommonNavigator; it must be a View, laid over the titles.
 */
public interface IPagerIndicator {
    /**
     * The selected tab and its title's left and right edge.
     */
    void onPageSelected(int index, int left, int right);
}
