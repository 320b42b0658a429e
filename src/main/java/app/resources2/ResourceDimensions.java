package app.resources2;

import com.oplus.elvivia.R;

// Dimension ids read by meaning.
public final class ResourceDimensions {
    public static final int toolbarPaddingTop = R.dimen.toolbar_padding_top;
    public static final int toolbarHeight = R.dimen.toolbar_height;
    public static final int listHeaderMargin = R.dimen.list_header_margin;
    public static final int listHeaderOffset = R.dimen.list_header_offset;
    public static final int recyclerTopSpacing = R.dimen.recycler_top_spacing;
    public static final int toolbarFadeDistance = R.dimen.toolbar_fade_distance;
    public static final int toolbarMarginHorizontal = R.dimen.toolbar_margin_horizontal;
    public static final int toolbarSlideDistance = R.dimen.toolbar_slide_distance;
    public static final int toolbarSlideOffset = R.dimen.toolbar_slide_offset;
    public static final int tabletHorizontalPadding = R.dimen.tablet_horizontal_padding;
}
