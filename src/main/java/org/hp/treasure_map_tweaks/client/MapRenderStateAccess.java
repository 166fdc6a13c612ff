/*
 * Declares a setter and getter for storing a TreasureMapTarget on an implementing object.
 */
package org.hp.treasure_map_tweaks.client;

import org.hp.treasure_map_tweaks.common.TreasureMapTarget;

public interface MapRenderStateAccess {
    void treasureMapTweaks$setTarget(TreasureMapTarget target);

    TreasureMapTarget treasureMapTweaks$getTarget();
}
