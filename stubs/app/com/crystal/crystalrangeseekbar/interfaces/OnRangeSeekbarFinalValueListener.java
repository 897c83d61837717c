/* Stand-in for the crystal range seek bar library (not served by the registry): the listener the app calls. */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
