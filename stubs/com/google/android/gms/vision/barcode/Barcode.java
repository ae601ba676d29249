package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Google Play services' vision Barcode (the camera barcode detection package can't
 * run here): one barcode read from a camera frame, its format and its text.
 */
public class Barcode {
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;

    public Barcode(int format, String value) {
        this.format = format;
        this.rawValue = value;
        this.displayValue = value;
    }
}
