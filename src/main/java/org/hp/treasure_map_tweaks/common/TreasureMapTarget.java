package org.hp.treasure_map_tweaks.common;

/**
 * A treasure position in world coordinates; only x and z matter on a map.
 */
public record TreasureMapTarget(double x, double z) {
}
