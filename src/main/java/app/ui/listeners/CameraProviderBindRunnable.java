/*
 * Finishes camera setup once the provider future resolves: it stores the provider on the activity,
 * unbinds every use case and asks the activity to bind its own. get() blocks until the future
 * completes; on failure or interruption the stack trace is printed and nothing is bound.
 */
package app.ui.listeners;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

import java.util.concurrent.ExecutionException;

public final class CameraProviderBindRunnable implements Runnable {
    private final ReceiptCameraActivity activity;
    private final ListenableFuture future;

    public CameraProviderBindRunnable(ReceiptCameraActivity activity, ListenableFuture future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            activity.cameraProvider = (ProcessCameraProvider) future.get();
            activity.cameraProvider.unbindAll();
            activity.bindCamera(activity.cameraProvider);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
