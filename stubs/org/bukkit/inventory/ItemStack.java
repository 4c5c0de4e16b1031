// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private String displayName;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return displayName != null;
    }

    // a copy of the meta, as on a server
    public ItemMeta getItemMeta() {
        // Never null here, even for AIR, where Bukkit gives null.
        Meta meta = new Meta();
        meta.displayName = displayName;
        return meta;
    }

    /**
     * Keeps only the display name and always returns true; Bukkit returns false when the meta does
     * not suit the item.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        displayName = itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : null;
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            return (ItemStack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) obj;
        return type == stack.type && amount == stack.amount && Objects.equals(displayName, stack.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, displayName);
    }

    private static final class Meta implements ItemMeta {
        private String displayName;

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }
    }
}
