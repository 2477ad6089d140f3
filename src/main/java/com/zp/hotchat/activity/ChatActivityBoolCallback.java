package com.zp.hotchat.activity;

import lambda.LambdaBase;

import functions.Function;

import app.lang.KotlinUnit;

public final class ChatActivityBoolCallback extends LambdaBase implements Function {
    public final ChatActivity activity;

    @Override
    public Object invoke(Object o) {
        // Arguments that are not Integers are ignored; a positive count shows quick replies, while
        // zero or a negative count hides them.
        if (o instanceof Integer) {
            activity.setQuickRepliesShown(((Number) o).intValue() > 0);
        }
        return KotlinUnit.INSTANCE;
    }

    public ChatActivityBoolCallback(ChatActivity activity) {
        super(1);
        this.activity = activity;
    }
}
