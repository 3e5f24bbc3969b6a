// Stand-in for RulerPicker (com.kevalpatel2106:ruler-picker), which is not served on Maven Central.
package com.kevalpatel2106.rulerpicker;

/**
 * Told about the picker's value: onIntermediateValueChange while it moves, onValueChange once it
 * has settled.
 */
public interface RulerValuePickerListener {
    void onValueChange(int selectedValue);

    void onIntermediateValueChange(int selectedValue);
}
