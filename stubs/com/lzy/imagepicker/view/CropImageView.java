// 代替 ImagePicker 的 com.lzy.imagepicker.view.CropImageView：裁剪框的形状（Style）和选图时对图片的裁剪：
// 按框的比例取图片中间，缩到输出尺寸，CIRCLE 时裁成圆形（要存矩形时除外）。
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bitmap crop(Bitmap source, Style style, int focusWidth, int focusHeight,
                              int outWidth, int outHeight, boolean saveRectangle) {
        if (style == Style.CIRCLE) {
            focusWidth = focusHeight = Math.min(focusWidth, focusHeight);
            outWidth = outHeight = Math.min(outWidth, outHeight);
        }
        float frame = (float) focusWidth / focusHeight;
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = Math.round(w / frame);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * frame);
        }
        Rect src = new Rect((w - cropW) / 2, (h - cropH) / 2, (w - cropW) / 2 + cropW, (h - cropH) / 2 + cropH);
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF dst = new RectF(0, 0, outWidth, outHeight);
        if (style == Style.CIRCLE && !saveRectangle) {
            Bitmap square = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            new Canvas(square).drawBitmap(source, src, dst, paint);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawOval(dst, paint);
        } else {
            canvas.drawBitmap(source, src, dst, paint);
        }
        return out;
    }
}
