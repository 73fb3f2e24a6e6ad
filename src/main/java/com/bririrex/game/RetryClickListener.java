package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog button that closes the dialog and then retries through the proxy with the same context
 * and message.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
   final SGGameProxyCommon proxy;
   private final Context context;
   private final String message;
   RetryClickListener(SGGameProxyCommon proxy, Context context, String message)
   {
     this.proxy = proxy;
     this.context = context;
     this.message = message;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
      // Dismissed first so the retry does not stack over the old dialog.
      dialog.dismiss();
      SGGameProxyCommon.access$3300(proxy, context, message);
   }
}
