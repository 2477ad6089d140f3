/*
 * Callback that sends a "popup_candy" event through the WebEventBridge singleton. The invoke
 * argument is ignored, and the method returns Unit.
 */
package com.zp.hotchat.widget.wallet;

import app.user.WebEventBridge;

import kotlin.jvm.internal.Ref;
import lambda.LambdaBase;

import functions.Function;

import app.lang.KotlinUnit;

public final class CandyPopupErrorHandler extends LambdaBase implements Function {
    /**
     * This reference is shared, and its element is read on each invoke, so a value written after
     * construction is the one that gets sent.
     */
    public final Ref.ObjectRef<String> payload;

    public CandyPopupErrorHandler(Ref.ObjectRef<String> payload) {
        super(1);
        this.payload = payload;
    }

    @Override
    public Object invoke(Object obj) {
        WebEventBridge.Companion.getInstance().sendEvent("popup_candy", this.payload.element, "");
        return KotlinUnit.INSTANCE;
    }
}
