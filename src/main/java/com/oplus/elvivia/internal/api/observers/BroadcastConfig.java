/*
 * Describes one broadcast registration as a user value, an optional permission and an intent
 * filter made of an action, data schemes and categories. Filters come from
 * IntentFilterInner.Builder, which sorts the schemes so the order they were added in does not
 * change the result. Equality and hashing for both classes go through a text form that is built
 * once and then cached. Because of that, two configs are equal exactly when user, permission,
 * action, category list and sorted schemes all print the same.
 */
package com.oplus.elvivia.internal.api.observers;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BroadcastConfig {
    private int user;

    private String permission;

    private IntentFilterInner filterInner;

    private String cachedString;

    public BroadcastConfig(String action) {
        final IntentFilterInner intentFilterInner = new IntentFilterInner.Builder()
                .setAction(action).build();
        // Configs built from an action alone get the default user value -2 and no permission.
        assignFields(-2, null, intentFilterInner);
    }

    public BroadcastConfig(String action, String permission) {
        final IntentFilterInner intentFilterInner = new IntentFilterInner.Builder()
                .setAction(action).build();
        // A null or empty action makes build return null, so this config reports isValid false.
        assignFields(-2, permission, intentFilterInner);
    }

    public BroadcastConfig(IntentFilterInner filterInner) {
        this(null, filterInner);
    }

    public BroadcastConfig(String permission, IntentFilterInner filterInner) {
        this(-2, permission, filterInner);
    }

    public BroadcastConfig(int user, String permission, IntentFilterInner filterInner) {
        assignFields(user, permission, filterInner);
    }

    private void assignFields(int user, String permission, IntentFilterInner filterInner) {
        this.user = user;
        this.permission = permission;
        this.filterInner = filterInner;
    }

    public int getUser() {
        return user;
    }

    public IntentFilterInner getFilterInner() {
        return filterInner;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * toString, equals and hashCode all read filterInner, so callers should check this before
     * using a config as a key.
     */
    public boolean isValid() {
        return filterInner != null;
    }

    @NonNull
    @Override
    public String toString() {
        // Built once and reused; this relies on the fields being set only through assignFields
        // during construction. Example: user -2, no permission, action "a" and no schemes give
        // "User:-2,Permission:,IntentFilter:Actions:[a],mCategories:[[]],DataScheme:[]".
        if (cachedString == null) {
            cachedString = "User:" + user + ",Permission:"
                    + (permission == null ? "" : permission)
                    + ",IntentFilter:" + filterInner.toString();
        }
        return cachedString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two configs that print the same text are equal, and a null permission prints like an
        // empty one.
        return toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        // Derived from the same text as equals, so equal configs always share a hash code.
        return toString().hashCode();
    }

    public static class IntentFilterInner {
        private String action;

        private ArrayList<String> dataSchemes = new ArrayList<>();

        private List<String> categories = new ArrayList<>();

        private String cachedString;

        public static class Builder {
            private final ArrayList<String> dataSchemes = new ArrayList<>();

            private String action;

            private List<String> categories = new ArrayList<>();

            public final Builder setAction(String action) {
                this.action = action;
                return this;
            }

            public final Builder addDataScheme(String dataScheme) {
                // Duplicates are skipped, and each new scheme is interned before it is added.
                if (!dataSchemes.contains(dataScheme)) {
                    dataSchemes.add(dataScheme.intern());
                }
                return this;
            }

            public final Builder setCategory(List<String> categories) {
                // A null list becomes an empty one. Categories are not sorted, so ["x","y"] and
                // ["y","x"] make filters that print differently.
                this.categories = categories != null ? categories : new ArrayList<>();
                return this;
            }

            public IntentFilterInner build() {
                // Any other action gives null rather than a filter. The built filter keeps the
                // builder's own lists, not copies, so a builder should not be changed after build.
                if (action != null && !action.isEmpty()) {
                    IntentFilterInner intentFilterInner = new IntentFilterInner();
                    intentFilterInner.action = this.action;
                    intentFilterInner.categories = this.categories;
                    intentFilterInner.dataSchemes = this.dataSchemes;
                    intentFilterInner.sortDataSchemes();
                    return intentFilterInner;
                }
                return null;
            }
        }

        private void sortDataSchemes() {
            if (dataSchemes != null && !dataSchemes.isEmpty()) {
                // English collation makes the order fixed, so adding "https" and then "file"
                // stores and prints "file,https".
                this.dataSchemes.sort(Collator.getInstance(Locale.ENGLISH));
            }
        }

        public String getAction() {
            return action;
        }

        public ArrayList<String> getDataSchemes() {
            return dataSchemes;
        }

        public List<String> getCategories() {
            return categories;
        }

        @NonNull
        @Override
        public String toString() {
            if (cachedString == null) {
                // The categories list is printed inside its own brackets, so two categories appear
                // as "[[x, y]]".
                cachedString = "Actions:[" + action + "]"
                        + ",mCategories:[" + categories + "]"
                        + ",DataScheme:[" + formatDataSchemes(dataSchemes) + "]";
            }
            return cachedString;
        }

        /**
         * Private, so an instance can only come from Builder.build.
         */
        private IntentFilterInner() {
        }
    }

    static String formatDataSchemes(List<String> dataSchemes) {
        return joinDataSchemes(dataSchemes);
    }

    private static String joinDataSchemes(List<String> dataSchemes) {
        // Null and empty lists both give an empty string, so they print the same.
        if (dataSchemes == null || dataSchemes.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The first item is added without a comma: ["file","http"] gives "file,http".
        stringBuilder.append(dataSchemes.get(0));
        for (int i = 1; i < dataSchemes.size(); i++) {
            stringBuilder.append(",").append(dataSchemes.get(i));
        }
        return stringBuilder.toString();
    }
}
