/*
 * Glide calls transform with the source bitmap and the target size. equals, hashCode and
 * updateDiskCacheKey depend only on cornerRadius, so instances with the same radius share cached
 * results. The output is drawn into a bitmap from Glide's pool when one of the right size is
 * available.
 */
package com.bravatro.recommend.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the bitmap returned by TransformationUtils.centerCrop into a new bitmap with rounded
 * corners.
 */
public class RoundedCornersTransform extends BitmapTransformation {

  private float cornerRadius;

  public RoundedCornersTransform(Context context, int dp) {
    // The dp argument is stored directly as the pixel radius; for example, 8 gives an 8-pixel
    // corner radius.
    cornerRadius = dp;
  }

  private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    // ARGB_8888 keeps the area outside the rounded rectangle transparent, since nothing is drawn
    // there.
    Bitmap rounded = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

    if (rounded == null) {
      rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(rounded);
    Paint paint = new Paint();
    // rect matches the source size, so the shader maps source pixels one to one and CLAMP only
    // affects the edges.
    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);
    RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

    return rounded;
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    Bitmap result = roundBitmap(pool, bitmap);
    // The cropped copy has been drawn into result and is recycled here; toTransform stays with
    // Glide.
    if (bitmap != toTransform) {
      bitmap.recycle();
    }
    return result;
  }

  @Override public boolean equals(Object o) {
    return o instanceof RoundedCornersTransform
        && Float.compare(((RoundedCornersTransform) o).cornerRadius, cornerRadius) == 0;
  }

  @Override public int hashCode() {
    return RoundedCornersTransform.class.getName().hashCode() * 31
        + Float.floatToIntBits(cornerRadius);
  }

  /**
   * The class name followed by the radius, for example ending in "RoundedCornersTransform8.0",
   * keeps disk cache entries separate for each radius.
   */
  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update((RoundedCornersTransform.class.getName() + cornerRadius)
        .getBytes(Charset.forName("UTF-8")));
  }
}
