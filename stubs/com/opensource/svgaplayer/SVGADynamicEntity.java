// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from the app's calls: the texts
// and images an app may put into an animation's slots. The app passes an empty one; it holds
// nothing.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
    public SVGADynamicEntity() {
    }
}
