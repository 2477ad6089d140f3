/*
 * Message handler registered for VideoMessage through its MessageTag; both the decode and encode
 * hooks are empty, so messages pass through without extra processing.
 */
package com.zp.hotchat.imextend;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

/**
 * 小视频消息处理器
 */
public class VideoMessageHandler extends MessageHandler<VideoMessage> {
    private static final String TAG = "Sight-" + "SightMessageHandler";

    public VideoMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, VideoMessage messageContent) {

    }

    @Override
    public void encodeMessage(Message message) {

    }
}
