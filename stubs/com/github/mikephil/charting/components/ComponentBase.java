package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart component base (the library is not served here): a part
 * of a chart that can be turned off.
 */
public class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
