package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Google Play services' vision Detector (the camera barcode detection package can't
 * run here): finds items in camera frames and hands what it found to its processor.
 */
public abstract class Detector<T> {

    /** The items found in one frame, by item id. */
    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    /** Receives the detections of each frame. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public Processor<T> getProcessor() {
        return processor;
    }

    /** Detects the items of a camera frame and hands them to the processor. */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public boolean isOperational() {
        return true;
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
