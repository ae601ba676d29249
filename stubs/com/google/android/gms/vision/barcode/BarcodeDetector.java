package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

/**
 * Stand-in for Google Play services' barcode detector (the camera barcode detection package can't
 * run here, and no served package decodes barcodes from camera frames): it reads no barcodes from
 * frames, so it reports itself as not operational; the barcodes it is given with
 * {@link #report} go to its processor as the detections of one frame, by position.
 */
public class BarcodeDetector extends Detector<Barcode> {

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        return new SparseArray<>();
    }

    @Override
    public boolean isOperational() {
        return false;
    }

    /** Hands barcodes read elsewhere to the processor as the detections of one frame. */
    public void report(Barcode... barcodes) {
        SparseArray<Barcode> items = new SparseArray<>();
        for (int i = 0; i < barcodes.length; i++) {
            items.put(i, barcodes[i]);
        }
        if (getProcessor() != null) {
            getProcessor().receiveDetections(new Detections<>(items));
        }
    }
}
