// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.upstream;

/**
 * Buffer memory settings: the size of one allocation and whether memory is trimmed on reset.
 */
public final class DefaultAllocator {

    private final boolean trimOnReset;
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public boolean getTrimOnReset() {
        return trimOnReset;
    }

    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
