/*
 * Holds process-wide static settings for reading resource content: a pluggable Provider that opens
 * content URIs, and a chunk size in bytes where non-positive values fall back to 3000.
 */
package com.pax.posproto.internal;

import java.io.IOException;
import java.io.InputStream;

import okio.Pipe$$ExternalSyntheticBUOutline0;

public final class ResourceStreamProviderHolder {
    public static final int DEFAULT_CHUNK_SIZE = 3000;
    public static volatile int chunkSize = DEFAULT_CHUNK_SIZE;

    public interface Provider {
        InputStream openContentUri(String uri) throws IOException;
    }

    public static Provider provider;

    public static void clearChunkSize() {
        chunkSize = DEFAULT_CHUNK_SIZE;
    }

    public static int getChunkSize() {
        // The field is public and can be assigned directly, so non-positive values are checked
        // again here; for example, chunkSize = -5 reads as 3000.
        return chunkSize > 0 ? chunkSize : DEFAULT_CHUNK_SIZE;
    }

    public static InputStream open(String path) throws IOException {
        Provider provider = ResourceStreamProviderHolder.provider;
        if (provider != null) {
            return provider.openContentUri(path);
        }
        Pipe$$ExternalSyntheticBUOutline0.m$7("ResourceStreamProviderHolder not configured");
        return null;
    }

    public static void setChunkSize(int size) {
        chunkSize = size > 0 ? size : DEFAULT_CHUNK_SIZE;
    }

    public static void setProvider(Provider p) {
        provider = p;
    }

}
