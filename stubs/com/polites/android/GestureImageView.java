/*
 * Small working replacement for a pinch-zoom image view, which no registry here serves: an
 * ImageView that scales its image about the pinch's focus.
 */
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private final Matrix matrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Zoom has no limit and drags do nothing here, unlike the library view,
                        // which clamps its scale and pans on drag.
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(matrix);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
