// Stand-in for com.github.drjacky.imagepicker.ImagePicker (Drjacky ImagePicker, not served here).
// The Kotlin companion object is the static field Companion. A gallery-only picker is the
// system content picker for images; the chosen image's Uri comes back as the result data.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder galleryOnly() {
            return this;
        }

        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }
}
