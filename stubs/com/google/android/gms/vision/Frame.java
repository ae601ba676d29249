package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * Stand-in for Google Play services' vision Frame (the camera barcode detection package can't run
 * here): one camera preview image handed to a detector.
 */
public class Frame {
    public final ByteBuffer imageData;
    public final int width;
    public final int height;

    public Frame(ByteBuffer imageData, int width, int height) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
    }
}
