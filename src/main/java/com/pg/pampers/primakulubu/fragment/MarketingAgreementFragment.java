/*
 * A non-cancelable dialog fragment that asks the user to accept or decline the marketing, e-mail
 * and habits agreements with one choice. The message carries two clickable phrases handled by
 * TermsSpan and ConsentSpan. The agree and disagree buttons go to MarketingOptInListener and
 * MarketingOptOutListener. sendAgreement fires three API calls that share one progress dialog and
 * one observer; pendingResponses counts them down and failedResponse keeps a failure. After the
 * last response the fragment either marks the main user as no longer needing the question and
 * closes, or shows one error dialog whose buttons retry or defer.
 */
package com.pg.pampers.primakulubu.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.profile.ConsentSpan;
import app.profile.MarketingCancelListener;
import app.profile.MarketingConfirmListener;
import app.profile.MarketingOptInListener;
import app.profile.MarketingOptOutListener;
import app.profile.TermsSpan;

/**
 * A {@link DialogFragment} that asks the user for the marketing, e-mail and habits agreement of the {@link
 * Prima application}.
 *
 */
public class MarketingAgreementFragment extends DialogFragment {

    public Button agreeButton;
    public Button disagreeButton;

    public TextView messageText;

    public boolean agreeing;

    public ProgressDialog progressDialog;
    public BackendAPILiveData<BackendAPIResponse> agreementLiveData;
    public BackendAPILiveData<BackendAPIResponse> emailLiveData;
    public BackendAPILiveData<BackendAPIResponse> habitsLiveData;

    /**
     * Agreement responses still outstanding in the current round; sendAgreement sets it to 3 and
     * the shared observer decrements it.
     */
    private int pendingResponses;
    /**
     * A failed response from the current round, or null. When several fail, each failure
     * overwrites it, so the last to arrive is reported.
     */
    private BackendAPIResponse failedResponse;

    public MarketingAgreementFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close this dialog, so the user has to answer
        // through its buttons.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_marketing_agreement, container, false);

        messageText = (TextView) view.findViewById(R.id.marketing_agreement_txt);
        agreeButton = (Button) view.findViewById(R.id.marketing_agree_btn);
        disagreeButton = (Button) view.findViewById(R.id.marketing_disagree_btn);

        final String clickableText1 = getString(R.string.advertisement_phrase_1);
        final String clickableText2 = getString(R.string.advertisement_phrase_2);

        // Each span covers [start, start + length) of the first occurrence of its phrase, so both
        // phrase strings must appear verbatim in the layout's message text.
        final Spannable spannable = new SpannableString(messageText.getText());
        final TermsSpan span1 = new TermsSpan(MarketingAgreementFragment.this);
        int indexOfInput = messageText.getText().toString().indexOf(clickableText1);
        spannable.setSpan(span1, indexOfInput, indexOfInput + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ConsentSpan span2 = new ConsentSpan(MarketingAgreementFragment.this);
        indexOfInput = messageText.getText().toString().indexOf(clickableText2);
        spannable.setSpan(span2, indexOfInput, indexOfInput + clickableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spannable);
        // Without LinkMovementMethod the TextView would draw the spans but would not pass taps on
        // to them.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(new MarketingOptInListener(this));
        disagreeButton.setOnClickListener(new MarketingOptOutListener(this));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // initialize callbacks
        final Observer<BackendAPIResponse> observer = new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse response) {

                // Example: the responses arrive success, failure, success. The counter goes 2, 1,
                // 0, and failedResponse is set by the second response. When the counter reaches 0,
                // the error dialog shows that response's message.
                pendingResponses--;
                if (!response.success) {
                    failedResponse = response;
                }
                // The first two responses return here and leave the progress dialog showing.
                if (pendingResponses > 0) {
                    return;
                }
                progressDialog.dismiss();
                if (failedResponse == null) {
                    // mark that the marketing agreement no longer needs to be asked
                    ((Prima) getContext().getApplicationContext()).getMainUser().shouldAskMarketingAgreement = false;
                    dismiss();
                } else {
                    // Uses the generic error string when the failed response has no user-facing
                    // message.
                    String text = failedResponse.errorMessageForUser == null ? getString(R.string.general_error_message) : failedResponse.errorMessageForUser;
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.dialog_error_title)
                            .setMessage(text)
                            .setPositiveButton(R.string.try_again, new MarketingConfirmListener(MarketingAgreementFragment.this))
                            .setNegativeButton(R.string.try_again_later, new MarketingCancelListener(MarketingAgreementFragment.this))
                            .create()
                            .show();
                }
            }
        };
        // All three must exist before sendAgreement runs, since it passes them to the API calls.
        agreementLiveData = BackendAPILiveData.create(this, observer);
        emailLiveData = BackendAPILiveData.create(this, observer);
        habitsLiveData = BackendAPILiveData.create(this, observer);
    }

    /**
     * Starts one round of requests on the given fragment; the counter and the stored failure are
     * reset before any request goes out, so every response lands on fresh state.
     */
    public static void sendAgreement(MarketingAgreementFragment dialog, boolean agreeing) {

        // One progress dialog covers three requests, each reporting to its own LiveData with a
        // shared observer. Once all three have responded, the observer dismisses the progress
        // dialog and either this fragment or shows one error dialog.
        dialog.pendingResponses = 3;
        // Matters on a retry: without clearing it, an earlier failure would be reported again even
        // if every new request succeeded.
        dialog.failedResponse = null;
        dialog.progressDialog = ProgressDialog.show(dialog.getContext(), null, dialog.getString(R.string.please_wait));
        // send marketing agreement
        API.get().sendMarketingAgreement(agreeing, dialog.agreementLiveData);
        // send email agreement
        API.get().sendEmailAgreement(agreeing, dialog.emailLiveData);
        // send habits agreement
        API.get().sendHabitsAgreement(agreeing, dialog.habitsLiveData);
    }
}
