package com.zp.hotchat.activity;

import lambda.LambdaBase;

import functions.Function;

import kotlin.Unit;

public final class ChatActivityBoolCallback extends LambdaBase<Unit> implements Function<Object, Unit> {
    public final ChatActivity activity;

    @Override
    public Unit invoke(Object o) {
        // Arguments that are not Integers are ignored; a positive count of loaded messages shows
        // the message list, while zero or a negative count shows the quick replies instead.
        if (o instanceof Integer) {
            activity.setMessageListShown(((Number) o).intValue() > 0);
        }
        return Unit.INSTANCE;
    }

    public ChatActivityBoolCallback(ChatActivity activity) {
        super(1);
        this.activity = activity;
    }
}
