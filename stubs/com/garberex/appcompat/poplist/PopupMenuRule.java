/*
 * Stand-in for the UI widget library's popup menu rule, the base of PopupMenuConfigRule.
 */
package com.garberex.appcompat.poplist;

public interface PopupMenuRule {
}
