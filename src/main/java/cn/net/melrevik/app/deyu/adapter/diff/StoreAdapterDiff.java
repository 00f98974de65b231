/*
 * Compares two CommodityMo lists for DiffUtil. Rows are paired by item key, and then four string
 * fields plus the address of the first image are checked. All comparisons go through the
 * null-tolerant same helper.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.CommodityMo;

import java.util.List;

/**
 * Store items: rows are matched by item key and are the same when name, description, prices and
 * first image are.
 */
public class StoreAdapterDiff extends BaseDiffCallback<CommodityMo> {

    public StoreAdapterDiff(List<CommodityMo> oldList, List<CommodityMo> newList) {
        // The base class treats a null list as empty, so the position lookups below only run on
        // real lists.
        setList(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two items that both have a null key are paired as the same item.
        return same(oldList.get(oldItemPosition).getItemKey(), newList.get(newItemPosition).getItemKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CommodityMo o = oldList.get(oldItemPosition);
        CommodityMo n = newList.get(newItemPosition);
        // Only the first image is compared, so a change to a later image alone does not rebind the
        // row.
        return same(o.getItemName(), n.getItemName())
                && same(o.getItemDescr(), n.getItemDescr())
                && same(o.getPrice(), n.getPrice())
                && same(o.getPostPrice(), n.getPostPrice())
                && same(firstImage(o), firstImage(n));
    }

    private static String firstImage(CommodityMo mo) {
        // Gives null when the image list is null or empty, or its first entry is null; all three
        // cases then compare equal to each other.
        return mo.getImgUrls() == null || mo.getImgUrls().isEmpty() || mo.getImgUrls().get(0) == null
                ? null : mo.getImgUrls().get(0).getUrl();
    }

    private static boolean same(String a, String b) {
        // Null matches only null; otherwise String.equals decides.
        return a == null ? b == null : a.equals(b);
    }
}
