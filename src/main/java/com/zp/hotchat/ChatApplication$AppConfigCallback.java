/*
 * Handles the app-config reply. A non-null AppConfig becomes the shared AppConfigHolder.config and
 * is posted for saving under "app_config" on LocalStorage's handler. It also marks billing ready
 * and hands its popups to PopupManager.
 */
package com.zp.hotchat;

import com.zp.hotchat.entity.AppConfig;

import app.net.ApiResultSubscriber;

import app.country.LocalStorage;

import billing.BillingConfig;

import app.adapter.ChatTaskRunnable;

import config.AppConfigHolder;

/**
 * 返回数据
 */
public final class ChatApplication$AppConfigCallback extends ApiResultSubscriber {
    @Override
    public void handleData(Object data) {
        AppConfig appConfig = (AppConfig) data;
        // A null reply changes nothing, so the earlier config and billing state stay as they were.
        if (appConfig != null) {
            AppConfigHolder.config = appConfig;
            LocalStorage storage = LocalStorage.Companion.getInstance();
            storage.handler.post(new ChatTaskRunnable(storage, "app_config", appConfig, 4));
            BillingConfig.Companion.getInstance().setReady(true);
            app.user.PopupManager.instance.setOptions(appConfig.getPopups());
        }
    }

    public ChatApplication$AppConfigCallback(String name) {
        super(name);
    }
}
