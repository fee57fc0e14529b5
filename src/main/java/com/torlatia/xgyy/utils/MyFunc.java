/*
 * Holds small static view and image helpers: reading the status bar height, drawing a view into a
 * bitmap, writing a bitmap to a PNG file, and building a QR code bitmap. The helpers share no
 * state. createQRCodeBitmap fills its bitmap pixel by pixel from the encoded matrix, then hands it
 * to drawLogo, which paints over it in place.
 */
package com.torlatia.xgyy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyFunc {

    private static final String TAG = "MyFunc";

    /**
     * Height of the system status bar in px, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system defines no such dimen, which is why only a
        // positive id is looked up.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Draws the view into a bitmap of its size. A view not laid out yet is measured and laid out
     * at its wrapped size first.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A zero size means no layout pass has happened yet. UNSPECIFIED specs let the view take
        // its wrapped size, and laying it out at the origin makes getWidth and getHeight report
        // that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws for a zero width or height, so an empty view gives a 1x1 bitmap
        // instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the app's pictures folder.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current time in milliseconds. The path is not returned, so
        // callers do not learn where the file went.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImage failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Encodes the content as a QR code bitmap of the given size, with the logo scaled to
     * logoPercent of the width drawn in the middle. Returns null when it cannot be encoded.
     *
     * @param errorCorrection L, M, Q or H
     * @param margin          quiet zone in modules
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack,
                                            int colorWhite, Bitmap logoBitmap, float logoPercent) {
        // Empty content or a non-positive size returns null before any encoding is tried.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        BitMatrix bitMatrix;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                // valueOf accepts only the exact enum names. Any other text throws
                // IllegalArgumentException, which the catch below turns into a null result.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "createQRCodeBitmap failed", e);
            return null;
        }
        // Pixels are stored row by row, so point (x, y) goes to index y * width + x. For example,
        // (5, 2) in a 200-wide code is index 405.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitMatrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null && logoPercent > 0) {
            drawLogo(bitmap, logoBitmap, logoPercent);
        }
        return bitmap;
    }

    private static void drawLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (logoPercent > 1) {
            logoPercent = 1;
        }
        // The logo takes logoPercent of the code's width and keeps its own aspect ratio. For a
        // 400x400 code at 0.2 with a 100x50 logo, it is 80x40 and sits at left 160, top 180, so it
        // is centred.
        int logoWidth = (int) (src.getWidth() * logoPercent);
        int logoHeight = logo.getWidth() > 0 ? logoWidth * logo.getHeight() / logo.getWidth() : logoWidth;
        int left = (src.getWidth() - logoWidth) / 2;
        int top = (src.getHeight() - logoHeight) / 2;
        Canvas canvas = new Canvas(src);
        // A null source rect draws the whole logo, scaled into the destination rect, directly onto
        // the QR bitmap.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}
