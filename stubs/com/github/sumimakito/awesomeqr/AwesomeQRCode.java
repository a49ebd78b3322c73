// Stand-in for com.github.sumimakito.awesomeqr.AwesomeQRCode (AwesomeQRCode, not served here).
// Encodes the contents with zxing's QRCodeWriter and draws the modules, each dot shrunk to
// dotScale of its cell, black on white into a size x size bitmap, on a background thread.
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class AwesomeQRCode {

    public interface Callback {
        void onRendered(Renderer renderer, Bitmap bitmap);

        void onError(Renderer renderer, Exception e);
    }

    /**
     * Only contents, dotScale and size can be set in this stub; the library's renderer also takes
     * colours, margin, background and logo options.
     */
    public static class Renderer {
        private String contents;
        private float dotScale = 0.3f;
        private int size = 800;

        public Renderer contents(String contents) {
            this.contents = contents;
            return this;
        }

        public Renderer dotScale(float dotScale) {
            this.dotScale = dotScale;
            return this;
        }

        public Renderer size(int size) {
            this.size = size;
            return this;
        }

        public void renderAsync(final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    try {
                        bitmap = render();
                    } catch (Exception e) {
                        callback.onError(Renderer.this, e);
                        return;
                    }
                    callback.onRendered(Renderer.this, bitmap);
                }
            }).start();
        }

        private Bitmap render() throws Exception {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 2);
            // Width and height 0 give one matrix cell per module, quiet zone included.
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 0, 0, hints);
            int modules = matrix.getWidth();
            float cell = (float) size / modules;
            float inset = cell * (1f - dotScale) / 2f;

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            for (int y = 0; y < modules; y++) {
                for (int x = 0; x < modules; x++) {
                    if (matrix.get(x, y)) {
                        // Every dark module, finder and alignment patterns included, is shrunk by
                        // dotScale in this stub, while the library keeps those patterns at full
                        // size.
                        canvas.drawRect(x * cell + inset, y * cell + inset, (x + 1) * cell - inset, (y + 1) * cell - inset, paint);
                    }
                }
            }
            return bitmap;
        }
    }
}
