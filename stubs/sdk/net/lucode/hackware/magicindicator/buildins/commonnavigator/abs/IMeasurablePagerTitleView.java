/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, com.github.hackware1993:MagicIndicator); the library is not served by any registry. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that reports where its text sits, in its parent's coordinates (for wrap-content indicators). */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
