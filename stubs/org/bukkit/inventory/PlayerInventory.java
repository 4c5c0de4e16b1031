// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInMainHand();

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);
}
