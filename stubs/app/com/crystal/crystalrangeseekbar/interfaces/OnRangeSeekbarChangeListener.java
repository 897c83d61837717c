/* Stand-in for the crystal range seek bar library (not served by the registry): the listener the app calls. */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
