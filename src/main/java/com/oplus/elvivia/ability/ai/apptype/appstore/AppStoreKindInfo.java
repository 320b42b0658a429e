/*
 * Holds the category data for one package: its name plus a list of KindItem id triples, filled in
 * by the response parser and printable in a compact semicolon-and-pipe format.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import java.util.ArrayList;
import java.util.Iterator;

public class AppStoreKindInfo {
    /**
     * May be null or empty; toString prints "null" for both.
     */
    private ArrayList<KindItem> kindItems;
    private String pkgName;

    public ArrayList<KindItem> getKindItems() {
        return this.kindItems;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setKindItems(ArrayList<KindItem> items) {
        this.kindItems = items;
    }

    public void setPkgName(String name) {
        this.pkgName = name;
    }

    @Override
    public String toString() {
        // Writes the package name, then one ";"-prefixed entry per item. For example, name "p"
        // with items (1,2,3) and (4,0,6) gives "p;1|2|3;4|0|6", and no items give "p;null". A null
        // package name prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(this.pkgName);
        ArrayList<KindItem> items = this.kindItems;
        if (items == null || items.isEmpty()) {
            builder.append(";");
            builder.append("null");
        } else {
            Iterator<KindItem> it = this.kindItems.iterator();
            while (it.hasNext()) {
                KindItem appStoreItem = it.next();
                builder.append(";");
                builder.append(appStoreItem);
            }
        }
        return builder.toString();
    }

    /**
     * Three integer ids that stay 0 unless set. toString prints them pipe-separated in the same
     * category|sub|tag order that AppStoreResponse splits.
     */
    public static class KindItem {
        private int categoryId;
        private int subCategoryId;
        private int tagId;

        public int getCategoryId() {
            return this.categoryId;
        }

        public int getSubCategoryId() {
            return this.subCategoryId;
        }

        public int getTagId() {
            return this.tagId;
        }

        public void setCategoryId(int id) {
            this.categoryId = id;
        }

        public void setSubCategoryId(int id) {
            this.subCategoryId = id;
        }

        public void setTagId(int id) {
            this.tagId = id;
        }

        @Override
        public String toString() {
            return this.categoryId + "|" + this.subCategoryId + "|" + this.tagId;
        }
    }
}
