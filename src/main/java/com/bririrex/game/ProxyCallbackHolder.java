package com.bririrex.game;

/**
 * The proxy whose init request was answered; LoginResultTask reports through it.
 */
final class ProxyCallbackHolder
{
   /**
    * Set once when the holder is built, so every report goes through the same proxy.
    */
   final SGGameProxyCommon proxy;
   ProxyCallbackHolder(SGGameProxyCommon proxy)
   {
     this.proxy = proxy;
   }
}
