/*
 * Runs the receipt upload flow, the camera tutorial, the QR readers, the ID card, the gifts tab
 * and the shipment history against the stub server, using real activities under Robolectric.
 * Helpers rebuild each user path: receiptIntro and photoWithCamera or pickFromGallery for
 * receipts, and giftsTab and openGift for gifts. Dialog helpers act on the latest AlertDialog.
 * Each test compares on-screen text with the seed account's state on the server, read through
 * ayse. setUp gives every test a fresh server, and tearDown drains leftover replies and screens
 * before that session ends.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pg.pampers.primakulubu.activity.CampaignQrReaderActivity;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.NurseQrReaderActivity;
import com.pg.pampers.primakulubu.activity.PrimaIDActivity;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;
import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;
import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Receipts, the receipt camera tutorial, campaign and nurse QR codes, the ID card and gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftsReceiptsTest {
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    /**
     * Lets this test's replies land, drops the screens it left pending and destroys those it finished, while its
     * session still stands (not in the next test's).
     */
    @After
    public void tearDown() {
        // The condition is never true, so this waits out the whole 500 span and lets in-flight
        // responses arrive while this test's session still exists.
        AppDriver.await(() -> false, 500);
        // Draining the queue discards intents the test never started, so they can't leak into the
        // next test's getNextStartedActivity.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not started
        }
        AppDriver.settle(null, 1);
    }

    private static State.Account ayse() {
        // Scans every account for the seed user's email and throws if none matches. A missing seed
        // therefore fails loudly instead of returning null.
        for (State.Account a : StubServer.get().state.accounts.values()) {
            if ("ayse@example.com".equals(a.user.get("email").getAsString())) return a;
        }
        throw new AssertionError("no seed user");
    }

    private static MainActivity signIn() {
        return (MainActivity) AppDriver.signIn("ayse@example.com", "Prima123");
    }

    private static String text(Activity activity, int id) {
        return activity.getString(id);
    }

    private static AlertDialog dialog() {
        // Returns whichever dialog was shown most recently. Helpers that call it act on the dialog
        // currently on top.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Closes the showing dialog; its dismiss listener runs from the main looper. */
    private static void close() {
        dialog().dismiss();
        // Dismiss posts its listener to the main looper, and idling runs it now, so any screen it
        // starts can be read by the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void choose(int position) {
        ListView list = dialog().getListView();
        // The position indexes the latest dialog's list items; for example, 0 and 1 choose camera
        // and gallery in the receipt chooser.
        shadowOf(list).performItemClick(position);
    }

    /** The receipts tab leaves the main screen for the receipt intro. */
    private static ReceiptFirstTimeIntroActivity receiptIntro(MainActivity main) {
        // Tab 2 doesn't show a fragment. It finishes the main screen and starts the receipt intro,
        // which is started here by hand from the queued intent.
        main.mainActivityTab.getTabAt(2).view.performClick();
        assertTrue(main.isFinishing());
        return (ReceiptFirstTimeIntroActivity) AppDriver.start(shadowOf(main).getNextStartedActivity());
    }

    /** "Ready", then the gallery option; the picker hands back the given picture. */
    private static void pickFromGallery(ReceiptFirstTimeIntroActivity intro, Uri picture) {
        intro.findViewById(R.id.receipt_ready_btn).performClick();
        choose(1);
        ShadowActivity.IntentForResult picker = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The result is delivered with the picker's own intent, so the activity matches it to its
        // pending request.
        shadowOf(intro).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static View withText(View view, String text) {
        // contentEquals compares any CharSequence, so styled or spanned text still matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            // Depth-first search: the first match in child order wins, and null means no TextView
            // anywhere holds exactly that text.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean showing(Activity activity, String text) {
        // This either returns true or throws, listing the visible texts and the latest toast. A
        // wrong message is then visible in the failure itself.
        if (AppDriver.await(() -> AppDriver.texts(activity).contains(text), 10000)) return true;
        throw new AssertionError(text + " not in " + AppDriver.texts(activity) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    /** A device with a camera, for the QR reader view. */
    private static void withCamera() {
        // The QR reader view needs both the camera feature and the camera permission granted on
        // the shadow application.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /** "Ready", the camera option, the system's permission screen (allowed), a photo taken and kept. */
    private static void photoWithCamera(ReceiptFirstTimeIntroActivity intro) {
        intro.findViewById(R.id.receipt_ready_btn).performClick();
        choose(0);
        // The first started-for-result activity is the system permission request, which is only
        // consumed here.
        assertNotNull(shadowOf(intro).getNextStartedActivityForResult());
        String[] asked = ReceiptFirstTimeIntroActivity.permissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The int array starts as all zeros, which equals PackageManager.PERMISSION_GRANTED, so
        // every permission asked for is reported as allowed.
        intro.onRequestPermissionsResult(765, asked, new int[asked.length]);
        ShadowActivity.IntentForResult camera = shadowOf(intro).getNextStartedActivityForResult();
        ReceiptCameraActivity cam = (ReceiptCameraActivity) AppDriver.start(camera.intent);
        // The result of this wait isn't asserted. The capture click and the verify-button wait
        // below are what actually fail the test if the camera never becomes ready.
        AppDriver.await(() -> cam.imageCapture != null, 2000);
        cam.findViewById(R.id.capture_receipt_photo_button).performClick();
        assertTrue(AppDriver.await(() -> cam.verifyButton.getVisibility() == View.VISIBLE, 5000));
        cam.findViewById(R.id.receipt_photo_verify_btn).performClick();
        assertTrue(cam.isFinishing());
        // The camera's result code and intent are passed back to the intro, which then uploads the
        // photo as if the system had returned it.
        shadowOf(intro).receiveResult(camera.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
    }

    @Test
    public void receiptTabCameraPhotoIsUploadedAndRewarded() {
        MainActivity main = signIn();
        int before = ayse().points;
        ReceiptFirstTimeIntroActivity intro = receiptIntro(main);
        photoWithCamera(intro);
        assertTrue(showing(intro, text(intro, R.string.receipt_duty_success_message)));
        assertEquals(1, ayse().receiptUploads.size());
        JsonObject upload = ayse().receiptUploads.get(0);
        // The upload is tied to duty 130 and carries one file part named ppFile. Points rise by
        // 100, for example from 1250 to 1350.
        assertEquals("130", upload.get("dutyId").getAsString());
        assertEquals("ppFile", upload.getAsJsonArray("files").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(before + 100, ayse().points);
        // Closing the success dialog goes back to the main screen.
        close();
        // Closing the success dialog runs its dismiss listener, and that listener starts the main
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondReceiptSendsOnlyItsOwnPhoto() {
        ReceiptFirstTimeIntroActivity intro = receiptIntro(signIn());
        photoWithCamera(intro);
        assertTrue(showing(intro, text(intro, R.string.receipt_duty_success_message)));
        close();
        photoWithCamera(intro);
        assertTrue(AppDriver.await(() -> ayse().receiptUploads.size() == 2, 10000));
        // The second upload carries exactly one file, so the first photo isn't sent again.
        assertEquals(1, ayse().receiptUploads.get(1).getAsJsonArray("files").size());
    }

    @Test
    public void unreadablePickOrReceiptOverTheCampaignLimitIsNotRecorded() {
        ReceiptFirstTimeIntroActivity intro = receiptIntro(signIn());
        // The file is under the cache directory but never written, so reading the picked picture
        // fails.
        pickFromGallery(intro, Uri.fromFile(new File(intro.getCacheDir(), "missing.jpg")));
        assertTrue(showing(intro, text(intro, R.string.receipt_photo_read_error_message)));
        close();

        // With the limit of 5 used, the server refuses the camera photo. The zero-upload check
        // covers both the failed pick and the refused photo.
        ayse().receipts.put("130", 5);
        photoWithCamera(intro);
        assertTrue(showing(intro, text(intro, R.string.receipt_duty_failure_message)));
        assertEquals(0, ayse().receiptUploads.size());
    }

    @Test
    public void receiptCameraTutorialPagesToItsEndAndCloses() {
        ReceiptFirstTimeIntroActivity intro = receiptIntro(signIn());
        intro.findViewById(R.id.receipt_intro_btn).performClick();
        ReceiptCameraIntroActivity tutorial = (ReceiptCameraIntroActivity) AppDriver.start(shadowOf(intro).getNextStartedActivity());
        // The tutorial has three pages. On the first page the continue button is invisible.
        assertEquals(3, tutorial.introPager.getAdapter().getCount());
        assertTrue(showing(tutorial, text(tutorial, R.string.receipt_intro_title_1)));
        assertEquals(View.INVISIBLE, tutorial.continueButton.getVisibility());
        // Page index 2 is the last of the three. Reaching it shows continue and hides skip, which
        // the wait checks together.
        tutorial.introPager.setCurrentItem(2);
        assertTrue(AppDriver.await(() -> tutorial.continueButton.getVisibility() == View.VISIBLE
                && tutorial.skipCameraIntroButton.getVisibility() == View.INVISIBLE, 5000));
        assertTrue(showing(tutorial, text(tutorial, R.string.receipt_intro_title_3)));
        tutorial.continueButton.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void campaignQrCodeEarnsItsPoints() {
        signIn();
        int before = ayse().points;
        withCamera();
        CampaignQrReaderActivity reader = (CampaignQrReaderActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), CampaignQrReaderActivity.class));
        // The QR callback is called directly with the code string and an empty array of points, so
        // no camera frame is needed.
        reader.onQRCodeRead("PRIMA-QR-100", new PointF[0]);
        assertTrue(showing(reader, "Kampanya kodu okundu, 100 puan kazandın!"));
        assertEquals(before + 100, ayse().points);
    }

    @Test
    public void refusedQrCodesShowTheBackendsMessageAndTheReaderReadsAgain() {
        signIn();
        int before = ayse().points;
        withCamera();
        CampaignQrReaderActivity reader = (CampaignQrReaderActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), CampaignQrReaderActivity.class));
        reader.onQRCodeRead("BILINMEYEN-KOD", new PointF[0]);
        reader.onQRCodeRead("PRIMA-QR-100", new PointF[0]);   // the next frame, while the first is answered: ignored
        assertTrue(showing(reader, "Geçersiz QR kod."));
        // Each refusal dialog is closed before the next read, so the reader accepts the next code.
        close();
        reader.onQRCodeRead("NURSE-2024-01", new PointF[0]);
        assertTrue(showing(reader, "Bu QR kod burada kullanılamaz."));
        close();
        reader.onQRCodeRead("PRIMA-QR-250", new PointF[0]);
        assertTrue(showing(reader, "Kampanya kodu okundu, 250 puan kazandın!"));
        close();
        reader.onQRCodeRead("PRIMA-QR-250", new PointF[0]);
        assertTrue(showing(reader, "Bu QR kodu daha önce kullandın."));
        // Only the one accepted PRIMA-QR-250 read adds points. The refused codes, the reuse and
        // the read ignored while the first was answered add nothing, so the total gain is 250.
        assertEquals(before + 250, ayse().points);
    }

    @Test
    public void nurseQrCodeMakesTheUserANurse() {
        signIn();
        withCamera();
        NurseQrReaderActivity reader = (NurseQrReaderActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), NurseQrReaderActivity.class));
        reader.onQRCodeRead("NURSE-2024-01", new PointF[0]);
        assertTrue(showing(reader, "Hemşire hesabın etkinleştirildi."));
        // The server stores the account type as nurse once the code is accepted.
        assertEquals("nurse", ayse().user.get("type").getAsString());
    }

    @Test
    public void idCardShowsNamePointsAndInvitationQrCode() {
        signIn();
        PrimaIDActivity card = (PrimaIDActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PrimaIDActivity.class));
        assertTrue(showing(card, "Ayşe Yılmaz"));
        // The seed account holds 1250 points, and the string is formatted through the app's
        // current_point resource exactly as the card does.
        assertTrue(showing(card, String.format(card.getString(R.string.current_point), 1250)));
        assertTrue(AppDriver.await(() -> card.qrImageView.getDrawable() instanceof BitmapDrawable, 5000));
        Bitmap qr = ((BitmapDrawable) card.qrImageView.getDrawable()).getBitmap();
        // The bitmap width is 132 times the display density, truncated to an int; for example, a
        // density of 1.5 gives 198.
        assertEquals((int) (card.getResources().getDisplayMetrics().density * 132), qr.getWidth());
    }

    // ---- gifts ----

    private static GiftsFragment giftsTab(MainActivity main) {
        // Tab index 1 holds GiftsFragment. The wait needs a GiftAdapter with at least one laid-out
        // child before any titles can be read.
        main.mainActivityTab.getTabAt(1).view.performClick();
        GiftsFragment gifts = (GiftsFragment) main.fragments.get(1);
        assertTrue(AppDriver.await(() -> gifts.giftsRecyclerView != null && gifts.giftsRecyclerView.getAdapter() instanceof GiftAdapter
                && gifts.giftsRecyclerView.getChildCount() > 0, 10000));
        return gifts;
    }

    private static List<String> titles(GiftsFragment gifts) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so titles lists the visible rows in order rather than
        // every adapter item.
        for (int i = 0; i < gifts.giftsRecyclerView.getChildCount(); i++) {
            out.add(((TextView) gifts.giftsRecyclerView.getChildAt(i).findViewById(R.id.gift_item_title_txt)).getText().toString());
        }
        return out;
    }

    /** Taps the gift with this title in the gifts tab (coupons segment if asked) and waits for its screen. */
    private static GiftActivity openGift(MainActivity main, String title, boolean coupon) {
        GiftsFragment gifts = giftsTab(main);
        if (coupon) gifts.giftCardsButton.performClick();
        assertTrue(AppDriver.await(() -> titles(gifts).contains(title), 5000));
        // The visible child index equals the title's position in the list returned by titles, so
        // the tap hits that gift's row.
        gifts.giftsRecyclerView.getChildAt(titles(gifts).indexOf(title)).performClick();
        GiftActivity gift = (GiftActivity) AppDriver.start(shadowOf(main).getNextStartedActivity());
        // The gift screen is ready once its item has loaded and redeem either has a listener or is
        // disabled, which covers gifts the account can't afford.
        assertTrue(AppDriver.await(() -> gift.giftItem != null
                && (shadowOf(gift.redeemButton).getOnClickListener() != null || !gift.redeemButton.isEnabled()), 10000));
        return gift;
    }

    @Test
    public void giftsTabListsProductsAndCouponsAndOpensAGift() {
        MainActivity main = signIn();
        GiftsFragment gifts = giftsTab(main);
        assertEquals(Arrays.asList("Bebek battaniyesi", "Bebek arabası"), titles(gifts));
        gifts.giftCardsButton.performClick();
        assertTrue(AppDriver.await(() -> titles(gifts).equals(Arrays.asList("50 TL alışveriş kuponu", "Sinema bileti")), 5000));
        gifts.giftsRecyclerView.getChildAt(1).performClick();
        GiftActivity gift = (GiftActivity) AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertTrue(showing(gift, "İki kişilik sinema bileti kodu."));
        assertTrue(AppDriver.texts(gift).contains("1200"));
        // Settling first gives the screen time to show like and share if it would. Checking them
        // as hidden straight away could pass before they ever appeared.
        AppDriver.settle(gift, 5000);                                  // likes and sharing are off for this gift
        assertFalse(gift.likeButton.isShown() || gift.shareButton.isShown());
    }

    @Test
    public void giftIsLikedAndSharedWithItsLink() {
        MainActivity main = signIn();
        int before = ayse().points;
        GiftActivity gift = openGift(main, "Bebek battaniyesi", false);
        // The like state loads as false first. The like action then reports success through
        // shareResponseLiveData.
        assertTrue(AppDriver.await(() -> Boolean.FALSE.equals(gift.likeState), 5000));
        assertTrue(gift.likeButton.isShown() && gift.shareButton.isShown());
        gift.likeButton.performClick();
        assertTrue(AppDriver.await(() -> gift.shareResponseLiveData.getValue() != null, 5000));
        assertTrue(gift.shareResponseLiveData.getValue().success);
        // A second instance from the same intent loads the like state from the server and reads it
        // as true.
        GiftActivity again = (GiftActivity) AppDriver.start(gift.getIntent());
        assertTrue(AppDriver.await(() -> Boolean.TRUE.equals(again.likeState), 5000));

        gift.shareButton.performClick();
        assertTrue(AppDriver.await(() -> shadowOf(gift).peekNextStartedActivity() != null, 5000));
        Intent share = shadowOf(gift).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://localhost:8089/share/gift/1?ref=AYSE1001"));
        // Points are read before both the like and the share, so the 5-point gain is their
        // combined effect.
        assertEquals(before + 5, ayse().points);
    }

    @Test
    public void couponGiftIsRedeemedForItsPoints() {
        MainActivity main = signIn();
        GiftActivity gift = openGift(main, "50 TL alışveriş kuponu", true);
        gift.redeemButton.performClick();
        // The positive button confirms the redemption.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(showing(gift, "Kupon kodun: GIFT50-X1"));
        // The coupon costs 300 points: 1250 - 300 = 950.
        assertEquals(1250 - 300, ayse().points);
        close();
        // Closing the coupon dialog finishes the gift screen.
        assertTrue(gift.isFinishing());
    }

    @Test
    public void physicalGiftAsksWhereToShipWithProvincesAndDistricts() {
        MainActivity main = signIn();
        GiftActivity gift = openGift(main, "Bebek battaniyesi", false);
        gift.redeemButton.performClick();
        // The stored address is offered first; the user enters another one.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.await(() -> gift.cities != null && dialog().isShowing() && gift.provinceButton != null, 5000));
        AlertDialog contact = dialog();
        ((EditText) contact.findViewById(R.id.user_contact_address_field)).setText("Alsancak Mah. 5");
        ((EditText) contact.findViewById(R.id.user_contact_phone_number_field)).setText("05329876543");
        ((EditText) contact.findViewById(R.id.user_contact_postal_code_field)).setText("35220");
        // Address, phone and postal code alone are refused with the invalid-contact toast, because
        // no province is chosen yet.
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // no province yet: refused
        assertEquals(gift.getString(R.string.invalid_contact_info_message), ShadowToast.getTextOfLatestToast());
        gift.provinceButton.performClick();
        choose(2);                                                          // Ankara, İstanbul, İzmir
        // Districts load after a province is chosen. The district button is only usable once it is
        // enabled and the chosen city has its districts.
        assertTrue(AppDriver.await(() -> gift.districtButton.isEnabled() && gift.city.districts != null, 5000));
        gift.districtButton.performClick();
        choose(1);                                                          // Bornova, Karşıyaka, Konak
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the contact form is accepted, a confirmation dialog is shown, and this positive
        // button sends the order.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // confirm
        assertTrue(showing(gift, "Hediye talebin alındı, adresine gönderilecek."));
        JsonArray orders = ayse().settings.getAsJsonArray("orders");
        JsonObject shipTo = orders.get(0).getAsJsonObject().getAsJsonObject("shipTo");
        assertEquals("İzmir", shipTo.get("province").getAsString());
        assertEquals("Karşıyaka", shipTo.get("district").getAsString());
        assertEquals("Alsancak Mah. 5", shipTo.get("address").getAsString());
        // The blanket costs 500 points: 1250 - 500 = 750. The order's shipTo holds the chosen
        // province, district and address.
        assertEquals(1250 - 500, ayse().points);
    }

    @Test
    public void giftBeyondThePointsCannotBeRedeemedAndTheBackendRefusesSpentPoints() {
        MainActivity main = signIn();
        GiftActivity stroller = openGift(main, "Bebek arabası", false);
        // The stroller costs more than the account holds, so its redeem button is disabled when
        // the screen loads.
        assertFalse(stroller.redeemButton.isEnabled());

        GiftActivity coupon = openGift(main, "50 TL alışveriş kuponu", true);
        // The balance is lowered on the server after the coupon screen has enabled redeem. The app
        // lets the click through, and only the server refuses it.
        ayse().points = 100;                                                 // spent meanwhile elsewhere
        coupon.redeemButton.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.await(() -> "Bu hediye için yeterli puanın yok.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused redemption leaves the points at 100 and the gift screen open.
        assertEquals(100, ayse().points);
        assertFalse(coupon.isFinishing());
    }

    @Test
    public void shippedGiftsTrackingLinkOpensFromTheHistory() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("message_id", 2);
        row.put("type", "shipment_track");
        row.put("title", "Hediyen yolda");
        row.put("message", "Bebek battaniyesi hediyen kargoya verildi.");
        row.put("date", System.currentTimeMillis());
        row.put("is_read", false);
        row.put("point_delta", 0);
        row.put("message_parameters", new LinkedHashMap<>());
        row.put("shipment_tracking_number", "KRG123456");
        row.put("shipment_tracking_url", "http://localhost:8089/track/KRG123456");
        // The row is added before sign-in, so the history the app fetches already contains it.
        ayse().history.add(row);
        MainActivity main = signIn();
        main.notificationImage.performClick();
        UserHistoryActivity history = (UserHistoryActivity) AppDriver.start(shadowOf(main).getNextStartedActivity());
        String label = history.getString(R.string.get_shipment_status);
        assertTrue(showing(history, label));
        // The history row is found by its visible label text rather than by position.
        withText(history.getWindow().getDecorView(), label).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.await(() -> shadowOf(history).peekNextStartedActivity() != null, 5000));
        // Confirming the dialog opens the row's tracking URL as the data of the next started
        // activity.
        assertEquals("http://localhost:8089/track/KRG123456", shadowOf(history).getNextStartedActivity().getDataString());
    }
}
