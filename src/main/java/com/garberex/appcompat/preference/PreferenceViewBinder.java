package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.l_2;

import com.garberex.appcompat.imageview.COUIRoundImageView;

import res.Dimens;
import res.Ids;

/**
 * Static helpers that bind views inside a preference holder; any view the holder does not contain
 * is skipped.
 */
public class PreferenceViewBinder {

    /**
     * Update summary text and color.
     */
    public static void bindSummary(l_2 holder, CharSequence summaryText, int industryColor) {
        TextView summary = (TextView) holder.a(Ids.extra_summary);
        if (summary != null) {
            // Null and empty text both hide the summary rather than leaving an empty line.
            if (!TextUtils.isEmpty(summaryText)) {
                summary.setText(summaryText);
                summary.setVisibility(View.VISIBLE);
                // 0 keeps the current color, so this method cannot set a fully transparent color.
                if (industryColor != 0) {
                    summary.setTextColor(industryColor);
                }
            } else {
                summary.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Update icon, title and summary
     */
    public static void bindIconAndText(l_2 holder, Drawable icon, CharSequence title, CharSequence summary) {
        bindPreferenceItem(holder, icon, title, summary, 0);
    }

    /**
     * Update icon, title, summary and summary color
     */
    public static void bindPreferenceItem(l_2 holder, Drawable icon, CharSequence title, CharSequence summary, int industryColor) {
        ImageView iconView = (ImageView) holder.a(Ids.item_icon);
        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        View largeIcon = holder.a(android.R.id.icon);
        View divider = holder.a(Ids.icon_sibling);
        // The divider follows android.R.id.icon, not the item_icon set above; with no large icon
        // it is hidden.
        if (divider != null) {
            if (largeIcon != null) {
                divider.setVisibility(largeIcon.getVisibility());
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        TextView titleView = (TextView) holder.a(Ids.item_title);
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        bindSummary(holder, summary, industryColor);
    }

    /**
     * Bind the round image style to the icon view of a preference.
     *
     * @param holder      holder of the preference
     * @param context     the context of preference.
     * @param radius      the corner radius of the image; 14 derives it from the drawable height
     * @param hasBorder   to enable border color
     * @param type        the circle draw type
     * @param isSquare    is to enable square
     */
    public static void bindRoundIcon(l_2 holder, Context context, int radius,
                                     boolean hasBorder, int type, boolean isSquare) {
        View largeIcon = holder.a(android.R.id.icon);
        // Any other view type under android.R.id.icon is left untouched.
        if (largeIcon != null && largeIcon instanceof COUIRoundImageView) {
            // Square mode ignores radius and forces a zero corner radius.
            if (isSquare) {
                ((COUIRoundImageView) largeIcon).setHasBorder(hasBorder);
                ((COUIRoundImageView) largeIcon).setBorderRectRadius(0);
                ((COUIRoundImageView) largeIcon).setType(type);
            } else {
                final Drawable largeIconDrawable = ((COUIRoundImageView) largeIcon).getDrawable();
                // 14 acts as a sentinel only when a drawable is present; without one, 14 is
                // applied as a literal radius.
                if (largeIconDrawable != null && radius == 14) {
                    // Height / 6, then clamped to the min and max dimens: a 120 px drawable gives
                    // 20 before clamping.
                    radius = largeIconDrawable.getIntrinsicHeight() / 6;
                    if (radius < context.getResources().getDimensionPixelOffset(Dimens.round_icon_min_radius)) {
                        radius = context.getResources().getDimensionPixelOffset(Dimens.round_icon_min_radius);
                    } else if (radius > context.getResources().getDimensionPixelOffset(Dimens.round_icon_max_radius)) {
                        radius = context.getResources().getDimensionPixelOffset(Dimens.round_icon_max_radius);
                    }
                }
                ((COUIRoundImageView) largeIcon).setHasBorder(hasBorder);
                ((COUIRoundImageView) largeIcon).setBorderRectRadius(radius);
                ((COUIRoundImageView) largeIcon).setType(type);
            }
        }
    }

    /**
     * Make links in the summary clickable.
     *
     * @param context           context of this preference
     * @param holder            holder of specified Preference
     */
    public static void enableSummaryLinks(final Context context, l_2 holder) {
        final TextView summaryView = (TextView) holder.a(android.R.id.summary);
        if (summaryView != null) {
            // A transparent highlight means a tapped link shows no selection background.
            summaryView.setHighlightColor(
                    context.getResources().getColor(android.R.color.transparent));
            summaryView.setMovementMethod(LinkMovementMethod.getInstance());
            summaryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    int start = summaryView.getSelectionStart();
                    int end = summaryView.getSelectionEnd();
                    float x = event.getX();
                    float y = event.getY();
                    int touchedChar = summaryView.getOffsetForPosition(x, y);
                    // start == end means there is no selection span; a touch exactly on start or
                    // end counts as outside it.
                    boolean isLinkOrNoText = (start == end) || (touchedChar <= start) || (touchedChar >= end);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Such touches leave the summary unpressed; the others mark the whole
                            // summary pressed.
                            if (isLinkOrNoText) {
                                return false;
                            }
                            summaryView.setPressed(true);
                            summaryView.invalidate();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            summaryView.setPressed(false);
                            // After release the redraw is delayed by 70 ms rather than run at
                            // once.
                            summaryView.postInvalidateDelayed(70);
                            break;
                    }
                    // Always false, so the TextView still receives the event and
                    // LinkMovementMethod handles link clicks.
                    return false;
                }
            });
        }
    }

    /**
     * Update the SummaryTextColor
     *
     * @param holder  holder of the preference
     * @param colors the color which will be set to the text
     */
    public static void setSummaryColor(l_2 holder, ColorStateList colors) {
        // Targets android.R.id.summary, a different view from the Ids.extra_summary used by
        // bindSummary.
        TextView summary = (TextView) holder.a(android.R.id.summary);
        // A null color list leaves the current color in place.
        if (summary != null && colors != null) {
            summary.setTextColor(colors);
        }
    }

    /**
     * Update the TitleTextColor
     *
     * @param context the context
     * @param holder  holder of the preference
     * @param colors  the color which will be set to the text
     */
    public static void setTitleColor(Context context, l_2 holder,
                                     ColorStateList colors) {
        View tv = holder.a(android.R.id.title);
        // Assumes the title view is a TextView; any other view type fails the cast.
        if (tv != null && colors != null) {
            ((TextView) tv).setTextColor(colors);
        }
    }
}
