/*
 * Contract for choosing one candidate app from a list.
 */
package app.selection;

import android.content.Context;

import java.util.List;

import candidate.AppCandidate;

public interface SelectionStrategy {
    AppCandidate select(Context context, List<AppCandidate> apps);
}
