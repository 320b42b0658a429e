/*
 * Shows a preference's entries as a single-choice list in a dialog that has its own toolbar and
 * app bar. Z1 builds that dialog: it sets window and system-bar flags, inflates the layout and
 * places a status-bar-high spacer at the top of the app bar. It then pads the list with a header
 * once the app bar is measured and fills the list from the preference. Tapping a row records its
 * index, passes BUTTON_POSITIVE to onClick and dismisses the dialog. k2, given a positive result
 * and a non-negative index, stores the matching entry of Y0 through b1 if l accepts it.
 */
package com.garberex.appcompat.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.preference.c_2;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityDialogPreferenceFragment extends c_2 {

    /**
     * Set in Z1 so the toolbar's navigation listener can dismiss the dialog it belongs to.
     */
    private androidx.appcompat.app.g_2 dialog;
    /**
     * Written in Z1 from the preference and on each row tap. getView reads it to mark the checked
     * row, and k2 skips saving when it is negative.
     */
    private int selectedIndex;

    /**
     * A null from g2 casts to null, while an object of any other type throws ClassCastException.
     */
    private COUIActivityDialogPreference getPreference() {
        return (COUIActivityDialogPreference) g2();
    }

    /**
     * Returns -1 when the framework dimension is not found (the identifier is 0) or when reading
     * its size throws. Otherwise it returns the height in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A height of -1 from a failed lookup is the same number as MATCH_PARENT.
     */
    private View createStatusBarView(Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        ImageView statusBarView = new ImageView(context);
        statusBarView.setScaleType(ImageView.ScaleType.FIT_XY);
        statusBarView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight));
        return statusBarView;
    }

    /**
     * Puts the preference key under "key" in a one-entry Bundle and passes it to B1.
     */
    public static ActivityDialogPreferenceFragment newInstance(String key) {
        final ActivityDialogPreferenceFragment fragment = new ActivityDialogPreferenceFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.B1(bundle);
        return fragment;
    }

    @Override
    public void Q0() {
        super.Q0();
        if (g2() == null) {
            V1();
        }
    }

    @NonNull
    @Override
    public Dialog Z1(Bundle savedInstanceState) {
        // Anonymous dialog subclass in which the home menu item dismisses the dialog, while every
        // other item goes to the default handling.
        final androidx.appcompat.app.g_2 alertDialog = new androidx.appcompat.app.g_2(o(), themeres.Style.activityDialogTheme) {
            @Override
            public boolean onMenuItemSelected(int featureId, MenuItem item) {
                if (android.R.id.home == item.getItemId()) {
                    dismiss();
                    return true;
                }
                return super.onMenuItemSelected(featureId, item);
            }
        };
        dialog = alertDialog;
        if (alertDialog.getWindow() != null) {
            final Window window = alertDialog.getWindow();

            final View decorView = window.getDecorView();

            // The fullscreen-layout flag is set first and read back, so the bits added or cleared
            // below build on it instead of replacing it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(0);
            int systemUiVisibility = decorView.getSystemUiVisibility();

            final int osVersion = osversion.OsVersion.getVersion();
            final boolean isTranslucent = P().getBoolean(preferenceres.Bool.translucentStatusBar);
            // Only inside this branch are the bar-background flag added and the adjusted flags
            // written back. For other version values, the decor view keeps just LAYOUT_FULLSCREEN.
            if (osVersion >= 6 || osVersion == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // In night mode both light-bar bits are cleared. In day mode the status bar turns
                // light unless it is translucent, in which case LAYOUT_STABLE is added instead.
                if (darkmode.DarkModeUtil.isNightMode(alertDialog.getContext())) {
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    if (!isTranslucent) {
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    }
                }
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        }

        final View contentView = LayoutInflater.from(o())
                .inflate(preferenceres.Layout.activityDialog, null);

        final COUIToolbar toolbar = contentView.findViewById(preferenceres.Id.toolbar);
        toolbar.setNavigationIcon(androidx.core.content.a_2.e(toolbar.getContext(), iconres.Drawables.navigationBack));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final AppBarLayout appBarLayout = contentView.findViewById(preferenceres.Id.appBar);
        final ListView listView = contentView.findViewById(preferenceres.Id.list);
        final View dividerView = contentView.findViewById(preferenceres.Id.divider);

        // When the navigation bar is translucent, the divider is hidden.
        final boolean translucentNavigationEnabled = P().getBoolean(preferenceres.Bool.translucentNavigationBar);
        if (translucentNavigationEnabled) {
            dividerView.setVisibility(View.GONE);
        }

        ViewCompat.D0(listView, true);

        final View statusBarView = createStatusBarView(appBarLayout.getContext());
        // Index 0 places the spacer before the toolbar content, so the toolbar sits below the
        // status bar area.
        appBarLayout.addView(statusBarView, 0, statusBarView.getLayoutParams());

        // Pads the list below the app bar once the app bar has been measured.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!c0()) {
                    return;
                }
                // Posting defers this until the app bar has been measured. For example, a 200 px
                // app bar plus a 16 px extra dimension gives a 216 px header, so the first row
                // starts below the bar.
                final int headerHeight = appBarLayout.getMeasuredHeight() + P().getDimensionPixelSize(preferenceres.Dimen.listHeaderExtraHeight);
                final View headerView = new View(appBarLayout.getContext());
                // INVISIBLE keeps the header's height in the layout but draws nothing.
                headerView.setVisibility(View.INVISIBLE);
                headerView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        headerHeight
                ));

                // The header takes list position 0, which shifts every entry; getView makes up for
                // this with getHeaderViewsCount.
                listView.addHeaderView(headerView);
            }
        });

        // With no preference, the list gets no adapter and selectedIndex keeps its default of 0.
        if (getPreference() != null) {
            selectedIndex = getPreference().V0(getPreference().Z0());

            toolbar.setTitle(getPreference().S0());
            listView.setAdapter(new ChoiceAdapter(o(),
                    preferenceres.Layout.activityDialogItem, preferenceres.Id.itemText, getPreference().W0()) {
                @Override
                public View getView(final int position, View linearLayout, final ViewGroup parent) {
                    linearLayout = super.getView(position, linearLayout, parent);

                    if (position == selectedIndex) {
                        // Converts the adapter position to a list position: with one header, entry
                        // 2 is list position 3.
                        listView.setItemChecked(listView.getHeaderViewsCount() + position, true);
                    }

                    final View divider = linearLayout.findViewById(preferenceres.Id.itemDivider);
                    final int size = getCount();
                    if (divider != null) {
                        // Hides the divider on the final row: with 4 entries, rows 0 to 2 show it
                        // and row 3 does not. A single entry is also the final row.
                        if (size == 1 || position == size - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                    }

                    // A listener on the row view itself handles taps, recording the choice,
                    // reporting it as a positive button press with no dialog argument, and then
                    // closing the dialog.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedIndex = position;
                            ActivityDialogPreferenceFragment.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
                            alertDialog.dismiss();
                        }
                    });

                    // The card background shape depends on where the row falls among the W0
                    // entries.
                    com.garberex.appcompat.cardlist.CardListHelper.setItemCardBackground(linearLayout,
                            com.garberex.appcompat.cardlist.CardListHelper.getPositionInGroup(getPreference().W0().length, position));

                    return linearLayout;
                }
            });
        }
        // getView runs at layout, after this line, so its setItemChecked calls see single-choice
        // mode. Under the default none mode, ListView ignores them.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        alertDialog.setContentView(contentView);
        return alertDialog;
    }

    /**
     * Saves only for a positive result with a chosen row. For example, selectedIndex 2 with Y0
     * entries {"a", "b", "c"} takes "c", which b1 stores only if l returns true for it.
     */
    @Override
    public void k2(boolean positiveResult) {
        final COUIActivityDialogPreference preference = getPreference();

        if (positiveResult && selectedIndex >= 0) {
            String value = getPreference().Y0()[selectedIndex].toString();
            if (preference.l(value)) {
                preference.b1(value);
            }
        }
    }

    /**
     * Ids equal positions and are reported as stable, which ListView needs for tracking checked
     * items by id.
     */
    private static class ChoiceAdapter extends ArrayAdapter<CharSequence> {

        ChoiceAdapter(Context context, int linearLayout, int textView, CharSequence[] entries) {
            super(context, linearLayout, textView, entries);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

}
