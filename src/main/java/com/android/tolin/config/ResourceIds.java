/*
 * Copies resource ids from com.android.tolin.frame.core.R into static constants, sorted into
 * nested holders for animations, view ids, layouts, strings, a style, styleable attributes and
 * drawables. Each field reads its R entry when its nested class is initialised, so a constant here
 * always equals the R field it names. The class has no behaviour of its own: a resource reaches
 * callers through this holder only after a field pointing at the matching R entry is added.
 */
package com.android.tolin.config;

import com.android.tolin.frame.core.R;

/**
 * Resource ids of the frame library (com.android.tolin.frame.core.R), gathered in one place so
 * framework and widget code names them through one holder. aapt gives final ids, so these are
 * compile-time constants usable in switch statements.
 */
public final class ResourceIds {
    /**
     * Private so the class serves only as a namespace for the nested holders.
     */
    private ResourceIds() {
    }

    /** Fragment transition animations. */
    public static final class Anim {
        /**
         * Values are R.anim ids, ints that the animation APIs resolve, not Animation objects.
         */
        public static final int anim_fragment_add_default_in = R.anim.anim_fragment_add_default_in;
        public static final int anim_fragment_pop_push_right_out = R.anim.anim_fragment_pop_push_right_out;
        /**
         * Reads the same R field as AnimRes.anim_push_right_in, so the two constants are always
         * equal and either can be used.
         */
        public static final int anim_push_right_in = R.anim.anim_push_right_in;
    }

    /** View and window animations. */
    public static final class AnimRes {
        /**
         * Also R.anim ids; Anim and AnimRes differ only in grouping.
         */
        public static final int anim_push_bottom_in = R.anim.anim_push_bottom_in;
        public static final int anim_push_left_out = R.anim.anim_push_left_out;
        public static final int anim_push_right_in = R.anim.anim_push_right_in;
        public static final int anim_push_top_out = R.anim.anim_push_top_out;
        /**
         * If a resource behind any field here is renamed or removed, compilation fails on this
         * line, which shows every user of it through one place.
         */
        public static final int anim_view_pull_refresh_header_rotation_down = R.anim.anim_view_pull_refresh_header_rotation_down;
        public static final int anim_view_pull_refresh_header_rotation_up = R.anim.anim_view_pull_refresh_header_rotation_up;
        public static final int anim_view_pull_refresh_header_succeed_alpha = R.anim.anim_view_pull_refresh_header_succeed_alpha;
        public static final int anim_view_push_loadmore_footer_succeed_alpha = R.anim.anim_view_push_loadmore_footer_succeed_alpha;
    }

    /** View ids. */
    public static final class Id {
        /**
         * R.id values for findViewById; an id finds a view only in a hierarchy whose layout
         * declares it.
         */
        public static final int etSearchText = R.id.etSearchText;
        public static final int ivLoadSuccess = R.id.ivLoadSuccess;
        public static final int ivOver = R.id.ivOver;
        /**
         * The field name must match the R field exactly, spelling included; renaming it here does
         * not rename the resource.
         */
        public static final int ivRefreshArror = R.id.ivRefreshArror;
        public static final int ivRefreshSuccess = R.id.ivRefreshSuccess;
        public static final int progressbar = R.id.progressbar;
        public static final int tolin_frame_toolbar = R.id.tolin_frame_toolbar;
        public static final int tolin_item_slide_group_left_view = R.id.tolin_item_slide_group_left_view;
        public static final int tolin_item_slide_group_right_view = R.id.tolin_item_slide_group_right_view;
        public static final int tolin_lr_slide_group_content_group = R.id.tolin_lr_slide_group_content_group;
        public static final int tolin_lr_slide_group_left_group = R.id.tolin_lr_slide_group_left_group;
        public static final int tolin_lr_slide_group_right_group = R.id.tolin_lr_slide_group_right_group;
        public static final int tvClear = R.id.tvClear;
        public static final int tvFooterHint = R.id.tvFooterHint;
        public static final int tvHeaderHint = R.id.tvHeaderHint;
        public static final int tvSearchIcon = R.id.tvSearchIcon;
        public static final int wb_coms = R.id.wb_coms;
    }

    /** Layouts. */
    public static final class Layout {
        /**
         * R.layout ids, passed to LayoutInflater.inflate or setContentView; they are ints, not
         * inflated views.
         */
        public static final int item_tolin_default_pull_header = R.layout.item_tolin_default_pull_header;
        public static final int item_tolin_default_push_footer = R.layout.item_tolin_default_push_footer;
        public static final int tolin_frame_layout_tolin_font_search_view = R.layout.tolin_frame_layout_tolin_font_search_view;
    }

    /** Strings of the font search view (icon-font glyphs and hint). */
    public static final class StringRes {
        /**
         * R.string ids; the text comes from Context.getString or TextView.setText(int), so the
         * device locale picks the translation through the resource system.
         */
        public static final int tolin_lib_cancel1 = R.string.tolin_lib_cancel1;
        public static final int tolin_lib_search_icon = R.string.tolin_lib_search_icon;
        public static final int tolin_lib_search_text = R.string.tolin_lib_search_text;
    }

    /** Texts of the pull-to-refresh header and load-more footer. */
    public static final class StringRes2 {
        /**
         * The numbers in these names belong to the resource names; the holder adds no order or
         * meaning to them.
         */
        public static final int item_tolin_header_pull_refresh_tv_lasttimes = R.string.item_tolin_header_pull_refresh_tv_lasttimes;
        public static final int item_tolin_header_pull_refresh_tv_text1 = R.string.item_tolin_header_pull_refresh_tv_text1;
        public static final int item_tolin_header_pull_refresh_tv_text2 = R.string.item_tolin_header_pull_refresh_tv_text2;
        public static final int item_tolin_header_pull_refresh_tv_text3 = R.string.item_tolin_header_pull_refresh_tv_text3;
        public static final int item_tolin_header_pull_refresh_tv_text4 = R.string.item_tolin_header_pull_refresh_tv_text4;
        public static final int item_tolin_header_push_loadmore_tv_text1 = R.string.item_tolin_header_push_loadmore_tv_text1;
        public static final int item_tolin_header_push_loadmore_tv_text2 = R.string.item_tolin_header_push_loadmore_tv_text2;
        public static final int item_tolin_header_push_loadmore_tv_text3 = R.string.item_tolin_header_push_loadmore_tv_text3;
        public static final int item_tolin_header_push_loadmore_tv_text4 = R.string.item_tolin_header_push_loadmore_tv_text4;
        public static final int item_tolin_header_push_loadmore_tv_text5 = R.string.item_tolin_header_push_loadmore_tv_text5;
    }

    /** Styles. */
    public static final class StyleIds {
        /**
         * An R.style id, an int reference that the API it is handed to resolves against the theme.
         */
        public static final int dialogFragmentAnim = R.style.dialogFragmentAnim;
    }

    /** Custom view attributes. */
    public static final class Styleable {
        /**
         * Each int[] is the attribute list to pass to obtainStyledAttributes, and the int fields
         * after it are indices into the TypedArray that call returns, not attribute ids; for
         * example getDimensionPixelSize(Styleable.RationRelativeLayout_max_height, 0) reads the
         * value at that index, and the TypedArray is recycled once read.
         */
        public static final int[] RationRelativeLayout = R.styleable.RationRelativeLayout;
        public static final int RationRelativeLayout_max_height = R.styleable.RationRelativeLayout_max_height;
        public static final int RationRelativeLayout_max_height_ratio = R.styleable.RationRelativeLayout_max_height_ratio;
        /**
         * The array is the same object R holds, not a copy, so writing into it would change it for
         * every reader.
         */
        public static final int[] TolinFontCheckBox = R.styleable.TolinFontCheckBox;
        public static final int TolinFontCheckBox_cb_font_text = R.styleable.TolinFontCheckBox_cb_font_text;
        public static final int TolinFontCheckBox_cb_font_ttf = R.styleable.TolinFontCheckBox_cb_font_ttf;
        public static final int TolinFontCheckBox_font_text_check_false = R.styleable.TolinFontCheckBox_font_text_check_false;
        public static final int TolinFontCheckBox_font_text_check_true = R.styleable.TolinFontCheckBox_font_text_check_true;
        /**
         * Index constants belong to the array they follow: an index of TolinFontCheckBox used on a
         * TypedArray from TolinFontSearchView reads a different attribute.
         */
        public static final int[] TolinFontSearchView = R.styleable.TolinFontSearchView;
        public static final int TolinFontSearchView_clearIcon = R.styleable.TolinFontSearchView_clearIcon;
        public static final int TolinFontSearchView_clearIconColor = R.styleable.TolinFontSearchView_clearIconColor;
        public static final int TolinFontSearchView_hint = R.styleable.TolinFontSearchView_hint;
        public static final int TolinFontSearchView_searchIcon = R.styleable.TolinFontSearchView_searchIcon;
        public static final int TolinFontSearchView_searchIconColor = R.styleable.TolinFontSearchView_searchIconColor;
        public static final int TolinFontSearchView_textColor = R.styleable.TolinFontSearchView_textColor;
        public static final int TolinFontSearchView_textColorHint = R.styleable.TolinFontSearchView_textColorHint;
        public static final int TolinFontSearchView_textCursorDrawable = R.styleable.TolinFontSearchView_textCursorDrawable;
        public static final int[] TolinFontTextView = R.styleable.TolinFontTextView;
        public static final int TolinFontTextView_font_text = R.styleable.TolinFontTextView_font_text;
        public static final int TolinFontTextView_font_ttf = R.styleable.TolinFontTextView_font_ttf;
        /**
         * As with the other groups, the index fields keep the exact order R assigns, so reading
         * them through this holder gives the same values as reading R directly.
         */
        public static final int[] TolinLRSlideGroup = R.styleable.TolinLRSlideGroup;
        public static final int TolinLRSlideGroup_drag_ratio_f = R.styleable.TolinLRSlideGroup_drag_ratio_f;
        public static final int TolinLRSlideGroup_rebound = R.styleable.TolinLRSlideGroup_rebound;
        public static final int TolinLRSlideGroup_scroll_x_ratio_i = R.styleable.TolinLRSlideGroup_scroll_x_ratio_i;
        public static final int TolinLRSlideGroup_smooth_scroll_times_i = R.styleable.TolinLRSlideGroup_smooth_scroll_times_i;
        public static final int[] TolinPullSlideView = R.styleable.TolinPullSlideView;
        public static final int TolinPullSlideView_enable_footer = R.styleable.TolinPullSlideView_enable_footer;
        public static final int TolinPullSlideView_enable_header = R.styleable.TolinPullSlideView_enable_header;
        public static final int TolinPullSlideView_rebound_footer = R.styleable.TolinPullSlideView_rebound_footer;
        public static final int TolinPullSlideView_rebound_header = R.styleable.TolinPullSlideView_rebound_header;
    }

    /** Drawables of the progress bars. */
    public static final class drawable {
        /**
         * R.drawable ids; each lookup through Resources builds a drawable from shared constant
         * state, so one id can serve several views.
         */
        public static final int lib_tolin_rotate_progressbar_charsan_1 = R.drawable.lib_tolin_rotate_progressbar_charsan_1;
        public static final int lib_tolin_rotate_progressbar_circle_1 = R.drawable.lib_tolin_rotate_progressbar_circle_1;
        public static final int res_frame_load_circle1 = R.drawable.res_frame_load_circle1;
        public static final int res_frame_load_juhua1 = R.drawable.res_frame_load_juhua1;
    }
}
