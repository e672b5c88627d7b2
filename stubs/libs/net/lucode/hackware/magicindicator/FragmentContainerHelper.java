// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects a tab on the attached indicators where no ViewPager drives them (e.g. tabs that switch
 * fragments).
 */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int index) {
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            magicIndicator.onPageSelected(index);
        }
    }
}
