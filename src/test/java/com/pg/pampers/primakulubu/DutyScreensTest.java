/*
 * Drives each duty screen through its real widgets against a fresh stub server, then checks what
 * the app hands onward and what the server's account state recorded. Each test reaches its duty
 * through openDuty, which signs in, waits for the duties list and opens the duty the way the list
 * does. Outgoing intents are read from Robolectric's started-activity queue. Links are followed
 * with visit so the stub server credits the duty. The ayse helper reads the seed account's points,
 * completed duties, coupons and receipts directly from server state.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;
import com.pg.pampers.primakulubu.fragment.IBBCouponDialog;
import com.pg.pampers.primakulubu.fragment.MultipleCouponDialog;
import com.pg.pampers.primakulubu.fragment.tab.GuideFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** The duty screens that NavigationHelper opens from the duties list, done against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DutyScreensTest {
    @Before
    public void setUp() {
        // Each test starts on a new server state, so completed duties, points and kept coupons
        // from one test don't carry into the next.
        AppDriver.freshServer();
    }

    /** Signs in, opens the duties tab and opens the duty as the list does; returns the duty screen once loaded. */
    private static Activity openDuty(int dutyId) {
        MainActivity main = (MainActivity) AppDriver.signIn("ayse@example.com", "Prima123");
        // Tab index 3 holds the fragment that the next line casts to GuideFragment. The tab must
        // be selected before that fragment builds its list.
        main.mainActivityTab.getTabAt(3).select();
        GuideFragment guide = (GuideFragment) main.fragments.get(3);
        // navigateToDuty is only called after the list's RecyclerView and adapter exist. Opening
        // the duty earlier would act on a fragment whose content has not loaded.
        assertTrue(AppDriver.await(() -> guide.contentRecyclerView != null && guide.contentRecyclerView.getAdapter() != null, 10000));
        guide.navigateToDuty(String.valueOf(dutyId));
        return AppDriver.settle(main);
    }

    private static State.Account ayse() {
        // Reads the live server-side account, so values read after an action show what the server
        // stored rather than what the app displays.
        return StubServer.get().state.byEmail("ayse@example.com");
    }

    /** The address of the page the app hands to the browser (Custom Tab or its fallback). */
    private static String openedUrl(Activity activity) {
        // This consumes the next started activity from the queue, so each call returns a different
        // intent. The assertion fails the test if the app started something other than a view
        // intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    /** The duty screen started again with the intent the list gave it, once loaded. */
    private static Activity reopen(Activity duty) {
        // Finishes the first instance before starting a new one from the same intent. What the new
        // screen shows must then come from stored or server state, not from the old views.
        duty.finish();
        return AppDriver.settle(AppDriver.start(duty.getIntent()), 8000);
    }

    /** Opens a page as a browser on this machine would. */
    private static void visit(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The body is read to the end so the stub server fully handles the request before the
            // test checks account state. An IOException becomes an AssertionError and fails the
            // test.
            in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sharePostSharesShortLinkThatEarnsTheDuty() {
        Activity duty = openDuty(3);
        duty.findViewById(R.id.share_post_btn).performClick();
        // The started activity is a chooser, and the share intent the app built is wrapped inside
        // its EXTRA_INTENT.
        Intent share = shadowOf(duty).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("http://localhost:8089/s/3/AYSE1001", link);
        // Points are read after sharing but before the link is visited, so the expected gain of 15
        // comes from the visit alone.
        int before = ayse().points;
        visit(link);
        assertTrue(ayse().completed.contains("3"));
        assertEquals(before + 15, ayse().points);
    }

    @Test
    public void urlNavigationOpensTheDutyPage() {
        Activity duty = openDuty(10);
        duty.findViewById(R.id.receipt_duty_btn).performClick();
        assertEquals("http://localhost:8089/share/duty/10", openedUrl(duty));
    }

    @Test
    public void optInOpensTheUsersShortLink() {
        Activity duty = openDuty(6);
        duty.findViewById(R.id.receipt_duty_btn).performClick();
        String link = openedUrl(duty);
        assertEquals("http://localhost:8089/s/6/AYSE1001", link);
        visit(link);
        assertTrue(ayse().completed.contains("6"));
    }

    @Test
    public void discountCouponIsFetchedShownAndKept() {
        Activity duty = openDuty(5);
        TextView coupon = duty.findViewById(R.id.dynamic_discount_duty_coupon_txt);
        coupon.performClick();
        // The coupon text fills in asynchronously after the click, so the test waits for it before
        // checking storage. The Hawk key ends in the duty id, 5.
        assertTrue(AppDriver.await(() -> "PRIMA20-A1".equals(coupon.getText().toString()), 10000));
        assertEquals("PRIMA20-A1", Hawk.get("discountCoupon_5"));
        assertTrue(ayse().completed.contains("5"));
        // opened again, the screen shows the kept coupon without asking for it
        Activity again = reopen(duty);
        assertEquals("PRIMA20-A1", ((TextView) again.findViewById(R.id.dynamic_discount_duty_coupon_txt)).getText().toString());
    }

    @Test
    public void discountRedirectOpensShopAndIsReported() {
        Activity duty = openDuty(11);
        duty.findViewById(R.id.receipt_duty_btn).performClick();
        assertEquals("http://localhost:8089/share/duty/11", openedUrl(duty));
        assertTrue(AppDriver.await(() -> ayse().completed.contains("11"), 10000));
    }

    @Test
    public void ibbCouponClaimedWithPhoneNumber() {
        Activity duty = openDuty(4);
        TextView button = duty.findViewById(R.id.ibb_coupon_action_btn);
        // the status check answers "no coupon yet": the button shows the duty's word and opens the dialog
        assertTrue(AppDriver.await(button::hasOnClickListeners, 10000));
        assertEquals("Kupon", button.getText().toString());
        AppDriver.tap(button);
        Activity dialog = AppDriver.settle(duty);
        assertTrue(dialog instanceof IBBCouponDialog);
        ((EditText) dialog.findViewById(R.id.ibb_dialog_phone_number_field)).setText("5321234567");
        dialog.findViewById(R.id.ibb_coupon_claim_button).performClick();
        assertTrue(AppDriver.await(dialog::isFinishing, 10000));
        assertEquals("Kupon kodun: IBB-7K2M", button.getText().toString());
        assertTrue(ayse().completed.contains("4"));
        // opened again, the screen shows the claimed coupon
        TextView again = reopen(duty).findViewById(R.id.ibb_coupon_action_btn);
        assertTrue(AppDriver.await(() -> "Kupon kodun: IBB-7K2M".equals(again.getText().toString()), 10000));
    }

    @Test
    public void ibbCouponRefusesInvalidPhoneNumber() {
        Activity duty = openDuty(4);
        duty.findViewById(R.id.ibb_coupon_action_btn).performClick();
        Activity dialog = AppDriver.settle(duty);
        ((EditText) dialog.findViewById(R.id.ibb_dialog_phone_number_field)).setText("12345");
        dialog.findViewById(R.id.ibb_coupon_claim_button).performClick();
        // The refusal path shows the app's invalid-number string as a toast, keeps the dialog open
        // and leaves the account with no coupons.
        assertEquals(dialog.getString(R.string.gift_redeem_invalid_phone_number_message), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        assertTrue(ayse().coupons.isEmpty());
    }

    @Test
    public void multipleCouponFromChosenProvider() {
        Activity duty = openDuty(12);
        TextView button = duty.findViewById(R.id.receipt_duty_btn);
        AppDriver.tap(button);
        Activity dialog = AppDriver.settle(duty);
        assertTrue(dialog instanceof MultipleCouponDialog);
        RecyclerView providers = dialog.findViewById(R.id.multiple_coupon_dialog_recyclerview);
        // The provider rows load asynchronously. Position 1 is the second provider, and its view
        // holder must exist before its button can be clicked.
        assertTrue(AppDriver.await(() -> providers.findViewHolderForAdapterPosition(1) != null, 10000));
        providers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coupon_provider_btn).performClick();
        assertTrue(AppDriver.await(dialog::isFinishing, 10000));
        // The expected button text is the provider name followed directly by the coupon code, with
        // no separator.
        assertEquals("Bebek DünyasıBD-2001", button.getText().toString());
        assertTrue(ayse().completed.contains("12"));
        // opened again, the screen shows the chosen coupon
        TextView again = reopen(duty).findViewById(R.id.receipt_duty_btn);
        assertTrue(AppDriver.await(() -> "Bebek DünyasıBD-2001".equals(again.getText().toString()), 10000));
    }

    @Test
    public void inviteFriendSharesTheInvitationCode() {
        Activity duty = openDuty(17);
        duty.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(duty).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This is an exact match on the whole shared text, including the double space before the
        // link.
        assertEquals("Prima Kulübü'ne katıl, davet kodum:  http://localhost:8089/invite/AYSE1001",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void receiptDutyLeadsToTheReceiptFlow() {
        Activity duty = openDuty(130);
        duty.findViewById(R.id.receipt_duty_btn).performClick();
        // Duty 130 leaves its own screen: it finishes and starts the receipt intro instead.
        assertTrue(AppDriver.await(duty::isFinishing, 10000));
        assertEquals(ReceiptFirstTimeIntroActivity.class.getName(), shadowOf(duty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptDutyRefusedOnceTheLimitIsUsed() {
        Activity duty = openDuty(130);
        // The limit is set to 5 after the screen has loaded and before the click. The refusal
        // therefore comes from the check made at click time, and the duty screen stays open.
        ayse().receipts.put("130", 5);
        duty.findViewById(R.id.receipt_duty_btn).performClick();
        assertTrue(AppDriver.await(() -> "Bu kampanya için fiş gönderme hakkın doldu.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(duty.isFinishing());
    }
}
