/*
 * Cuts the largest centred square out of a source bitmap and paints it as an anti-aliased circle
 * on a transparent square, for use as a Glide bitmap transformation. The output side equals the
 * source's shorter side, and outWidth and outHeight are not read.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * Every instance returns the same id, the class name, so Glide treats results from separate
     * instances as one cache key.
     */
    @Override
    public final String getId() {
        return this.getClass().getName();
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        } else {
            // Example: a 200x300 source gives diameter 200 and crop offsets (0, 50), keeping the
            // middle 200x200 block.
            int diameter = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap squared = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - diameter) / 2, (toTransform.getHeight() - diameter) / 2, diameter, diameter);
            // A pooled bitmap of matching size is reused when Glide has one; otherwise a new one
            // is allocated.
            Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP never takes effect here, since the shader bitmap and the circle share the same
            // square bounds.
            BitmapShader bitmapShader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            paint.setAntiAlias(true);
            // For diameter 200 the circle is centred at (100, 100) with radius 100, touching all
            // four edges.
            float radius = (float) diameter / 2.0F;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }
    }
}
