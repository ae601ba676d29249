package o2.a.a.a;

import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/** PhotoView's {@link PhotoViewAttacher} (pinch and double-tap zoom on an image view) under its shrunk name. */
public class d extends PhotoViewAttacher {
    public d(ImageView imageView) {
        super(imageView);
    }
}
