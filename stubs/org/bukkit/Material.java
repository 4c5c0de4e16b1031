// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, ANVIL, BARREL, BEACON, BELL, BIRCH_LEAVES, BOOKSHELF, BREWING_STAND, BRICK, CACTUS, CHEST,
    COARSE_DIRT, COBBLESTONE, CRAFTING_TABLE, DIAMOND_SWORD, DISPENSER, DROPPER, EGG, ENDER_CHEST,
    FURNACE, GRASS_BLOCK, GREEN_WOOL, HOPPER, JUKEBOX, OAK_BUTTON, OAK_PLANKS, RED_WOOL,
    STONE_BUTTON, STONE_SWORD, TRAPPED_CHEST, TRIPWIRE;

    public BlockData createBlockData() {
        return () -> this;
    }
}
