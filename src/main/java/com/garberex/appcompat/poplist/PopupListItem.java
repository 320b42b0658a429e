/*
 * Holds one entry of a popup list: title, icons, flags, grouping, an optional hint view and
 * optional nested sub-items. Instances come from Builder.build, which makes an empty item and
 * copies the builder's fields into it through applyBuilder. The hint view and sub-item list are
 * moved rather than shared, because the builder drops its references once they are copied. The
 * item stays readable through getters afterwards, and only checked and level can still change.
 */
package com.garberex.appcompat.poplist;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PopupListItem {
    private View contentView;
    private Drawable endIcon;
    private int extraFlag;
    private int flags;
    private Drawable icon;
    private boolean checked;
    private boolean enabled;
    private int groupId;
    private int groupState;
    private int hintType;
    private int itemId;
    private String title;
    private ColorStateList tintList;
    private int position;
    private int shortcut;
    private ArrayList<PopupListItem> subItems;
    private String summary;
    private String tooltip;
    private String description;
    private int level;
    private View hintView;
    private String hint;
    /**
     * Protected, so callers outside the package and subclasses get items through Builder.build;
     * build overwrites these defaults, apart from level, right away.
     */
    protected PopupListItem() {
        this.itemId = -1;
        this.groupId = 0;
        this.groupState = 0;
        this.hintType = -1;
        this.level = 0;
        this.flags = 7;
        this.position = -1;
        this.shortcut = 0;
        this.extraFlag = 0;
    }

    /**
     * Copies every builder field except level, and moves two references out of the builder, so a
     * second build from the same builder gets neither the hint view nor the sub-items.
     */
    private void applyBuilder(Builder builder) {
        this.itemId = builder.id;
        this.shortcut = builder.shortcut;
        this.icon = builder.icon;
        this.enabled = builder.enabled;
        this.title = builder.title;
        this.description = builder.description;
        this.tooltip = builder.tooltip;
        this.hint = builder.hint;
        this.groupState = builder.groupState;
        this.checked = builder.checked;
        this.extraFlag = builder.extraFlag;
        this.endIcon = builder.endIcon;
        this.hintType = builder.hintType;
        this.summary = builder.summary;
        this.position = builder.position;
        this.flags = builder.flags;
        this.tintList = builder.tintList;
        // A tint list clears the bit worth 2 in flags: for example, the default 7 & -3 gives 5.
        if (this.tintList != null) {
            this.flags &= -3;
        }
        // The hint view is taken only for hint type 1. With any other type the item's hint view
        // stays null and the builder keeps its own reference.
        if (this.hintType == 1) {
            this.hintView = builder.hintView;
            builder.hintView = null;
        }
        this.groupId = builder.groupId;
        // The list itself is handed over, not copied. Clearing the builder's field stops a later
        // build from sharing it.
        if (builder.subItems != null) {
            this.subItems = builder.subItems;
            builder.subItems = null;
        }
        // Unlike the hint view, the content view is not cleared in the builder, so several items
        // built in a row share one View.
        this.contentView = builder.contentView;
    }

    /**
     * Package-private; applyBuilder never sets level, so it stays 0 until code in this package
     * calls this.
     */
    void setLevel(int level) {
        this.level = level;
    }

    public View getHintView() {
        return this.hintView;
    }

    public View getContentView() {
        return this.contentView;
    }

    public String getHint() {
        return this.hint;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getGroupId() {
        return this.groupId;
    }

    int getLevel() {
        return this.level;
    }

    public int getHintType() {
        return this.hintType;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getShortcut() {
        return this.shortcut;
    }

    public int getGroupState() {
        return this.groupState;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSummary() {
        return this.summary;
    }

    public Drawable getEndIcon() {
        return this.endIcon;
    }

    public int getExtraFlag() {
        return this.extraFlag;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item.
     */
    public ArrayList<PopupListItem> getSubItems() {
        return this.subItems;
    }

    /**
     * One of only two setters on a built item, so the checked state can follow user toggles
     * without a rebuild.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return this.title;
    }

    public ColorStateList getTintList() {
        return this.tintList;
    }

    public String getDescription() {
        return this.description;
    }

    @Deprecated
    public boolean hasSubItemsLegacy() {
        return hasSubItems();
    }


    /**
     * False both for a null list and for an empty one.
     */
    public boolean hasSubItems() {
        return (this.subItems == null || this.subItems.isEmpty()) ? false : true;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Memberless source-only markers, like the two below, that can tag int values without changing
     * the compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuGroupState {

    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuItemHintType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuItemType {

    }

    /**
     * Mutable and reusable builder. build copies its current values, while moving out the hint
     * view and sub-item list, so those must be set again before each build that needs them.
     */
    public static class Builder {
        private String title;
        private String description;
        private int id;


        private String tooltip;

        private String hint;


        private int shortcut;
        private int groupId;
        private int extraFlag;
        private int position;
        private int flags;
        private int groupState;
        private int hintType;
        private String summary;
        private boolean checked;
        private boolean enabled;
        private ArrayList<PopupListItem> subItems;
        private ColorStateList tintList;

        private Drawable endIcon;
        private View contentView;
        private Drawable icon;


        private View hintView;

        /**
         * Gives the same defaults as the item's constructor, except that items start enabled here.
         */
        public Builder() {
            this.id = -1;
            this.shortcut = 0;
            this.groupId = 0;
            this.extraFlag = 0;
            this.position = -1;
            this.flags = 7;
            this.groupState = 0;
            this.hintType = -1;
            this.enabled = true;
            this.checked = false;
            this.icon = null;
            this.endIcon = null;
            this.tintList = null;

            this.subItems = null;
            this.hintView = null;
            this.contentView = null;
        }

        /**
         * Only the value 1 makes build take the builder's hint view.
         */
        public Builder setHintType(int hintType) {
            this.hintType = hintType;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }


        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Stores the caller's list reference; after build, that list belongs to the item and this
         * field is null again.
         */
        public Builder setSubItems(ArrayList<PopupListItem> subItems) {
            this.subItems = subItems;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Makes a new item on each call; the builder keeps its values apart from the hint view and
         * sub-items it hands over.
         */
        public PopupListItem build() {
            PopupListItem itemGroup = new PopupListItem();
            itemGroup.applyBuilder(this);
            return itemGroup;
        }

        /**
         * Sets each listed field back to the value the constructor gives it, and returns this
         * builder so calls can be chained.
         */
        public Builder reset() {
            this.id = -1;

            this.shortcut = 0;

            this.icon = null;
            this.enabled = true;
            this.title = null;
            this.hint = null;
            this.groupState = 0;
            this.tintList = null;
            this.checked = false;
            this.extraFlag = 0;
            this.endIcon = null;
            this.hintType = -1;
            this.summary = null;
            this.position = -1;
            this.flags = 7;
            this.hintView = null;
            this.groupId = 0;
            this.subItems = null;
            this.contentView = null;
            return this;
        }

        public Builder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }
    }

}
