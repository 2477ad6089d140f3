// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from the app's calls: the parsed
// animation that SVGAParser hands to its ParseCompletion. The stand-in parser reads nothing, so
// every entity is empty (no frames, nothing to draw).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public SVGAVideoEntity() {
    }
}
