/*
 * Click handler on the first-time receipt screen that only delegates to showImageSourceDialog,
 * where the image source is chosen.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

public class ReceiptFirstTimeStoragePermissionClickListener implements View.OnClickListener { public final ReceiptFirstTimeIntroActivity activity;
    public ReceiptFirstTimeStoragePermissionClickListener(ReceiptFirstTimeIntroActivity receiptFirstTimeIntroActivity) { this.activity = receiptFirstTimeIntroActivity;
    }
    @Override
    public void onClick(View view) { this.activity.showImageSourceDialog();
    }
}
