// Stand-in for androidx.camera.core.UseCase (CameraX, no version fits the API-29 resources here).
// Common type of the use cases that ProcessCameraProvider binds.
package androidx.camera.core;

public abstract class UseCase {
}
