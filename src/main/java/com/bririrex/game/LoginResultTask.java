package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

final class LoginResultTask implements Runnable
{
   final ProxyCallbackHolder owner;
   private final SGResult failResult;
   private final Bundle bundle;
   private final SGResult successResult;
   LoginResultTask(ProxyCallbackHolder owner, SGResult failResult, Bundle bundle, SGResult successResult)
   {
     this.owner = owner;
     this.failResult = failResult;
     this.bundle = bundle;
     this.successResult = successResult;
   }
   @Override
   public final void run()
   {
      // failResult's isOK decides the branch: when it is OK, the platform is saved from the bundle
      // before successResult is reported.
      if(failResult.isOK())
      {
         owner.proxy.platform = bundle.getString("platform");
         // Must run after platform is set, and before the completion callback fires.
         SGGameProxyCommon.access$3200(owner.proxy);
         owner.proxy.completeCallback.onComplete(successResult);
      } else
      {
         // On failure the platform field is left unchanged.
         owner.proxy.completeCallback.onComplete(failResult);
      }
   }
}
