/*
 * Opens a dialog that lists the diary fragment's category names; picking one is handled by
 * CategorySelectListener, and cancel just closes the dialog.
 */
package app.ui.clicks.tab;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class CategoryPickerClickListener implements View.OnClickListener {

    public final BabyDiaryFragment fragment;

    public CategoryPickerClickListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Show category selection dialog
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(R.string.categories)
                .setAdapter(new ArrayAdapter<>(fragment.getContext(),
                                R.layout.layout_select_list_item,
                                fragment.categoryNames),
                        new CategorySelectListener(fragment))
                .setNegativeButton(R.string.cancel,
                        null)
                .create().show();
    }
}
