/*
 * Runs the account settings screen, where the user edits their name and gender, password and
 * delivery address, or opens the app settings screen. Each dialog's save button changes the shared
 * user object and sends an API request, passing in one of the live data objects built in
 * initLiveData. That object's observer later dismisses the shared progress dialog and handles
 * success or failure, and for name and gender it restores the values saved before the edit. The
 * address dialog works in two steps: the first call only fetches the city list, and the cities
 * observer calls showAddressDialog again once the list is stored. The dialog, progressDialog and
 * address widget fields are shared, and each new dialog overwrites them.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.common.collect.Collections2;
import com.google.firebase.auth.FirebaseAuth;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.SettingsAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.helper.comparator.GenericTurkishAlphabetComparator;
import com.pg.pampers.primakulubu.model.api.request.UpdateAddressRequest;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.UpdatePasswordResponse;
import com.pg.pampers.primakulubu.model.data.City;
import com.pg.pampers.primakulubu.model.data.Gender;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;

import app.ui.listeners.SettingsOpenAppSettingsListener;
import app.ui.listeners.SettingsCloseListener;
import app.ui.listeners.SettingsOptionSelectListener;
import app.ui.listeners.GenderSelectionListener;
import app.ui.listeners.SettingsDistrictSelectListener;
import app.ui.listeners.SettingsChoiceSelectListener;
import app.ui.listeners.CityNameFunction;
import app.ui.listeners.CityProvincePredicate;
import app.ui.listeners.SettingsEditPersonalInfoClickListener;
import app.ui.listeners.SettingsActionClickListener;
import app.ui.listeners.SettingsChangePasswordListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The click listeners attached in initViews are each given this activity, and the open*Dialog
 * methods below are the SettingsAdapter.Callback entry points.
 */
public class SettingsActivity extends ApplicationStatusControllerActivity implements SettingsAdapter.Callback {
    public static final int DEFAULT_POSITION = 0;
    /**
     * The application's main user, read in onCreate. The dialogs change it in place before the
     * server replies, so it can hold unconfirmed values until an observer restores them.
     */
    public User user;

    public RelativeLayout personalView;
    public RelativeLayout addressView;
    public RelativeLayout passwordView;
    public RelativeLayout appSettingsView;

    public TextView userNameText;

    public ImageButton backButton;

    /**
     * Holds the same cities as the cities field, in the same sorted order, so a position in the
     * province picker can index both.
     */
    public String[] cityNames;

    public BackendAPILiveData<UpdatePasswordResponse> passwordUpdateLiveData;
    public BackendAPILiveData<BackendAPIResponse> personalInfoUpdateLiveData;
    public BackendAPILiveData<BackendAPIResponse> genderUpdateLiveData;
    public BackendAPILiveData<BackendAPIResponse> addressUpdateLiveData;
    public FirebaseLiveData<List<City>> citiesLiveData;
    public FirebaseLiveData<City> cityDetailsLiveData;
    /**
     * Stays null until the first successful city fetch, and showAddressDialog uses that null to
     * decide whether to fetch first.
     */
    public List<City> cities;


    //vars
    public String previousFirstName;
    /**
     * These previous* fields hold the values from before a personal info save, so the observers
     * can put them back if the server rejects the change.
     */
    public String previousLastName;
    public Gender previousGender;
    /**
     * Set from the user's saved province or from the city details response. The district picker
     * does nothing while it is null.
     */
    public City selectedCity;
    public String selectedDistrictName;
    /**
     * Comes from indexOf, so it is -1 for any gender other than Male or Female (for example Other
     * or null), and then no item starts checked.
     */
    public int selectedGenderIndex;

    //widgets
    public AlertDialog dialog;
    public EditText addressField;
    public EditText phoneField;
    public EditText postCodeField;
    public Button provinceButton;
    public Button districtButton;

    // Formats the phone number while typing; the change made by setText itself is skipped.
    public final TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // i2 is the number of inserted characters, so deletions never trigger formatting.
            // Trace of one typed digit with the flag true: the flag becomes false, then setText
            // fires this method again, which takes the else branch and sets the flag back to true,
            // ready for the next key.
            if (ignoreNextPhoneChange && i2 > 0) {
                ignoreNextPhoneChange = false;
                String result = Utils.formatPhoneNumber(phoneField.getText().toString());
                phoneField.setText(result);
                // setText moves the cursor, so it is placed at the end to let typing continue
                // after the formatted text.
                phoneField.setSelection(phoneField.getText().length());
            } else {
                ignoreNextPhoneChange = true;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * When true, the next insertion into the phone field is formatted. The watcher itself turns it
     * off and back on around its own setText.
     */
    public boolean ignoreNextPhoneChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user may be null here. initViews skips the name when it is, and onResume then sends
        // the app to the splash screen.
        user = ((Prima) getApplicationContext()).getMainUser();

        setContentView(R.layout.activity_settings);

        // Builds the observers before any click listener can start a request that reports to them.
        initLiveData();
        initViews();
    }

    private void initLiveData() {
        // Dismisses the progress dialog in every case. On success it replaces the stored tokens
        // with the ones in the response and closes the dialog. On failure the dialog stays open so
        // the user can retry.
        passwordUpdateLiveData = BackendAPILiveData.create(this, new Observer<UpdatePasswordResponse>() {
            @Override
            public void onChanged(@Nullable UpdatePasswordResponse updatePasswordResponse) {
                progressDialog.dismiss();
                if (updatePasswordResponse.success) {
                    app.saveTokens(updatePasswordResponse.accessToken, updatePasswordResponse.refreshToken, updatePasswordResponse.tokenType, updatePasswordResponse.expiresIn);

                    progressDialog.dismiss();
                    dialog.dismiss();

                    Toast.makeText(SettingsActivity.this, R.string.change_password_success_message, Toast.LENGTH_SHORT).show();
                } else {
                    String message = updatePasswordResponse.errorMessageForUser;
                    // A missing server message falls back to the general error text.
                    if (message == null) {
                        message = getString(R.string.general_error_message);
                    }
                    Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The edit dialog closes only on success. On failure the name fields are restored from the
        // snapshot taken in the save click and the header is redrawn. Gender is restored
        // separately, by its own observer.
        personalInfoUpdateLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse backendAPIResponse) {
                progressDialog.dismiss();
                if (backendAPIResponse.success) {
                    dialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.update_user_info_success_message, Toast.LENGTH_SHORT).show();
                } else {
                    String message = backendAPIResponse.errorMessageForUser;
                    if (message == null) {
                        message = getString(R.string.update_user_info_failure_message);
                    }
                    Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                    user.firstName = previousFirstName;
                    user.lastName = previousLastName;
                    userNameText.setText(user.firstName + " " + user.lastName);
                }
            }
        });

        // Runs alongside the personal info request started from the same save click, and both
        // dismiss the same progress dialog. Only a failure changes state, by restoring
        // previousGender.
        genderUpdateLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse backendAPIResponse) {
                progressDialog.dismiss();
                if (backendAPIResponse.success) {
                    progressDialog.dismiss();
                } else {
                    user.gender = previousGender;
                    progressDialog.dismiss();
                    String message = backendAPIResponse.errorMessageForUser;
                    if (message == null) {
                        message = getString(R.string.change_gender_failure_message);
                    }
                    Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The address fields are copied into the user only after the server confirms them, unlike
        // the name, which is changed before the request. The values are read from the widget
        // references kept from the dialog.
        addressUpdateLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse backendAPIResponse) {
                progressDialog.dismiss();
                if (backendAPIResponse.success) {
                    dialog.dismiss();
                    Toast.makeText(SettingsActivity.this, R.string.update_address_success_message, Toast.LENGTH_SHORT).show();
                    user.address = SettingsActivity.this.addressField.getText().toString();
                    user.province = provinceButton.getText().toString();
                    user.district = districtButton.getText().toString();
                    user.phoneNumber = phoneField.getText().toString();
                    user.postCode = SettingsActivity.this.postCodeField.getText().toString();
                } else {
                    String message = backendAPIResponse.errorMessageForUser;
                    if (message == null) {
                        message = getString(R.string.address_failure_message);
                    }
                    Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sorting with the Turkish alphabet comparator sets the order of both cities and
        // cityNames. The call to showAddressDialog now takes its else branch because cities is no
        // longer null.
        citiesLiveData = FirebaseLiveData.create(this, new Observer<FirebaseAPIResponse<List<City>>>() {
            @Override
            public void onChanged(@Nullable FirebaseAPIResponse<List<City>> firebaseAPIResponse) {
                progressDialog.dismiss();
                if (firebaseAPIResponse.success) {
                    cities = (List<City>) firebaseAPIResponse.data;
                    Collections.sort(cities, new GenericTurkishAlphabetComparator());

                    cityNames = (String[]) Collections2.transform(cities, new CityNameFunction(SettingsActivity.this)).toArray(new String[cities.size()]);
                    showAddressDialog();

                    // If the user already has a province, the first city that matches the
                    // predicate becomes selectedCity and its districts are loaded. clear is false,
                    // so the saved district text stays.
                    if (app.getMainUser().province != null && !app.getMainUser().province.isEmpty()) {
                        // Load Districts
                        selectedCity = (City) Collections2.filter(cities, new CityProvincePredicate(SettingsActivity.this)).iterator().next();
                        loadDistricts(selectedCity, false);
                    }
                } else {
                    Toast.makeText(SettingsActivity.this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // On success the district button becomes usable, and selectedCity is replaced by the
        // detailed city, whose districts array fills the district picker.
        cityDetailsLiveData = FirebaseLiveData.create(this, new Observer<FirebaseAPIResponse<City>>() {
            @Override
            public void onChanged(@Nullable FirebaseAPIResponse<City> firebaseAPIResponse) {
                progressDialog.dismiss();
                if (firebaseAPIResponse.success) {
                    districtButton.setAlpha(1);
                    districtButton.setEnabled(true);
                    selectedCity = (City) firebaseAPIResponse.data;
                } else {
                    Toast.makeText(SettingsActivity.this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the four settings rows, the header text and the back button, and attaches a
     * listener to each click target. Each listener gets this activity.
     */
    private void initViews() {
        personalView = findViewById(R.id.personal_view);
        addressView = findViewById(R.id.address_view);
        passwordView = findViewById(R.id.password_view);
        appSettingsView = findViewById(R.id.app_settings_view);

        userNameText = findViewById(R.id.user_name_txt);
        if (user != null) userNameText.setText(user.firstName + " " + user.lastName);

        backButton = findViewById(R.id.back_btn);

        personalView.setOnClickListener(new SettingsEditPersonalInfoClickListener(this));
        addressView.setOnClickListener(new SettingsActionClickListener(this));
        passwordView.setOnClickListener(new SettingsChangePasswordListener(this));
        appSettingsView.setOnClickListener(new SettingsOpenAppSettingsListener(this));
        backButton.setOnClickListener(new SettingsCloseListener(this));
    }

    /**
     * The toolbar's up button closes the screen. Every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checked on each resume. With no signed-in user the session is cleared and sign-in is shown.
     * With a signed-in user but no main user, the app restarts from the splash screen. The
     * clear-task flags stop Back from returning to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() == null) {
            app.logOut();

            Intent intent = new Intent(this, SignInActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else if (user == null){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The dialog's views exist only once it is shown, so all lookups and listeners are set up in
     * the OnShowListener.
     */
    @Override
    public void openEditPersonalInfoDialog() {
        dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_edit_personal_info)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final EditText userFirstName = dialog.findViewById(R.id.user_first_name_field);
                final EditText userLastName = dialog.findViewById(R.id.user_last_name_field);
                final RadioButton genderMaleBtn = dialog.findViewById(R.id.gender_male_btn);
                final RadioButton genderFemaleBtn = dialog.findViewById(R.id.gender_female_btn);
                final RadioButton genderNoGenderBtn = dialog.findViewById(R.id.gender_nogender_btn);

                // Female and Other preselect their own buttons; every other value, including null,
                // checks Male.
                if (user.gender == Gender.Female) genderFemaleBtn.setChecked(true);
                else if (user.gender == Gender.Other) genderNoGenderBtn.setChecked(true);
                else genderMaleBtn.setChecked(true);

                userFirstName.setText(user.firstName);
                userLastName.setText(user.lastName);

                Button saveBtn = dialog.findViewById(R.id.save_btn);
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both names must be non-empty. Otherwise the click does nothing and shows
                        // no message.
                        if (userFirstName.getText().length() > 0 && userLastName.getText().length() > 0) {

                            Utils.closeKeyboard(SettingsActivity.this);

                            previousFirstName = user.firstName;
                            previousLastName = user.lastName;
                            previousGender = user.gender;

                            user.firstName = userFirstName.getText().toString();
                            user.lastName = userLastName.getText().toString();

                            // A gender request is sent on every save, even when the gender has not
                            // changed.
                            if (genderFemaleBtn.isChecked()) {
                                saveGender(SettingsActivity.this, Gender.Female);
                            } else if (genderMaleBtn.isChecked()) {
                                saveGender(SettingsActivity.this, Gender.Male);
                            }
                            else if(genderNoGenderBtn.isChecked()){
                                saveGender(SettingsActivity.this, Gender.Other);
                            }

                            // One progress dialog covers both the gender and the name request, and
                            // whichever reply comes first dismisses it.
                            progressDialog = ProgressDialog.show(SettingsActivity.this, "", getString(R.string.update_user_info_progress_message));
                            API.get().updateUserInfo(user.firstName, user.lastName, personalInfoUpdateLiveData);

                            // The header shows the new name at once, and the personal info
                            // observer reverts it on failure.
                            userNameText.setText(user.firstName + " " + user.lastName);
                        }
                    }
                });

                Button closeBtn = dialog.findViewById(R.id.close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Saves the current gender for rollback, sets the new one on the user, and sends the request.
     * The reply goes to genderUpdateLiveData.
     */
    public static void saveGender(SettingsActivity settingsActivity, Gender gender) {
        settingsActivity.previousGender = settingsActivity.user.gender;
        settingsActivity.user.gender = gender;
        API.get().updateUserGender(gender, settingsActivity.genderUpdateLiveData);
    }

    @Override
    public void openChangePasswordDialog() {
        dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_change_password)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final EditText currentPasswordField = dialog.findViewById(R.id.user_current_password_field);
                final EditText passwordField = dialog.findViewById(R.id.user_password_field);
                final EditText passwordField2 = dialog.findViewById(R.id.user_password_field_2);

                Button saveBtn = dialog.findViewById(R.id.save_btn);
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requires a non-empty current password, a non-empty new password and a
                        // matching confirmation. Otherwise the click does nothing.
                        if (currentPasswordField.getText().length() > 0 && passwordField.getText().length() > 0 && passwordField.getText().toString().equals(passwordField2.getText().toString())) {

                            Utils.closeKeyboard(SettingsActivity.this);

                            String password = passwordField.getText().toString();
                            String currentPassword = currentPasswordField.getText().toString();
                            updateUserPassword(password, currentPassword);
                        }
                    }
                });

                Button closeBtn = dialog.findViewById(R.id.close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    private void updateUserPassword(String password, String currentPassword) {
        // A new progress dialog is shown only when none is on screen, so a retry does not stack a
        // second one.
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = ProgressDialog.show(this, "", getString(R.string.change_password_progress_message));
        API.get().updatePassword(currentPassword, password, passwordUpdateLiveData);
    }

    @Override
    public void openGenderChangeDialog() {
        // Offers only Male and Female. genderItems and genders use the same order, so a choice
        // position maps straight to a Gender.
        final String[] genderItems = {getString(R.string.male), getString(R.string.female)};
        ArrayList<Gender> genders = new ArrayList<>(Arrays.asList(Gender.Male, Gender.Female));
        selectedGenderIndex = genders.indexOf(user.gender);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.gender).replace(":", ""))
                .setSingleChoiceItems(genderItems, selectedGenderIndex, new SettingsChoiceSelectListener(this))
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.save, new GenderSelectionListener(this, genders))
                .create()
                .show();
    }

    @Override
    public void openAddressChangeDialog() {
        showAddressDialog();
    }

    @Override
    public void openAppSettings() {
        startActivity(new Intent(SettingsActivity.this, AppSettingsActivity.class));
    }

    /**
     * With no cities yet, this shows a progress dialog and requests the list, and the cities
     * observer calls back here. Once cities exist, it builds the address dialog, filled from the
     * user's saved contact data.
     */
    public final void showAddressDialog() {
        if (cities == null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            API.get().getCities(citiesLiveData);
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setView(R.layout.dialog_gift_contact)
                    .create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    addressField = dialog.findViewById(R.id.user_contact_address_field);
                    phoneField = dialog.findViewById(R.id.user_contact_phone_number_field);
                    provinceButton = dialog.findViewById(R.id.user_contact_province_field);
                    districtButton = dialog.findViewById(R.id.user_contact_district_field);
                    postCodeField = dialog.findViewById(R.id.user_contact_postal_code_field);
                    // The watcher is attached before the prefill, so the setText below also passes
                    // through it.
                    phoneField.addTextChangedListener(phoneNumberWatcher);

                    // The button is enabled from the start, and the click handler guards against a
                    // missing selectedCity.
                    districtButton.setEnabled(true);

                    phoneField.setText(user.phoneNumber);
                    provinceButton.setText(user.province);
                    addressField.setText(user.address);
                    districtButton.setText(user.district);
                    postCodeField.setText(user.postCode);

                    // Re-armed after the prefill so the user's next insertion gets formatted,
                    // whatever state the flag was left in.
                    ignoreNextPhoneChange = true;

                    provinceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(SettingsActivity.this)
                                    .setSingleChoiceItems(cityNames, -1, new SettingsOptionSelectListener(SettingsActivity.this))
                                    .create()
                                    .show();
                        }
                    });

                    districtButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedCity == null) return;
                            new AlertDialog.Builder(SettingsActivity.this)
                                    .setSingleChoiceItems(selectedCity.districts, -1, new SettingsDistrictSelectListener(SettingsActivity.this))
                                    .create()
                                    .show();
                        }
                    });

                    Button saveBtn = dialog.findViewById(R.id.save_btn);
                    saveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Limits in characters: address 1 to 500, province and district 1 to
                            // 150, postcode 4 to 10. The province and district values are the
                            // buttons' text.
                            if (addressField.getText().length() != 0 && addressField.getText().length() <= 500 && provinceButton.getText().length() != 0 && provinceButton.getText().length() <= 150 && districtButton.getText().length() != 0 && districtButton.getText().length() <= 150 && postCodeField.getText().length() >= 4 && postCodeField.getText().length() <= 10) {
                                // The phone is checked only after the other fields pass, and a bad
                                // number gets its own message.
                                if (!Utils.isValidNumber(phoneField.getText().toString()))
                                    Toast.makeText(SettingsActivity.this, R.string.gift_redeem_invalid_phone_number_message, Toast.LENGTH_SHORT).show();
                                else {
                                    progressDialog = ProgressDialog.show(SettingsActivity.this, "", getString(R.string.update_user_address_progress_message));
                                    // The request is built from the current widget text. The
                                    // observer copies the same text into the user only on success.
                                    UpdateAddressRequest updateAddressRequest = new UpdateAddressRequest(addressField.getText().toString(), provinceButton.getText().toString(), districtButton.getText().toString(), phoneField.getText().toString(), postCodeField.getText().toString());
                                    API.get().updateAddress(updateAddressRequest, addressUpdateLiveData);
                                }
                            } else
                                Toast.makeText(SettingsActivity.this, R.string.invalid_contact_info_message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    Button closeBtn = dialog.findViewById(R.id.close_btn);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

            dialog.show();
        }
    }

    /**
     * Shows a progress dialog and requests the city's districts, which reach cityDetailsLiveData.
     * With clear true the district text goes back to the hint after a province change. With false
     * the district button is not touched.
     */
    public final void loadDistricts(City city, boolean clear) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        if (clear) districtButton.setText(getString(R.string.contact_district_hint));
        API.get().getDistricts(city, cityDetailsLiveData);
    }
}
