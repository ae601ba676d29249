package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description text (the library is not served here). */
public class Description extends ComponentBase {

    public String text = "";
}
