package app.onboarding.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.onboarding.AddBabyFragment;
import com.pg.pampers.primakulubu.model.data.Baby;

import java.util.ArrayList;

public class AddBabyClickListener implements View.OnClickListener {
    public final AddBabyFragment fragment;

    public AddBabyClickListener(AddBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is kept on the fragment rather than locally, so code outside this
        // method can reach it after the request.
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.getContext(), null, this.fragment.getString(R.string.please_wait));
        Baby baby = new Baby();
        // Only the birthdate is set; the baby is sent as a one-element list, with the result going
        // to the fragment's babyLiveData.
        baby.birthdate = this.fragment.birthdateMillis;
        ArrayList<Baby> babies = new ArrayList<>();
        babies.add(baby);
        API api = API.get();
        api.addUserBabies(babies, this.fragment.babyLiveData);
    }
}
