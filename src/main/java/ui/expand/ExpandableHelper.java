/*
 * Tracks an expanded flag and a component id hint for one view, and round-trips both through a
 * Bundle. The constructor casts its argument to View, so it must be a View subclass. On restore,
 * an expanded state triggers a call to p on a CoordinatorLayout parent.
 */
package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {

    /**
     * saveState and restoreState share these keys. Renaming them stops previously saved bundles
     * from restoring.
     */
    private static final String STATE_NAME_EXPANDED = "expanded";
    private static final String STATE_NAME_EXPANDED_COMPONENT_ID_HINT = "expandedComponentIdHint";

    @NonNull
    private final View view;

    private boolean expanded = false;

    @IdRes
    private int expandedComponentIdHint = 0;

    /**
     * Throws ClassCastException if expandableView is not a View.
     */
    public ExpandableHelper(ExpandableView expandableView) {
        this.view = (View) expandableView;
    }

    /**
     * Parents other than CoordinatorLayout, including no parent at all, are ignored.
     */
    private void notifyParentLayout() {
        ViewParent parent = this.view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).p(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(@NonNull Bundle bundle) {
        // Missing keys fall back to false and 0, so an empty bundle restores a collapsed state.
        expanded = bundle.getBoolean(STATE_NAME_EXPANDED, false);
        expandedComponentIdHint = bundle.getInt(STATE_NAME_EXPANDED_COMPONENT_ID_HINT, 0);
        if (expanded) {
            notifyParentLayout();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATE_NAME_EXPANDED, expanded);
        bundle.putInt(STATE_NAME_EXPANDED_COMPONENT_ID_HINT, expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(@IdRes int i) {
        this.expandedComponentIdHint = i;
    }
}
