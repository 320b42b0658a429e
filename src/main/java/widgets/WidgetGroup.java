/*
 * Keeps a growable, ordered list of constraint widgets inside a widget: add appends, clear empties
 * the list, and copy rebuilds it from another group through a map from originals to their copies.
 * count tells how many leading slots of widgets are in use.
 */
package widgets;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.d_2;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetCollection {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int count = 0;

    @Override
    public void add(ConstraintWidget widget) {
        // Null and the group itself are ignored; a widget added twice is stored twice.
        if (widget != this && widget != null) {
            // count is raised first, so the new widget goes at index count - 1. With 4 slots full,
            // a fifth add makes count 5, the array doubles to 8 and the widget lands at index 4.
            ++this.count;
            ConstraintWidget[] cw = this.widgets;
            // grow the backing array when it is full
            if (this.count > cw.length) {
                this.widgets = Arrays.copyOf(cw, cw.length * 2);
            }

            ConstraintWidget[] cw1 = this.widgets;
            int which = this.count;
            cw1[which - 1] = widget;
        }
    }

    @Override
    public void addToSolver(d_2 system) {
    }

    @Override
    public void clear() {
        this.count = 0;
        // Nulls every slot so cleared widgets are no longer held, while the grown capacity is
        // kept.
        Arrays.fill(this.widgets, null);
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        // src must be a WidgetGroup, or the cast throws ClassCastException.
        WidgetGroup aSrc = (WidgetGroup) src;
        this.count = 0;
        int i = 0;

        for (int n = aSrc.count; i < n; ++i) {
            // A widget missing from map yields null, which add skips, so the copy can hold fewer
            // widgets than the source.
            this.add(map.get(aSrc.widgets[i]));
        }

    }
}
