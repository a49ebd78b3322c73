/*
 * Optional onboarding form for address, province, district, phone and postal code. When the view
 * is created it loads the city list through citiesLiveData into cityList and cityNames; choosing a
 * province through the listeners loads districts, and the answer sets selectedCity and
 * districtsLoaded. Two watchers sit on the phone field, one reformatting the number and one
 * rechecking the whole form to enable or disable the save button. loadCities and loadDistricts
 * store a progress dialog in progressDialog, and each observer closes it. A successful submission
 * moves onboarding on through callback.
 */
package com.pg.pampers.primakulubu.fragment.onboarding;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
import com.pg.pampers.primakulubu.model.data.City;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;

import app.onboarding.listeners.UserInfoNextClickListener;
import app.onboarding.listeners.RegionDialogClickListener;
import app.onboarding.listeners.UserInfoTouchBlockListener;
import app.onboarding.listeners.DistrictDialogClickListener;
import app.onboarding.listeners.UserOptionalInfoSubmitListener;
import app.onboarding.listeners.UserInfoConfirmClickListener;
import app.onboarding.listeners.UserInfoDistrictsRetryListener;

import java.util.List;

public class UserInformationFragment extends BaseFragment {

    public static final int zeroValue = 0;
    public Button provinceButton;
    public Button districtButton;
    public Button saveButton;
    public Button skipButton;
    public String selectedDistrictName;
    public boolean districtsLoaded;
    public boolean provinceLoaded;
    public EditText phoneField;
    public EditText addressField;
    public EditText postalCodeField;

    public City selectedCity;

    public List<City> cityList;

    public OnboardingFragmentCallback callback;

    public BackendAPILiveData<BackendAPIResponse> userInfoLiveData;

    public FirebaseLiveData<List<City>> citiesLiveData;
    public FirebaseLiveData<City> districtsLiveData;
    public String[] cityNames;

    /**
     * Each text change ends in a full recheck of the form, so the save button follows the field's
     * current content.
     */
    public final TextWatcher validationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // It also runs after the phone formatter's own setText, so a reformatted number is
            // validated again.
            updateSaveButtonState(UserInformationFragment.this);
        }
    };

    // Enables the save button depending on the entered address, phone number and postal code
    public static void updateSaveButtonState(UserInformationFragment fragment) {

        // For example, an address with an empty province fails the first group and disables the
        // button, and a postal code of "3440" (4 characters) disables it, while "" or "34400"
        // passes.
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        boolean phoneValidityOk = false;
        try {
            // Numbers without a country code are read with the "TR" region; any parse failure,
            // such as empty or non-numeric text, is swallowed and leaves the flag false, and the
            // length check below still accepts an empty phone.
            phoneValidityOk = phoneUtil.isValidNumber(phoneUtil.parse(fragment.phoneField.getText().toString(), "TR"));
        } catch (Exception ignored) {
        }

        // All conditions must hold: address, province and district either all filled or all
        // empty; a phone that is empty or valid; and a postal code that is empty or exactly 5
        // characters.
        fragment.saveButton.setEnabled(((fragment.addressField.getText().length() > 0 && fragment.provinceButton.getText().length() > 0 && fragment.districtButton.getText().length() > 0) ||
                (fragment.addressField.getText().length() == 0 && fragment.provinceButton.getText().length() == 0 && fragment.districtButton.getText().length() == 0)) &&
                (fragment.phoneField.getText().length() == 0 || phoneValidityOk) &&
                (fragment.postalCodeField.getText().length() <= 0 || fragment.postalCodeField.getText().length() == 5));
    }

    // Set after the first change so the text set by the formatter is not formatted again
    public boolean phoneFormatting;

    public final TextWatcher phoneFormatWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The flag starts false, so the very first edit only sets it. Later insertions (count
            // > 0) clear it and reformat; the setText below re-enters this method with the flag
            // false, which only sets it again, so the formatter's own text is not formatted twice.
            // Deletions have count 0 and only set the flag.
            if (phoneFormatting && count > 0) {
                phoneFormatting = false;

                final String formatted = Utils.formatPhoneNumber(phoneField.getText().toString());

                phoneField.setText(formatted);
                // Puts the cursor at the end of the new text, so typing continues after the last
                // digit.
                phoneField.setSelection(formatted.length());
            } else {
                phoneFormatting = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public UserInformationFragment() {
    }

    public final void loadCities() {

        // Storing the dialog in progressDialog lets the citiesLiveData observer close it;
        // citiesLiveData must already exist, which onViewCreated ensures by calling this last.
        progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.please_wait));
        API.get().getCities(citiesLiveData);
    }

    /**
     * Static form of the same pattern: it replaces the fragment's progressDialog, which the
     * districtsLiveData observer closes.
     */
    public static void loadDistricts(UserInformationFragment fragment, City city) {

        fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.please_wait));
        API.get().getDistricts(city, fragment.districtsLiveData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_user_info, container, false);

        saveButton = v.findViewById(R.id.save_user_info_btn);
        skipButton = v.findViewById(R.id.user_info_skip_btn);
        addressField = v.findViewById(R.id.user_info_address_field);
        provinceButton = v.findViewById(R.id.user_info_province_field);
        districtButton = v.findViewById(R.id.user_info_district_field);
        phoneField = v.findViewById(R.id.user_phone_number_field);
        postalCodeField = v.findViewById(R.id.user_info_postal_code_field);

        provinceButton.setOnClickListener(new RegionDialogClickListener(this));
        districtButton.setOnTouchListener(new UserInfoTouchBlockListener(this));
        districtButton.setOnClickListener(new DistrictDialogClickListener(this));

        phoneField.addTextChangedListener(validationWatcher);
        phoneField.addTextChangedListener(phoneFormatWatcher);

        saveButton.setOnClickListener(new UserOptionalInfoSubmitListener(this));
        skipButton.setOnClickListener(new UserInfoNextClickListener(this));

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        citiesLiveData = FirebaseLiveData.create(this, res -> {

            FirebaseAPIResponse<List<City>> resp = (FirebaseAPIResponse<List<City>>) res;

            progressDialog.dismiss();

            if (resp.success) {

                cityList = resp.data;
                // cityNames parallels cityList by index; for a list of 3 cities, cityNames[i] is
                // the name of cityList.get(i) for i from 0 to 2.
                cityNames = new String[cityList.size()];
                for (int i = zeroValue; i < cityNames.length; i++) {
                    cityNames[i] = resp.data.get(i).name;
                }
            } else {
                // The error dialog cannot be cancelled, so the user must press done, which
                // UserInfoConfirmClickListener handles.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_error_title)
                        .setMessage(R.string.general_error_message)
                        .setPositiveButton(R.string.done, new UserInfoConfirmClickListener(this))
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        districtsLiveData = FirebaseLiveData.create(this, res -> {

            FirebaseAPIResponse<City> resp = (FirebaseAPIResponse<City>) res;

            progressDialog.dismiss();

            // A failed load leaves districtsLoaded, the button's alpha and selectedCity as they
            // were.
            if (resp.success) {
                // The flag and full alpha mark the district button as usable. selectedCity
                // holds the response data.
                districtsLoaded = true;

                districtButton.setAlpha(1.0f);
                selectedCity = resp.data;
            } else {
                // On failure the done button goes to UserInfoDistrictsRetryListener.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_error_title)
                        .setMessage(R.string.general_error_message)
                        .setPositiveButton(R.string.done, new UserInfoDistrictsRetryListener(this))
                        .setCancelable(false)
                        .create()
                        .show();
            }

        });

        // Only a successful submission advances onboarding; on failure the user stays on the form
        // and sees the server message or the generic error.
        userInfoLiveData = BackendAPILiveData.create(this, res -> {

            BackendAPIResponse resp = (BackendAPIResponse) res;

            progressDialog.dismiss();

            if (resp.success) {
                callback.navigateNextPage();
            } else {
                Toast.makeText(getContext(), resp.errorMessageForUser == null ? getString(R.string.general_error_message) : resp.errorMessageForUser, Toast.LENGTH_SHORT).show();
            }
        });

        // Called after all three observers exist, so the cities response always has a receiver.
        loadCities();
    }

    /**
     * Must be set before a submission response arrives, since the userInfoLiveData observer calls
     * callback.navigateNextPage.
     */
    public void setCallback(OnboardingFragmentCallback callback) {
        this.callback = callback;
    }
}
