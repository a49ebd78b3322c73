/*
 * Captures a photo with CameraKitView, lets the user accept or reject it (optionally cropping to a
 * given aspect ratio), and can return a saved JPEG path to the caller. Options arrive as intent
 * extras that onCreate reads. The capture, flash, facing, accept and reject buttons each get a
 * listener built with this activity, and the listeners can use its public view and state fields. A
 * rotation-vector sensor, registered in onCreate and released in onDestroy, feeds updateRotation
 * so the capture, switch and flash icons turn with the device. Start, resume, pause and stop are
 * forwarded to the camera view.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.camerakit.CameraKitView;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.pg.pampers.primakulubu.R;

import app.ui.listeners.CameraCaptureClickListener;
import app.ui.listeners.CameraFlashToggleListener;
import app.ui.listeners.CameraFacingToggleListener;
import app.ui.listeners.CameraPhotoCompressClickListener;
import app.ui.listeners.CameraResultVisibilityClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends ApplicationStatusControllerActivity implements SensorEventListener
{
    public static final String KEY_CROP_ENABLED = "cropEnabled";

    public static final String KEY_ASPECT_RATIO = "aspectRatio";

    public static final String DATA_PHOTO = "photo";

    public static final String DATA_PHOTO_PATH = "photoPath";

    public static final String KEY_OPEN_FRONT_CAMERA = "openFrontCamera";

    public static final String KEY_SHOW_EDU_ID_GUIDE = "showEduIdGuide";

    public boolean cropEnabled;

    /**
     * Read from KEY_ASPECT_RATIO; when cropping is on and the array is non-empty, it must hold
     * width then height, such as {1, 1}.
     */
    public int[] aspectRatio;

    public boolean openFrontCamera;

    public boolean flashEnabled;

    public FrameLayout cameraContainer;

    public CameraKitView cameraKitView;

    public ImageButton captureButton;

    public ImageButton flashButton;

    public ImageButton switchButton;

    public ImageButton verifyButton;

    public ImageButton denyButton;

    public FrameLayout photoViewContainer;

    public ImageCropView cropView;

    public ImageView photoPreview;

    public boolean usingFrontCamera;

    public Bitmap capturedBitmap;

    public SensorManager sensorManager;

    public Sensor rotationSensor;

    /**
     * Icon rotation applied most recently, in degrees: one of 0, 90, 180 or -90. It starts at 0 to
     * match the unrotated icons.
     */
    public int currentRotation = 0;

    /**
     * Takes the activity as a parameter, puts the file's path under DATA_PHOTO_PATH and finishes
     * with RESULT_OK.
     */
    public static void finishWithPhotoPath(CameraActivity cameraActivity, File file)
    {
        Intent intent = new Intent();
        intent.putExtra(DATA_PHOTO_PATH, file.getPath());
        cameraActivity.setResult(RESULT_OK, intent);
        cameraActivity.finish();
    }

    /**
     * Writes to one fixed cache file, so each save overwrites the previous one, as JPEG at quality
     * 100. Returns null if the file cannot be opened or written, so callers must check the result.
     */
    public final File saveBitmapToCache(Bitmap bitmap)
    {
        File file = new File(getCacheDir(), "camera_img.jpg");

        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return file;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns the rotation vector into the device's roll about the screen axis and snaps it to one
     * of four orientations.
     */
    public final void updateRotation(float[] vectors)
    {
        // Convert the rotation-vector to a 3x3 matrix.
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);

        // Remap the matrix onto the device's X and Z axes.
        float[] rotatedRotationMatrix = new float[9];
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, rotatedRotationMatrix);

        float[] orientations = new float[3];
        SensorManager.getOrientation(rotatedRotationMatrix, orientations);

        int target = 0;

        // 57 approximates degrees per radian (180/π ≈ 57.3), so a roll of π/2 ≈ 1.571 rad becomes
        // about 89.5 and lands in the 90 band.
        float z = orientations[2] * 57f;

        // The bands are ±15° around 90 and -90, ±5° around 0, and within 5° of ±180. Between bands
        // the current rotation is kept; for example, z = 40 leaves the icons as they are, which
        // stops them flickering near a boundary.
        if (z > -5 && z < 5) {
            target = 0;
        }
        else if (z > 75 && z < 105) {
            target = 90;
        }
        else if (z < -175 || z > 175) {
            target = 180;
        }
        else if (z < -75 && z > -105) {
            target = -90;
        }
        else {
            target = currentRotation;
        }

        // Icons turn opposite to the device: going from 0 to a target of 90 gives a diff of -90,
        // and going from 90 to -90 gives 180. The diff is applied as a relative 500 ms animation
        // on top of each view's current rotation.
        if (target != currentRotation) {
            float diff = currentRotation - target;

            ViewCompat.animate(captureButton).rotationBy(diff).setDuration(500).start();
            ViewCompat.animate(switchButton).rotationBy(diff).setDuration(500).start();
            ViewCompat.animate(flashButton).rotationBy(diff).setDuration(500).start();

            currentRotation = target;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* NO-OP */
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cropEnabled = getIntent().getBooleanExtra(KEY_CROP_ENABLED, false);
        aspectRatio = getIntent().getIntArrayExtra(KEY_ASPECT_RATIO);
        openFrontCamera = getIntent().getBooleanExtra(KEY_OPEN_FRONT_CAMERA, false);

        cameraContainer = findViewById(R.id.cameraview_container);
        cameraKitView = findViewById(R.id.profile_photo_cameraview);
        captureButton = findViewById(R.id.capture_photo_button);
        flashButton = findViewById(R.id.camera_flash_btn);
        switchButton = findViewById(R.id.camera_switch_btn);
        photoViewContainer = findViewById(R.id.photo_view_container);
        photoPreview = findViewById(R.id.taken_photo_preview_iv);
        cropView = findViewById(R.id.taken_photo_crop_iv);
        verifyButton = findViewById(R.id.profile_photo_verify_btn);
        denyButton = findViewById(R.id.profile_photo_deny_btn);

        if (openFrontCamera)
        {
            cameraKitView.setFacing(1);
            usingFrontCamera = true;
        }

        if (cropEnabled)
        {
            cropView.setVisibility(View.VISIBLE);

            // Only indexes 0 and 1 are read, so a non-empty array must have at least two entries.
            if (aspectRatio.length > 0)
            {
                cropView.setAspectRatio(aspectRatio[0], aspectRatio[1]);
            }
        }
        else
        {
            photoPreview.setVisibility(View.VISIBLE);
        }

        captureButton.setOnClickListener(new CameraCaptureClickListener(this));
        flashButton.setOnClickListener(new CameraFlashToggleListener(this));
        switchButton.setOnClickListener(new CameraFacingToggleListener(this));
        verifyButton.setOnClickListener(new CameraPhotoCompressClickListener(this));
        denyButton.setOnClickListener(new CameraResultVisibilityClickListener(this));

        int themeColor = ContextCompat.getColor(this, R.color.themeGreen);

        // SRC_IN keeps each icon's shape and paints it one solid color: green for verify, flash
        // and switch, orange for deny.
        verifyButton.getDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        denyButton.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.themeOrange), PorterDuff.Mode.SRC_IN);
        flashButton.getDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        switchButton.getDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // The period argument is in microseconds, so 50 000 asks for about 20 updates per second.
        sensorManager.registerListener(this, rotationSensor, 50_000);
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreate; without it the sensor manager would keep a
        // reference to the destroyed activity.
        sensorManager.unregisterListener(this, rotationSensor);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // CameraKitView needs its host's start, resume, pause and stop forwarded to open and
        // release the camera; each forward here runs after the matching super call.
        super.onPause();
        cameraKitView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        cameraKitView.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == rotationSensor) {
            // Some devices report more than four rotation-vector values; only the first four (x,
            // y, z and the scalar part) are passed on to the matrix conversion.
            if (sensorEvent.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(sensorEvent.values, 0, truncatedRotationVector, 0, 4);

                updateRotation(truncatedRotationVector);
            }
            else
                updateRotation(sensorEvent.values);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        cameraKitView.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        cameraKitView.onStop();
    }

}
