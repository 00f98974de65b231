package res.frame.lib.values;

import cn.net.melrevik.deyu.mobile.R;

/**
 * Resource holder of the frame values module (not in this tree): its styleables are declared in
 * res/values/views.xml and these fields point at the app R. The index fields are constants, so
 * they can be used as switch labels.
 */
public final class FrameResources {

    /**
     * Holder only; it is never instantiated.
     */
    private FrameResources() {
    }

    /**
     * Named like a generated R.styleable, so callers read FrameResources.styleable.X as they would
     * R.styleable.X.
     */
    public static final class styleable {

        private styleable() {
        }

        /** [0] name, [1] icon, [2] redVisibility, [3] ttfBackDrawable, [4] ttfBackRadius, [5] ttfBackShape, [6] ttfColor, [7] ttfLibName */
        public static final int[] PluginFontView = R.styleable.PluginFontView;
        /**
         * These values are indices into the PluginFontView array for TypedArray lookups, not
         * attribute ids.
         */
        public static final int PluginFontView_pfv_name = R.styleable.PluginFontView_pfv_name;
        public static final int PluginFontView_pfv_icon = R.styleable.PluginFontView_pfv_icon;
        public static final int PluginFontView_pfv_redVisibility = R.styleable.PluginFontView_pfv_redVisibility;
        public static final int PluginFontView_pfv_ttfBackDrawable = R.styleable.PluginFontView_pfv_ttfBackDrawable;
        public static final int PluginFontView_pfv_ttfBackRadius = R.styleable.PluginFontView_pfv_ttfBackRadius;
        public static final int PluginFontView_pfv_ttfBackShape = R.styleable.PluginFontView_pfv_ttfBackShape;
        public static final int PluginFontView_pfv_ttfColor = R.styleable.PluginFontView_pfv_ttfColor;
        public static final int PluginFontView_pfv_ttfLibName = R.styleable.PluginFontView_pfv_ttfLibName;

        /** [0] textSize, [1] text, [2] icon, [3] radius, [4] color, [5] ttfLibName */
        public static final int[] CenterItemFontView = R.styleable.CenterItemFontView;
        /**
         * These values are indices into the CenterItemFontView array for TypedArray lookups, not
         * attribute ids.
         */
        public static final int CenterItemFontView_civ_textSize = R.styleable.CenterItemFontView_civ_textSize;
        public static final int CenterItemFontView_civ_text = R.styleable.CenterItemFontView_civ_text;
        public static final int CenterItemFontView_civ_icon = R.styleable.CenterItemFontView_civ_icon;
        public static final int CenterItemFontView_civ_radius = R.styleable.CenterItemFontView_civ_radius;
        public static final int CenterItemFontView_civ_color = R.styleable.CenterItemFontView_civ_color;
        public static final int CenterItemFontView_civ_ttfLibName = R.styleable.CenterItemFontView_civ_ttfLibName;
    }
}
