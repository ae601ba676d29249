package com.google.android.gms.vision;

/**
 * Stand-in for Google Play services' vision Tracker (the camera barcode detection package can't
 * run here): follows one detected item across frames.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
