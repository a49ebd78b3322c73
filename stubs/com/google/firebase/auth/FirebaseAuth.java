// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here).
// Signs in with the custom token the stub backend issues: an unsigned JWT
// "base64url(header).base64url(payload)." whose payload JSON holds "uid". The signed-in user lasts
// for the process. Auth state listeners are called on the main thread when added and whenever the
// signed-in user changes.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static volatile FirebaseUser currentUser;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails with a FirebaseException when the token's payload holds no readable "uid". */
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        final FirebaseUser user;
        try {
            String[] parts = token.split("\\.");
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            JsonElement uid = JsonParser.parseString(payload).getAsJsonObject().get("uid");
            if (uid == null || !uid.isJsonPrimitive() || uid.getAsString().isEmpty()) {
                throw new IllegalArgumentException("no uid in the token payload");
            }
            user = new FirebaseUser(uid.getAsString());
        } catch (RuntimeException e) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect.", e));
        }
        setUser(user);
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        setUser(null);
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setUser(FirebaseUser user) {
        FirebaseUser old = currentUser;
        currentUser = user;
        String oldUid = old == null ? null : old.getUid();
        String newUid = user == null ? null : user.getUid();
        if (oldUid == null ? newUid != null : !oldUid.equals(newUid)) {
            for (AuthStateListener l : listeners) notify(l);
        }
    }

    private void notify(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A listener removed before this runs is not called.
                if (listeners.contains(listener)) listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
