/*
 * Handler that passes each message it receives, together with the context and progress dialog it
 * was built with, to SGGameProxyCommon.onRequestDone.
 */
package com.bririrex.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
   final SGGameProxyCommon proxy;
   private final Context context;
   private final ProgressDialog progressDialog;
   ProgressHandler(SGGameProxyCommon proxy, Context context, ProgressDialog progressDialog)
   {
     this.proxy = proxy;
     this.context = context;
     this.progressDialog = progressDialog;
   }
   @Override
   public final void handleMessage(final Message msg)
   {
      SGGameProxyCommon.onRequestDone(context, progressDialog, msg);
   }
}
