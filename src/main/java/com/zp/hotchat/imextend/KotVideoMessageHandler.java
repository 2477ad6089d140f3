/*
 * Message handler named in KotVideoMessage1's tag. Its decode and encode hooks are empty, so
 * message fields are neither filled nor changed here.
 */
package com.zp.hotchat.imextend;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

public final class KotVideoMessageHandler extends MessageHandler<KotVideoMessage1> {
   public KotVideoMessageHandler(Context context) {
      super(context);
   }

   @Override
   public void decodeMessage(Message message, KotVideoMessage1 content) {
   }

   @Override
   public void encodeMessage(Message message) {
   }
}
