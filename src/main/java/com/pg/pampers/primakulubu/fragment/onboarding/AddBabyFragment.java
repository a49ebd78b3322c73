/*
 * Onboarding step where the user picks a baby's birthdate and saves it. Saving chains two backend
 * calls: babyLiveData receives the add-baby result and, on success, asks for the main user into
 * userDetailLiveData. That second observer stores the user, sends user info on a background thread
 * and tells the host to move on. The host must call setCallback before a user response arrives,
 * because the observer calls callback.navigateNextPage directly.
 */
package com.pg.pampers.primakulubu.fragment.onboarding;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.onboarding.listeners.SendUserInfoTask;
import app.onboarding.listeners.BirthdatePickerClickListener;
import app.onboarding.listeners.AddBabyClickListener;

import java.util.GregorianCalendar;

public class AddBabyFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static final int zeroValue = 0;
    public Button saveButton;
    public Button birthdateButton;

    public OnboardingFragmentCallback callback;

    public boolean birthdatePickerShowing;
    public long birthdateMillis;

    public BackendAPILiveData<BackendAPIResponse> babyLiveData;
    public BackendAPILiveData<UserDetailResponse> userDetailLiveData;

    public AddBabyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_baby, container, false);

        saveButton = v.findViewById(R.id.save_babies_btn);

        birthdateButton = v.findViewById(R.id.baby_onboarding_birthdate_btn);
        birthdateButton.setOnClickListener(new BirthdatePickerClickListener(this));

        // Only the activated state is cleared here; the button stays enabled, so
        // AddBabyClickListener still receives every click.
        saveButton.setActivated(false);
        saveButton.setOnClickListener(new AddBabyClickListener(this));

        return v;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is zero-based, as DatePicker gives it, and the calendar uses the default time
        // zone at midnight; for example (2020, 0, 15) gives 15 January 2020 at 00:00 local time.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);

        birthdateMillis = calendar.getTimeInMillis();
        birthdateButton.setText(Utils.formatBabyBirthdate(birthdateMillis));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The raw Observer receives Object, so the response is cast to UserDetailResponse before
        // use.
        userDetailLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(Object res) {

                UserDetailResponse resp = (UserDetailResponse) res;

                progressDialog.dismiss();

                if (resp.success) {

                    app.setMainUser(resp.user);
                    new Thread(new SendUserInfoTask(resp)).start();
                }

                // Onboarding advances whether or not the user fetch succeeded; only a success
                // stores the user and sends its info.
                callback.navigateNextPage();
            }
        });

        // On success the progress dialog is left open because the user request follows, and the
        // userDetailLiveData observer closes it.
        babyLiveData = BackendAPILiveData.create(this, (BackendAPIResponse respData) -> {

            if (respData.success) {
                API.get().getMainUser(userDetailLiveData);
            } else {
                progressDialog.dismiss();

                // A server message is shown when present, otherwise the generic add-baby failure
                // string.
                Toast.makeText(getContext(), respData.errorMessageForUser == null ? getString(R.string.add_baby_failure_message) : respData.errorMessageForUser, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setCallback(OnboardingFragmentCallback callback) {
        this.callback = callback;
    }
}
