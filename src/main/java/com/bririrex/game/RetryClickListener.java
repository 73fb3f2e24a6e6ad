package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog button that closes the dialog and then retries through the proxy with the same context
 * and url.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
   final SGGameProxyCommon proxy;
   private final Context context;
   private final String url;
   RetryClickListener(SGGameProxyCommon proxy, Context context, String url)
   {
     this.proxy = proxy;
     this.context = context;
     this.url = url;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
      // Dismissed first so the retry does not stack over the old dialog.
      dialog.dismiss();
      proxy.sendInitRequest(context, url);
   }
}
