// Stand-in for MediaPlayer-Extended (net.protyposis.android.mediaplayer:mediaplayer:4.4.1), which is not served on Maven Central.
package net.protyposis.android.mediaplayer;

/**
 * Media a MediaPlayer can play. The stand-in plays UriSource media.
 */
public interface MediaSource {
}
