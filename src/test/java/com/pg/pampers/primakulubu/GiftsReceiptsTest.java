package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;

/** Jobs 56–63: receipts, QR codes, the ID card and gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftsReceiptsTest {
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    private static State.Account ayse() {
        return StubServer.get().state.byEmail("ayse@example.com");
    }

    @Test
    public void receiptTabCameraPhotoIsUploadedAndRewarded() {
        MainActivity main = (MainActivity) AppDriver.signIn("ayse@example.com", "Prima123");
        int before = ayse().points;
        main.mainActivityTab.getTabAt(2).view.performClick();
        Activity intro = AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertTrue(intro instanceof ReceiptFirstTimeIntroActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ReceiptFirstTimeIntroActivity.permissions());
        intro.findViewById(R.id.receipt_ready_btn).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(options).performItemClick(0);
        ShadowActivity.IntentForResult camera = shadowOf(intro).getNextStartedActivityForResult();
        ReceiptCameraActivity cam = (ReceiptCameraActivity) AppDriver.start(camera.intent);
        AppDriver.await(() -> cam.imageCapture != null, 2000);
        cam.findViewById(R.id.capture_receipt_photo_button).performClick();
        AppDriver.await(() -> cam.verifyButton.getVisibility() == android.view.View.VISIBLE, 5000);
        cam.findViewById(R.id.receipt_photo_verify_btn).performClick();
        assertTrue(cam.isFinishing());
        shadowOf(intro).receiveResult(camera.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        assertTrue(AppDriver.await(() -> AppDriver.texts(intro).contains(intro.getString(R.string.receipt_duty_success_message)), 10000));
        assertEquals(1, ayse().receiptUploads.size());
        assertEquals(before + 100, ayse().points);
    }
}
