package com.mellerel.openapi;

import com.mellerel.framework.MelleRelManager;

/**
 * The game's name for the framework: every call the game makes goes to MelleRelManager.
 */
public class MelleRelOpenApi {

    /**
     * Returns whatever MelleRelManager.getInstance() returns; this class holds nothing of its own.
     */
    public static MelleRelManager getInstance() {
        return MelleRelManager.getInstance();
    }
}
