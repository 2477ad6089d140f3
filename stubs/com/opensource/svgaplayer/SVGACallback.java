// Replacement for SVGAPlayer (com.opensource.svgaplayer), written from the app's calls: told how
// an SVGA animation ends. Every method does nothing unless overridden.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
