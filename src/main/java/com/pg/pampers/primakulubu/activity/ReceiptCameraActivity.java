/*
 * Full-screen receipt camera made of a CameraX back-camera preview and an ImageCapture use case.
 * Button behaviour lives in listener objects that get this activity and use its public fields.
 * onStart obtains the camera provider asynchronously, and CameraProviderBindRunnable runs on the
 * main thread once it is ready. Static helpers scale a bitmap to a size limit and write a bitmap
 * into the shared image collection through MediaStore. A one-time intro screen is launched after
 * the first resume, and a flag stored with Hawk records that it was shown.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;

import app.ui.listeners.ReceiptCaptureClickListener;
import app.ui.listeners.ReceiptAddPhotoClickListener;
import app.ui.listeners.ReceiptDoneClickListener;
import app.ui.listeners.ReceiptRetakeClickListener;
import app.ui.listeners.ReceiptCameraCloseListener;
import app.ui.listeners.ReceiptCameraIntroClickListener;
import app.ui.listeners.CameraProviderBindRunnable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ReceiptCameraActivity extends ApplicationStatusControllerActivity {
    /**
     * Keys for intent extras; when absent, the capture method is null, the detector flag is false
     * and the threshold is 0.
     */
    public static final String KEY_ALLOWED_RECEIPT_COUNT = "allowedReceiptCount";
    public static final String KEY_RECEIPT_DETECTOR_ENABLED = "receiptDetectorEnabled";
    public static final String KEY_RECEIPT_DETECTOR_THRESHOLD = "receiptDetectorThreshold";
    public static final String KEY_CAPTURE_METHOD = "captureMethod";
    public static final String CAPTURE_METHOD_DEFAULT = "default";

    public static final String DATA_PHOTOS = "photos";
    public static final String PHOTOS = "cameraPhotos";


    /**
     * Set by saveBitmapToGallery to a random value from 0 to 10000, which becomes the saved file
     * name, e.g. 4821 gives 4821.jpg.
     */
    public int photoId;
    /**
     * photoIndex starts at 0 and onCreate sets photoCount to 1; neither changes inside this class.
     */
    public int photoIndex = 0;
    public int photoCount;

    public ImageView receiptPreview;
    public TextView receiptInfoText;
    public ImageView dummyReceiptImage;
    public View dummyReceiptBorder;
    public View guidelineTop;
    public View guidelineBottom;
    public ImageButton captureButton;
    public ImageButton addPhotoButton;
    public ImageButton introButton;
    public TextView addPhotoText;
    public ImageButton cancelButton;
    public TextView helpText;

    public ImageButton verifyButton;
    public ImageButton denyButton;
    public TextView verifyText;
    public TextView denyText;
    public Bitmap photo;
    public Bitmap receiptBitmap;
    public String captureMethod;

    public PreviewView cameraPreview;
    /**
     * Assigned in bindCamera, so it stays null until the provider future has completed and the
     * bind has run.
     */
    public ImageCapture imageCapture;
    public ArrayList<Bitmap> photos;
    public ProcessCameraProvider cameraProvider;
    /**
     * Display size in pixels, read once in onCreate; getSize may leave out the system bars.
     */
    public Point screenSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView below, or Android throws; with
        // FLAG_FULLSCREEN it hides the title and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));

        photoCount = 1;
        captureMethod = getIntent().getStringExtra(KEY_CAPTURE_METHOD);

        boolean receiptDetectorEnabled = getIntent().getBooleanExtra(KEY_RECEIPT_DETECTOR_ENABLED, false);
        double receiptDetectorThreshold = getIntent().getDoubleExtra(KEY_RECEIPT_DETECTOR_THRESHOLD, 0);

        screenSize = new Point();

        getWindowManager().getDefaultDisplay().getSize(screenSize);

        setContentView(R.layout.activity_receipt_camera);

        cameraPreview = findViewById(R.id.receipt_photo_cameraview);
        receiptPreview = findViewById(R.id.receipt_photo_preview);
        receiptInfoText = findViewById(R.id.receipt_photo_info_txt);
        guidelineTop = findViewById(R.id.receipt_photo_guideline_1);
        guidelineBottom = findViewById(R.id.receipt_photo_guideline_2);
        dummyReceiptImage = findViewById(R.id.dummy_receipt_iv);
        dummyReceiptBorder = findViewById(R.id.dummy_receipt_iv_border);
        captureButton = findViewById(R.id.capture_receipt_photo_button);
        addPhotoButton = findViewById(R.id.add_receipt_photo_button);
        verifyButton = findViewById(R.id.receipt_photo_verify_btn);
        denyButton = findViewById(R.id.receipt_photo_deny_btn);
        TextView marketGuideText = findViewById(R.id.receip_photo_market_guide_txt);
        verifyText = findViewById(R.id.receipt_photo_verify_txt);
        denyText = findViewById(R.id.receipt_photo_deny_txt);
        addPhotoText = findViewById(R.id.add_receipt_photo_txt);
        introButton = findViewById(R.id.receipt_intro_btn);
        helpText = findViewById(R.id.receipt_photo_help_txt);
        cancelButton = findViewById(R.id.receipt_photo_cancel_btn);


        // Each listener gets this activity so it can read and change the views and bitmaps above.
        captureButton.setOnClickListener(new ReceiptCaptureClickListener(this));

        addPhotoButton.setOnClickListener(new ReceiptAddPhotoClickListener(this));

        verifyButton.setOnClickListener(new ReceiptDoneClickListener(this));

        denyButton.setOnClickListener(new ReceiptRetakeClickListener(this));

        cancelButton.setOnClickListener(new ReceiptCameraCloseListener(this));

        introButton.setOnClickListener(new ReceiptCameraIntroClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Only request code 100 is handled, and only on Android 11 (R) and later; the grant is
        // read from Environment.isExternalStorageManager() rather than from resultCode.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // İzin verildi, dosya oluşturumu işlemleri
                    String filePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // java.io.File collapses the doubled slash, so the path comes out as the
                        // storage root plus "/Pictures".
                        String destinationFolderPath = Environment.getExternalStorageDirectory().getPath() + "//Pictures";
                        filePath = new File(destinationFolderPath).getPath();
                    } else {
                        filePath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + "/Pictures";
                    }

                    File directory = new File(filePath);
                    // mkdirs also creates any missing parent folders and returns false if it
                    // cannot create them.
                    if (!directory.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                directory.mkdirs();
                            }
                        } else {
                            directory.mkdirs();
                        }
                    }
                    File file = new File(filePath);
                    if (!file.exists()) file.mkdirs();
                } else {
                    // İzin verilmemiş
                    Toast.makeText(this, "Dosya oluşturma izni verilmemiş.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Scales so the longer side equals heightLimit and keeps the aspect ratio. For example,
     * 4000×2000 with a limit of 1000 gives ratio 2 and 1000×500, and 2000×4000 gives 500×1000. A
     * square image takes the else branch and becomes limit×limit. The cast truncates, so 3000×1000
     * gives 1000×333.
     */
    public static Bitmap scaleBitmap(ReceiptCameraActivity activity, Bitmap bitmap, int heightLimit) {
        Bitmap scaledBitmap;

        float ratio = ((float) bitmap.getWidth() / (float) bitmap.getHeight());

        if (ratio > 1) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, heightLimit, (int) (heightLimit / ratio), true);
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (heightLimit * ratio), heightLimit, true);
        }
        return scaledBitmap;
    }

    /**
     * Inserts a JPEG row named after photoId into MediaStore's external images collection, then
     * writes the bitmap at quality 100 into the Uri that insert returned. Each outcome shows a
     * toast: success, no output stream, an IOException, or a null Uri from insert.
     */
    public static void saveBitmapToGallery(ReceiptCameraActivity activity, Bitmap bitmap) {
        ContentResolver contentResolver = activity.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        activity.photoId = new Random().nextInt(10001);
        // Resmi kaydetmek için ContentValues oluştur
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, activity.photoId + ".jpg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri imageTable = contentResolver.insert(contentUri, contentValues);

        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = imageTable == null ? null : activity.getContentResolver().query(imageTable, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // MediaStore'ın dosyada ne olduğu hakkında ne diyeceğini alın
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            cursor.close();
        }
        if (imageTable != null) {
            try {
                OutputStream outputStream = contentResolver.openOutputStream(imageTable);
                if (outputStream != null) {
                    // Bitmap'i dosyaya yaz
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    Toast.makeText(activity, "Resim başarıyla kaydedildi.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Çıktı akışı açılamadı.", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Toast.makeText(activity, "Resim kaydetme hatası: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "MediaStore girişi oluşturulamadı.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener runs on the main executor once the provider is ready; onStart runs after
        // every stop, so a bind is requested on each start.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new CameraProviderBindRunnable(this, cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * Binds a preview and an ImageCapture for the back lens to this activity's lifecycle, so
     * CameraX opens and closes the camera along with it. unbindAll first clears use cases from an
     * earlier call, since every start leads here. imageCapture is rebuilt each time with the
     * display rotation at that moment. MINIMIZE_LATENCY favours speed over image quality.
     */
    public final void bindCamera(@NonNull ProcessCameraProvider cameraProvider) {

        Preview previewUseCase = new Preview.Builder().build();

        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        imageCapture = new ImageCapture.Builder()
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();

        cameraProvider.unbindAll();

        cameraProvider.bindToLifecycle(this, selector, previewUseCase, imageCapture);

        // Once the preview has a surface to draw on, frames start showing in cameraPreview.
        previewUseCase.setSurfaceProvider(cameraPreview.getSurfaceProvider());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Hawk keeps the flag across launches, so the intro opens only on the first resume ever.
        // The flag is written right after startActivity, so the resume on returning from the intro
        // skips this.
        if (!Hawk.get("receiptIntroShown", false)) {
            Intent intent = new Intent(this, ReceiptCameraIntroActivity.class);
            startActivity(intent);
            Hawk.put("receiptIntroShown", true);
        }
    }

}
