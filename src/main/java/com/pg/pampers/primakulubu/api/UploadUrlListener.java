/*
 * Handles completion of a Firebase Storage upload for a user's image and reports the result to a
 * CompletionHandler. After a successful upload it requests the download URL from the reference
 * Router builds from userId and fileName, then calls back with (true, url). A failed upload or a
 * failed URL lookup calls back with (false, null).
 */
package com.pg.pampers.primakulubu.api;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;

public class UploadUrlListener implements OnCompleteListener<UploadTask.TaskSnapshot> {
    private final String userId;
    private final String fileName;
    private final CompletionHandler callback;

    public UploadUrlListener(API api, String userId, String fileName, CompletionHandler callback) {
        this.userId = userId;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            // The URL is fetched from a reference rebuilt from userId and fileName, not from the
            // finished task. These two values must therefore name the object that was actually
            // uploaded.
            Router.get().getUserImageRef(userId, fileName).getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri result = task.getResult();
                        String url = result.toString();
                        callback.onCompleted(true, url);
                    } else {
                        callback.onCompleted(false, null);
                    }
                }
            });
        } else {
            callback.onCompleted(false, null);
        }
    }
}
