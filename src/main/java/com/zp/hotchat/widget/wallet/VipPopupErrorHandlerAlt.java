package com.zp.hotchat.widget.wallet;

import app.user.WebEventBridge;

import runtime.PackageAdapter;
import lambda.LambdaBase;

import functions.Function;

import app.lang.KotlinUnit;

public final class VipPopupErrorHandlerAlt extends LambdaBase implements Function {
    public final PackageAdapter<String> payload;

    public VipPopupErrorHandlerAlt(PackageAdapter<String> packageAdapter) {
        super(1);
        this.payload = packageAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        // Reads payload.value at call time, then sends a "popup_vip" event with an empty third
        // argument. The invoke argument is unused.
        WebEventBridge.Companion.getInstance().sendEvent("popup_vip", this.payload.value, "");
        return KotlinUnit.INSTANCE;
    }
}
