/*
 * Supplies per-row values to a COUIRecyclerView decoration for a preference list. k and l each
 * measure a horizontal pixel distance between a row's edge and a view taken from the row's
 * preference, and p returns a flag from that preference. Each method maps the child index to an
 * adapter position, looks the preference up through the h_2 adapter, and uses it only when it is a
 * b_2; otherwise it uses the superclass result, or false in p. After release() clears the screen,
 * all three methods take that fallback.
 */
package com.garberex.appcompat.preference;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.h_2;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.COUIRecyclerView.b_2;
import androidx.recyclerview.widget.RecyclerView;

public class PreferenceItemDecoration extends COUIRecyclerView.a_2 {
    private PreferenceScreen preferenceScreen;
    /**
     * Scratch buffers for getLocationInWindow, shared by k and l so no array is allocated per row;
     * their contents are valid only until the next measurement.
     */
    private final int[] childLocation = new int[2];
    private final int[] viewLocation = new int[2];

    public PreferenceItemDecoration(Context context, @NonNull PreferenceScreen preferenceScreen) {
        super(context);
        this.preferenceScreen = preferenceScreen;
    }

    @Override
    public int k(RecyclerView parent, int position) {
        // Set to null by release(), after which the decoration behaves like its superclass.
        if (preferenceScreen == null) {
            return super.k(parent, position);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean isRtl;
        if (adapter instanceof h_2) {
            // position is used as an index among the attached children, then converted to the
            // adapter position that the preference lookup needs.
            View childView = parent.getChildAt(position);
            int childPosition = parent.getChildAdapterPosition(childView);
            Preference preference = ((h_2) adapter).g(childPosition);
            if (preference != null && preference instanceof b_2) {
                isRtl = (childView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                b_2 controller = (b_2) preference;
                View view = controller.c();
                if (view != null) {
                    // Both positions are window coordinates, so their difference is an on-screen
                    // distance whatever the view nesting.
                    childView.getLocationInWindow(childLocation);
                    view.getLocationInWindow(viewLocation);
                    if (isRtl) {
                        // In right-to-left layout the end side is on the left, so the gap runs
                        // from the row's left edge to the view's left edge plus its end padding.
                        int start = viewLocation[0] + view.getPaddingEnd();
                        int end = childLocation[0];
                        return start - end;
                    } else {
                        // Example: a child at x 0 with width 1080 and a view at x 900 with width
                        // 120 and end padding 20 give 1080 - (900 + 120 - 20) = 80.
                        int start = childLocation[0] + childView.getWidth();
                        int end = viewLocation[0] + view.getWidth() - view.getPaddingEnd();
                        return start - end;
                    }
                } else {
                    // Without a view, the preference's b() value is returned instead of a
                    // measurement.
                    return controller.b();
                }
            }
        }
        return super.k(parent, position);
    }

    @Override
    public int l(RecyclerView parent, int position) {
        if (preferenceScreen == null) {
            return super.l(parent, position);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean isRtl;
        if (adapter instanceof h_2) {
            View childView = parent.getChildAt(position);
            int childPosition = parent.getChildAdapterPosition(childView);
            Preference preference = ((h_2) adapter).g(childPosition);
            if (preference != null && preference instanceof b_2) {
                isRtl = (childView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                b_2 controller = (b_2) preference;
                // Same lookup as k, but measured on the start side against i(), using start
                // padding in place of end padding.
                View view = controller.i();
                if (view != null) {
                    childView.getLocationInWindow(childLocation);
                    view.getLocationInWindow(viewLocation);
                    if (isRtl) {
                        int start = childLocation[0] + childView.getWidth();
                        int end = viewLocation[0] + view.getWidth() - view.getPaddingStart();
                        return start - end;
                    } else {
                        // Example: a child at x 0 and a view at x 48 with start padding 16 give 48
                        // + 16 - 0 = 64.
                        int start = viewLocation[0] + view.getPaddingStart();
                        int end = childLocation[0];
                        return start - end;
                    }
                } else {
                    return controller.j();
                }
            }
        }
        return super.l(parent, position);
    }

    @Override
    public boolean p(RecyclerView parent, int position) {
        if (preferenceScreen == null) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof h_2) {
            View childView = parent.getChildAt(position);
            int childPosition = parent.getChildAdapterPosition(childView);
            Preference preference = ((h_2) adapter).g(childPosition);
            if (preference != null && preference instanceof b_2) {
                return ((b_2) preference).a();
            }
        }
        return false;
    }

    /**
     * get the {@link PreferenceScreen} in the decoration
     *
     * @return an instance of {@link PreferenceScreen}
     */
    protected PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    /**
     * The fragment checks getPreferenceScreen() for null to decide whether to build a new
     * decoration.
     */
    public void release() {
        preferenceScreen = null;
    }
}
