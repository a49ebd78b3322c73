// Stand-in for androidx.camera.core.ImageCapture (CameraX, no version fits the API-29 resources here).
// A device stand-in: there is no camera, so takePicture writes a blank JPEG frame to the requested
// file and reports it saved, letting the capture flow go on.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Stands in for capture with no camera: takePicture writes a blank 640x480 JPEG to the requested
 * file and reports success, or reports a failed write through onError. The target rotation and
 * capture mode from the builder are kept but never affect the output.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    // The real error code for a failed file write.
    private static final int ERROR_FILE_IO = 1;

    private final int targetRotation;
    private final int captureMode;

    private ImageCapture(int targetRotation, int captureMode) {
        this.targetRotation = targetRotation;
        this.captureMode = captureMode;
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, final OnImageSavedCallback callback) {
        final File file = outputFileOptions.file;
        // The file is written on the calling thread, and only the callback goes through the
        // executor, whereas the real capture runs asynchronously on the camera.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (final IOException e) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Cannot save capture to " + file, e));
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(file)));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int targetRotation;
        private int captureMode;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation, captureMode);
        }
    }
}
