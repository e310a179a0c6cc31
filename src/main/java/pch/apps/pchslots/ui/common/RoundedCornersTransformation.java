/*
 * Picasso transformation that redraws a bitmap through a rounded rectangle of the given radius,
 * leaving the area outside the corners undrawn.
 */
package pch.apps.pchslots.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;


public class RoundedCornersTransformation implements Transformation {
    public float radius;

    public RoundedCornersTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public String key() {
        // This class does not override hashCode, so each instance gets its own cache key, even
        // when radii are equal.
        return new StringBuilder("rounded_corners_").append(hashCode()).toString();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills the rounded shape with the source pixels at the matching positions.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (source != dest) {
            // Picasso expects a transformation that returns a new bitmap to recycle its input.
            source.recycle();
        }
        return dest;
    }
}
