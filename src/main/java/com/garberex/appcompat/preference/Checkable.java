/*
 * Interface with a single method reporting whether the implementer is checked.
 */
package com.garberex.appcompat.preference;

public interface Checkable {

    boolean isChecked();

}
