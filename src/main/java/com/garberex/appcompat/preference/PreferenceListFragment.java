/*
 * Shows preferences in a COUIRecyclerView and keeps one PreferenceItemDecoration attached to it.
 * g2 replaces the decoration when a different screen is set, S0 re-attaches it once the view
 * exists, and A0 releases it; S0 detects a released decoration by its null screen and rebuilds it.
 * f opens custom dialog fragments for four preference kinds under one fixed tag and leaves other
 * kinds to the superclass.
 */
package com.garberex.appcompat.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;

public class PreferenceListFragment extends androidx.preference.g_2 {

    private PreferenceItemDecoration itemDecoration;
    private boolean decorationEnabled = true;

    @Override
    public void A0() {
        // The field is kept after release so S0 can tell a released decoration from a missing one.
        if (itemDecoration != null) {
            itemDecoration.release();
        }
        super.A0();
    }

    @Override
    public void S0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.S0(view, savedInstanceState);
        RecyclerView recyclerView = U1();
        if (recyclerView == null) {
            // If there is no RecyclerView, no decoration is set
            return;
        }
        // Removing first keeps the same decoration from being added twice when S0 runs again for a
        // new view.
        if (itemDecoration != null && decorationEnabled) {
            recyclerView.removeItemDecoration(itemDecoration);
            if (itemDecoration.getPreferenceScreen() == null) {
                // A released decoration has no PreferenceScreen, so a new one is created.
                itemDecoration = new PreferenceItemDecoration(v(), V1());
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public RecyclerView a2(LayoutInflater layoutInflater, ViewGroup group,
                               Bundle savedInstanceState) {
        // With attachToRoot false, group only supplies layout parameters; the cast requires the
        // layout's root to be a COUIRecyclerView.
        COUIRecyclerView view = (COUIRecyclerView) layoutInflater
                .inflate(Layouts.preference_recycler_view, group, false);
        // Disable the pointer-down action.
        view.setEnablePointerDownAction(false);
        view.setLayoutManager(Y1());
        util.ViewFeatures.setEnabled(view, false);
        return view;
    }

    /**
     * Empty, so no preferences are built from these arguments here.
     */
    @Override
    public void Z1(Bundle bundle, String s) {
        // Do nothing
    }

    @Override
    public void f(Preference preference) {
        // Returns when D().i0 finds anything under the same tag the new dialog is shown with, so a
        // dialog already present blocks a second one.
        if (D().i0("androidx.preference.PreferenceFragment.DIALOG") != null) {
            return;
        }

        final androidx.preference.f_2 f;
        // The first matching branch wins, so a preference matching several of these types gets the
        // earliest dialog.
        if (preference instanceof COUIActivityDialogPreference) {
            f = ActivityDialogPreferenceFragment.newInstance(preference.y());
        } else if (preference instanceof COUIEditTextPreference) {
            f = EditTextPreferenceDialog.newInstance(preference.y());
        } else if (preference instanceof COUIMultiSelectListPreference) {
            f = MultiSelectListPreferenceDialog.newInstance(preference.y());
        } else if (preference instanceof ListPreference) {
            f = ListPreferenceDialog.newInstance(preference.y());
        } else {
            // Unmatched kinds use the superclass handling and skip the show step below.
            super.f(preference);
            return;
        }
        app.drawable.L1(this, 0);
        f.f2(D(), "androidx.preference.PreferenceFragment.DIALOG");
    }

    @Override
    public void g2(PreferenceScreen preferenceScreen) {
        // If the preference screen hasn't changed, no need to update the preference screen
        if (preferenceScreen == V1()) {
            return;
        }
        super.g2(preferenceScreen);

        // removes the current decoration
        if (itemDecoration != null && U1() != null) {
            U1().removeItemDecoration(itemDecoration);
        }

        // create a new decoration, then setup this new decoration
        itemDecoration = new PreferenceItemDecoration(v(), preferenceScreen);
        if (U1() != null && decorationEnabled) {
            U1().addItemDecoration(itemDecoration);
        }
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.x0(inflater, container, savedInstanceState);
        e2(null);
        f2(0);
        return view;
    }
}
