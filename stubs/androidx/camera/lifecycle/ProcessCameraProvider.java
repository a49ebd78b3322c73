// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, no version fits the
// API-29 resources here). A device stand-in: the provider is ready at once; binding opens no
// camera, it only keeps the bound use cases until unbindAll.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider instance = new ProcessCameraProvider();

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(instance);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        boundUseCases.addAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        boundUseCases.clear();
    }
}
