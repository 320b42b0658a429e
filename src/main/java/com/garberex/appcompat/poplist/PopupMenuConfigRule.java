/*
 * Extends PopupMenuRule with a barrier direction, a non-null display frame and outsets, an on/off
 * switch for the rule, and an integer type.
 */
package com.garberex.appcompat.poplist;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PopupMenuConfigRule extends PopupMenuRule {

    @Retention(RetentionPolicy.SOURCE)
    @interface BarrierDirection {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PopupMenuConfigType {

    }

    int getBarrierDirection();

    @NonNull
    Rect getDisplayFrame();

    @NonNull
    Rect getOutsets();

    boolean getPopupMenuRuleEnabled();

    int getType();
}
