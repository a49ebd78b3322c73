/*
 * Validates the registration form on submit and, if it passes, sends either a social-account or an
 * email registration request; registerLiveData gets the reply. Fields are checked in a fixed
 * chain: first name, last name, email and gender. Email sign-up then checks the password and its
 * confirmation, and the agreement checkbox comes last. The chain stops at the first failing field,
 * so later fields are neither flagged nor cleared on that click. Error tooltips are built when
 * first needed, kept on the activity, and tracked in openTooltips so one already on screen is not
 * shown again.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.EmailRegisterRequest;
import com.pg.pampers.primakulubu.model.api.request.SocialRegisterRequest;

public class RegisterSubmitListener implements View.OnClickListener {
    private final RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // valid starts true and is only ever set to false, so any failed check blocks the request.
        boolean valid = true;
        // Before the chain runs, a password policy tooltip left from an earlier click is closed
        // once the password field meets the policy; this happens for social sign-up too.
        if (activity.passwordPolicyTooltip != null) {
            String password = activity.passwordField.getText().toString();
            if (Utils.isPasswordComfortsPolicy(password)) {
                activity.passwordPolicyTooltip.close();
            }
        }
        // A name needs at least two characters: "A" fails and stops the chain here, while "Al"
        // passes. The raw length is used, so spaces count.
        if (activity.firstNameField.getText().length() < 2) {
            // The tooltip is built once and reused on later clicks.
            if (activity.firstNameTooltip == null)
                activity.firstNameTooltip = activity.createTooltip(activity.firstNameField, activity.getString(R.string.register_invalid_name_message), ViewTooltip.Position.BOTTOM);
            // openTooltips stops show() from being called on a tooltip that is already displayed.
            if (!activity.openTooltips.contains(activity.firstNameTooltip)) {
                activity.firstNameTooltip.show();
                activity.openTooltips.add(activity.firstNameTooltip);
            }
            valid = false;
        } else {
            // A passing field closes its own tooltip through dismissTooltip before the next field
            // is checked.
            activity.dismissTooltip(activity.firstNameTooltip);
            if (activity.lastNameField.getText().length() < 2) {
                if (activity.lastNameTooltip == null)
                    activity.lastNameTooltip = activity.createTooltip(activity.lastNameField, activity.getString(R.string.register_invalid_surname_message), ViewTooltip.Position.BOTTOM);
                if (!activity.openTooltips.contains(activity.lastNameTooltip)) {
                    activity.lastNameTooltip.show();
                    activity.openTooltips.add(activity.lastNameTooltip);
                }
                valid = false;
            } else {
                activity.dismissTooltip(activity.lastNameTooltip);
                // Utils.isEmailValid judges the email format from the field's text.
                if (!Utils.isEmailValid(activity.emailField.getText().toString())) {
                    if (activity.emailTooltip == null)
                        activity.emailTooltip = activity.createTooltip(activity.emailField, activity.getString(R.string.invalid_email_message), ViewTooltip.Position.BOTTOM);
                    if (!activity.openTooltips.contains(activity.emailTooltip)) {
                        activity.emailTooltip.show();
                        activity.openTooltips.add(activity.emailTooltip);
                    }
                    valid = false;
                } else {
                    activity.dismissTooltip(activity.emailTooltip);
                    // At least one of the three radios must be checked. With none checked, the
                    // tooltip is anchored on the gender label.
                    if (!activity.femaleRadio.isChecked() && !activity.maleRadio.isChecked() && !activity.noGenderRadio.isChecked()) {
                        if (activity.genderTooltip == null)
                            activity.genderTooltip = activity.createTooltip(activity.genderLabel, activity.getString(R.string.register_gender_required_message),
                                    ViewTooltip.Position.BOTTOM);
                        if (!activity.openTooltips.contains(activity.genderTooltip)) {
                            activity.genderTooltip.show();
                            activity.openTooltips.add(activity.genderTooltip);
                        }
                        valid = false;
                    } else {
                        activity.dismissTooltip(activity.genderTooltip);
                        // Social sign-up skips both password checks; its request carries
                        // socialToken instead of a password.
                        if (!activity.socialLoginFlow) {
                            String password = activity.passwordField.getText().toString();
                            // Each password field is checked against the policy on its own, and
                            // showPasswordPolicy anchors the policy tip on whichever field failed.
                            if (!Utils.isPasswordComfortsPolicy(password)) {
                                activity.showPasswordPolicy(activity.passwordField);
                                valid = false;
                            } else {
                                activity.dismissTooltip(activity.passwordPolicyTooltip);
                                String confirmPassword = activity.passwordConfirmField.getText().toString();
                                if (!Utils.isPasswordComfortsPolicy(confirmPassword)) {
                                    activity.showPasswordPolicy(activity.passwordConfirmField);
                                    valid = false;
                                } else {
                                    activity.dismissTooltip(activity.passwordPolicyTooltip);
                                    // Equality is tested only after both values meet the policy,
                                    // and the mismatch tooltip is anchored on the first password
                                    // field.
                                    if (!password.equals(confirmPassword)) {
                                        if (activity.passwordTooltip == null)
                                            activity.passwordTooltip = activity.createTooltip(activity.passwordField, activity.getString(R.string.password_not_matching_message), ViewTooltip.Position.BOTTOM);
                                        if (!activity.openTooltips.contains(activity.passwordTooltip)) {
                                            activity.passwordTooltip.show();
                                            activity.openTooltips.add(activity.passwordTooltip);
                                        }
                                        valid = false;
                                    } else {
                                        activity.dismissTooltip(activity.passwordTooltip);
                                    }
                                }
                            }
                        }
                        // The agreement checkbox is checked only when every earlier check passed.
                        // Its tooltip is the one held in confirmPasswordTooltip, placed above the
                        // checkbox.
                        if (valid) {
                            if (!activity.registerAgreementCheckBox.isChecked()) {
                                valid = false;
                                if (activity.confirmPasswordTooltip == null)
                                    activity.confirmPasswordTooltip = activity.createTooltip(activity.registerAgreementCheckBox, activity.getString(R.string.register_agreement_required_message), ViewTooltip.Position.TOP);
                                if (!activity.openTooltips.contains(activity.confirmPasswordTooltip)) {
                                    activity.confirmPasswordTooltip.show();
                                    activity.openTooltips.add(activity.confirmPasswordTooltip);
                                }
                            } else {
                                activity.dismissTooltip(activity.confirmPasswordTooltip);
                            }
                        }
                    }
                }
            }
        }
        // The keyboard is closed and a progress dialog is stored on the activity before the
        // request goes out; this listener does not dismiss it.
        if (valid) {
            Utils.closeKeyboard(activity);
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.register_progress_dialog_message));
            // Gender becomes "female", "male" or "other". valid can only be true here if the
            // gender check passed, so one of the radios is checked.
            String gender = "";
            if (activity.femaleRadio.isChecked())
                gender = "female";
            else if (activity.maleRadio.isChecked())
                gender = "male";
            else if (activity.noGenderRadio.isChecked())
                gender = "other";
            // Both branches fill the same profile and consent fields from the form and take the
            // referral and deep-link values from the app. The social branch sends socialToken and
            // the email branch sends the password.
            if (activity.socialLoginFlow) {
                SocialRegisterRequest request = new SocialRegisterRequest(activity);
                request.name = activity.firstNameField.getText().toString();
                request.surname = activity.lastNameField.getText().toString();
                request.email = activity.emailField.getText().toString();
                request.gender = gender;
                request.socialAccessToken = activity.socialToken;
                request.referrerId = activity.mainApp.getReferralUrl();
                request.isAdvertisingAgreement = activity.adCheckBox.isChecked();
                request.isAdvertisingCelebrationPromotionEmailAgreement = activity.adCheckBox2.isChecked();
                request.isCustomizationOfUsageHabitsAgreement = activity.adCheckBox.isChecked();
                request.adjustUrl = activity.mainApp.getDeeplink();

                API.get()
                        .registerUserWithSocialAccount(request, activity.registerLiveData);
            } else {
                EmailRegisterRequest request = new EmailRegisterRequest(activity);
                request.name = activity.firstNameField.getText().toString();
                request.surname = activity.lastNameField.getText().toString();
                request.email = activity.emailField.getText().toString();
                request.gender = gender;
                request.password = activity.passwordField.getText().toString();
                request.referrerId = activity.mainApp.getReferralUrl();
                request.isAdvertisingAgreement = activity.adCheckBox.isChecked();
                request.isAdvertisingCelebrationPromotionEmailAgreement = activity.adCheckBox2.isChecked();
                request.isCustomizationOfUsageHabitsAgreement = activity.adCheckBox.isChecked();
                request.adjustUrl = activity.mainApp.getDeeplink();

                API.get()
                        .registerUser(request, activity.registerLiveData);
            }
        }
    }
}
