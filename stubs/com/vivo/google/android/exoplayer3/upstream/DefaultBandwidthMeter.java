// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement. Its callers only hand it on; it measures nothing here.
package com.vivo.google.android.exoplayer3.upstream;

public class DefaultBandwidthMeter {
}
