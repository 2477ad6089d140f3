package com.zp.hotchat.widget.wallet;

import app.user.WebEventBridge;

import kotlin.jvm.internal.Ref;
import lambda.LambdaBase;

import functions.Function;

import app.lang.KotlinUnit;

public final class VipPopupErrorHandlerAlt extends LambdaBase implements Function {
    public final Ref.ObjectRef<String> payload;

    public VipPopupErrorHandlerAlt(Ref.ObjectRef<String> packageAdapter) {
        super(1);
        this.payload = packageAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        // Reads payload.element at call time, then sends a "popup_vip" event with an empty third
        // argument. The invoke argument is unused.
        WebEventBridge.Companion.getInstance().sendEvent("popup_vip", this.payload.element, "");
        return KotlinUnit.INSTANCE;
    }
}
