// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served here).
// A path in the local file store: <java.io.tmpdir>/stub-storage/<path>.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** pathString may hold several segments separated by '/'. */
    public StorageReference child(@NonNull String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String seg : pathString.split("/")) {
            if (seg.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return new StorageReference(sb.toString());
    }

    /** Writes the bytes to the file at once; the returned task is already complete. */
    public UploadTask putBytes(@NonNull byte[] bytes, @NonNull StorageMetadata metadata) {
        File file = file();
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(null);
        } catch (IOException e) {
            return new UploadTask(e);
        }
    }

    /** A file:// Uri of the stored object; fails when nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(new File(System.getProperty("java.io.tmpdir"), "stub-storage"), path);
    }
}
