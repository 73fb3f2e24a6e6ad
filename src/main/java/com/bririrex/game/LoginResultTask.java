package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

final class LoginResultTask implements Runnable
{
   final ProxyCallbackHolder owner;
   private final SGResult serverResult;
   private final Bundle bundle;
   private final SGResult channelResult;
   LoginResultTask(ProxyCallbackHolder owner, SGResult serverResult, Bundle bundle, SGResult channelResult)
   {
     this.owner = owner;
     this.serverResult = serverResult;
     this.bundle = bundle;
     this.channelResult = channelResult;
   }
   @Override
   public final void run()
   {
      // serverResult's isOK decides the branch: when it is OK, the platform is saved from the bundle
      // before channelResult is reported.
      if(serverResult.isOK())
      {
         owner.proxy.platform = bundle.getString("platform");
         // Must run after platform is set, and before the completion callback fires.
         owner.proxy.afterInit();
         owner.proxy.completeCallback.onComplete(channelResult);
      } else
      {
         // On failure the platform field is left unchanged.
         owner.proxy.completeCallback.onComplete(serverResult);
      }
   }
}
