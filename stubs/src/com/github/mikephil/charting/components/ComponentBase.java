// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.components;

/**
 * Base of the chart parts (axes, legend, description) that can be switched off.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
