/*
 * Shows one gift's details and drives its redemption flow. onCreate reads the list entry from the
 * "gift" intent extra, binds the views, creates one live-data holder with an observer per query,
 * and starts the point, gift and share/like status requests; the observers receive this activity.
 * Redemption goes from showContactDialog through ContactDialogListener and ConfirmClickListener,
 * which fill redeemRequest, to showRedeemConfirm, which sends redeemGift into redeemLiveData. Many
 * fields are public because those listeners and observers read and write them directly.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.GetGiftResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.RedeemGiftResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.data.City;
import com.pg.pampers.primakulubu.model.data.GiftItem;
import com.pg.pampers.primakulubu.model.data.GiftListItem;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.ui.listeners.GiftCityResponseObserver;
import app.ui.listeners.GiftDataObserver;
import app.ui.listeners.GiftItemResponseObserver;
import app.ui.listeners.GiftRedeemResponseObserver;
import app.ui.listeners.GiftShareStatusObserver;
import app.ui.listeners.GiftUserPointObserver;

import java.util.List;

public class GiftActivity extends ApplicationStatusControllerActivity {

    public static final int DEFAULT_VALUE = 0;
    public GiftItem giftItem;
    public GiftListItem giftListItem;
    public User mainUser;
    /**
     * Labels for the province picker; ProvinceClickListener passes this array straight to its
     * single-choice list.
     */
    public String[] cityNames;
    public List<City> cities;
    /**
     * The chosen province. While it is null, DistrictClickListener ignores taps, so a district can
     * only be picked after a province.
     */
    public City city;
    public String selectedDistrictName;
    /**
     * Guard that stops the phone watcher from reformatting the text it just set itself; true means
     * the next insertion will be formatted.
     */
    public boolean shouldFormatPhone;
    /**
     * Shared with ConfirmClickListener, which writes the contact fields into it before
     * showRedeemConfirm sends it.
     */
    public RedeemGiftRequest redeemRequest;
    public BackendAPILiveData<RedeemGiftResponse> redeemLiveData;
    /**
     * Receives the city list that showContactDialog requests while cities is still null.
     */
    public FirebaseLiveData<List<City>> citiesLiveData;
    public FirebaseLiveData<City> cityLiveData;
    public BackendAPILiveData<UserPointResponse> userPointLiveData;
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusLiveData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusLiveData;
    public BackendAPILiveData<BackendAPIResponse> shareResponseLiveData;
    public BackendAPILiveData<ShareURLResponse> shareUrlLiveData;
    public BackendAPILiveData<GetGiftResponse> giftLiveData;
    public Boolean likeState;
    public ImageView coverImage;
    public ImageButton backButton;
    public TextView titleText;
    public Button redeemButton;
    public TextView priceText;
    public RichDescriptionTextView descriptionText;
    public EditText phoneNumberField;
    public Button provinceButton;
    public Button districtButton;
    public LinearLayout shareLikeContainer;
    public ImageView shareButton;
    public ImageView sharePointImage;
    public Button likeButton;
    public TextView typeText;
    /**
     * Created once in the constructor and attached to the phone field each time a contact dialog
     * is shown.
     */
    public final TextWatcher phoneNumberWatcher;

    public GiftActivity()
    {
        phoneNumberWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable)
            {
            }

            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
            {
            }

            // The last argument is the number of characters just inserted, so pure deletions never
            // reformat. For example, typing one digit arrives with the flag true and a count of 1,
            // so the flag drops to false and the text is reformatted. The setText call then
            // re-enters this method with the flag false, which only restores the flag to true.
            public void onTextChanged(CharSequence charsequence, int i, int j, int k)
            {
                // Reformat once per insertion; the setText below triggers this again and resets the flag
                if(!shouldFormatPhone || k <= 0)
                {
                    shouldFormatPhone = true;
                    return;
                } else
                {
                    shouldFormatPhone = false;
                    String s = Utils.formatPhoneNumber(phoneNumberField.getText().toString());
                    phoneNumberField.setText(s);
                    EditText edittext = phoneNumberField;
                    // Puts the cursor after the last character so typing continues at the end of
                    // the reformatted number.
                    edittext.setSelection(edittext.getText().length());
                    return;
                }
            }

        };
    }

    /**
     * With no city list yet, this shows a wait dialog, requests the cities into citiesLiveData and
     * returns without opening the dialog. A later call made once cities is loaded builds the
     * dialog.
     */
    public final void showContactDialog()
    {
        if(cities == null)
        {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            API.get().getCities(citiesLiveData);
            return;
        }
        int i1;
        // Any type other than "physical" gets the lottery message.
        if(giftItem.type.equals("physical"))
            i1 = R.string.contact_dialog_message_physical_gift;
        else
            i1 = R.string.contact_dialog_message_lottery;
        // The positive button gets a null listener here; ContactDialogListener installs the real
        // click handler when the dialog shows.
        AlertDialog alertdialog = (new androidx.appcompat.app.AlertDialog.Builder(this)).setTitle(R.string.contact_dialog_title).setMessage(i1).setView(R.layout.dialog_gift_contact).setPositiveButton(R.string.save, null).setNegativeButton(R.string.close, null).create();
        alertdialog.setOnShowListener(new ContactDialogListener(this, alertdialog));
        alertdialog.show();
    }

    /**
     * A price of 0 picks the free-lottery or free-gift message by type. Any other price is
     * formatted into the verification message; for example, a price of 150 fills in "150".
     */
    public final void showRedeemConfirm(AlertDialog alertdialog)
    {
        String s;
        if(giftItem.price == 0)
        {
            if(giftItem.type.equals("lottery"))
                s = getString(R.string.free_lottery_verification_message);
            else
                s = getString(R.string.free_gift_verification_message);
        } else
        {
            s = getString(R.string.gift_redeem_verification_message);
            s = String.format(s, new Object[] {
                String.valueOf(giftItem.price)
            });
        }
        (new androidx.appcompat.app.AlertDialog.Builder(this)).setTitle(R.string.verification).setMessage(s).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialoginterface, int i1)
            {
                // The contact dialog is dismissed only when the user confirms, so declining
                // returns them to the filled-in form.
                AppCompatDialog dialog = alertdialog;
                if(dialog != null)
                    dialog.dismiss();
                // A wait dialog is shown while redeemGift runs; the response arrives through
                // redeemLiveData's observer.
                progressDialog = ProgressDialog.show(GiftActivity.this, null, getString(R.string.please_wait));
                API.get().redeemGift(redeemRequest, redeemLiveData);
            }
        }
).setNegativeButton(R.string.close, null).create().show();
    }

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        giftListItem = (GiftListItem)getIntent().getSerializableExtra("gift");
        mainUser = ((Prima)getApplicationContext()).getMainUser();
        setContentView(R.layout.activity_gift);
        coverImage = (ImageView)findViewById(R.id.gift_cover_iv);
        backButton = (ImageButton)findViewById(R.id.gift_back_btn);
        titleText = (TextView)findViewById(R.id.gift_title_txt);
        redeemButton = (Button)findViewById(R.id.gift_redeem_btn);
        priceText = (TextView)findViewById(R.id.gift_price_txt);
        descriptionText = (RichDescriptionTextView)findViewById(R.id.gift_description_txt);
        shareLikeContainer = (LinearLayout)findViewById(R.id.gift_share_like_container);
        shareButton = (ImageView)findViewById(R.id.gift_share_btn);
        sharePointImage = (ImageView)findViewById(R.id.gift_share_point_iv);
        likeButton = (Button)findViewById(R.id.gift_like_btn);
        typeText = (TextView)findViewById(R.id.gift_type_text);
        // Each holder is created with this activity and its observer before the requests below,
        // which deliver their results into these holders.
        userPointLiveData = BackendAPILiveData.create(this, new GiftUserPointObserver(this));
        redeemLiveData = BackendAPILiveData.create(this, new GiftRedeemResponseObserver(this));
        citiesLiveData = FirebaseLiveData.create(this, new GiftDataObserver(this));
        cityLiveData = FirebaseLiveData.create(this, new GiftCityResponseObserver(this));
        shareLikeStatusLiveData = BackendAPILiveData.create(this, new GiftShareStatusObserver(this));
        giftLiveData = BackendAPILiveData.create(this, new GiftItemResponseObserver(this));
        API.get().getUserPoint(userPointLiveData);
        // Both gift requests are keyed by the gift id of the intent's list entry.
        API.get().getGift(giftListItem.giftId.toString(), giftLiveData);
        API.get().getGiftShareLikeStatus(giftListItem.giftId.toString(), shareLikeStatusLiveData);
    }

    public void onStart()
    {
        super.onStart();
        (new Thread(new Runnable() {

            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }

        })).start();
    }

}
