// Stand-in for LibsDisguises (see README), a plug-in of its own: only what PropHunt and the stand-in server call,
// keeping each entity's disguise as the real one does, without the packets that show it to players.
package me.libraryaddict.disguise.disguisetypes;

// FALLING_BLOCK and every living entity type that the stand-in server can spawn
public enum DisguiseType {
    FALLING_BLOCK, CHICKEN, COW, FOX, HORSE, MULE, PIG, RABBIT, SHEEP, TRADER_LLAMA, WOLF, ZOMBIE
}
