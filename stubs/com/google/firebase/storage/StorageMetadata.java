// Stand-in for com.google.firebase.storage.StorageMetadata (firebase-storage, not served here).
// The local file store keeps only the bytes, so the content type is carried but not stored.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String contentType;

    StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
