/*
 * A gallery that tilts each child around its vertical axis according to how far the child's centre
 * lies from the gallery's centre. The constructor must enable static transformations, or
 * getChildStaticTransformation is never called. setSkipLayout lets callers freeze layout passes
 * for as long as it is true.
 */
package net.lordarel.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CoverFlow extends Gallery {
    private final Camera camera = new Camera();
    private boolean skipLayout;

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    /** While true, layout passes are skipped. */
    public void setSkipLayout(boolean skipLayout) {
        this.skipLayout = skipLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!skipLayout) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int offset = child.getLeft() + child.getWidth() / 2 - center;
        // The angle grows linearly up to 60 degrees either way. With width 400 the centre is 200,
        // so a child centred at 300 has offset 100 and gets -30 degrees; children past the edges
        // are clamped to ±60. A zero-width gallery, before layout, gets 0, which avoids a division
        // by zero.
        float angle = center == 0 ? 0 : Math.max(-60, Math.min(60, -60f * offset / center));
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        // Saving and restoring keeps the shared Camera unrotated between children.
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        // Turn around the child's own centre.
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
