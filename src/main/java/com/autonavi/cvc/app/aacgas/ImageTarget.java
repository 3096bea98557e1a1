/*
 * Pairs a waiting ImageView with its placeholder bitmap for one pending URL download.
 */
package com.autonavi.cvc.app.aacgas;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageTarget {
    final RequestQueue loader;
    public ImageView view;
    public Bitmap bitmap;

    ImageTarget(RequestQueue loader) {
        this.loader = loader;
    }
}
