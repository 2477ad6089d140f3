package androidx.camera.view;

import core.StreamRequest;

/**
 * The texture-view preview implementation's state (a copy of CameraX's TextureViewImplementation
 * under obfuscated names; nothing in the app creates one): lllIllllIl1 is the surface request
 * being served, lllIlllll11 the future of its surface's release, lllIllllI1I the listener
 * (an lllIllllI1I_2) told once the surface is no longer in use (DispatchTask kind 6).
 */
public class llIllll1II_2 {
    public StreamRequest lllIllllIl1;
    public Object lllIlllll11;
    public Object lllIllllI1I;
}
