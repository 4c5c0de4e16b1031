// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, EGG, DROPPED_ITEM, CHICKEN, COW, FOX, WOLF, ZOMBIE
}
