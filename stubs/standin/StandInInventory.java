// Stand-in Minecraft server (see README): a player's 36 slots and 4 armour slots; an empty slot holds an AIR stack.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    // boots, leggings, chestplate, helmet
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    StandInInventory(StandInInventory before) {
        setContents(before == null ? new ItemStack[0] : before.slots);
        setArmorContents(before == null ? new ItemStack[0] : before.armor);
        heldSlot = before == null ? 0 : before.heldSlot;
    }

    private static ItemStack[] copy(ItemStack[] items, int size) {
        ItemStack[] copy = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            copy[i] = i < items.length && items[i] != null ? items[i].clone() : new ItemStack(Material.AIR, 0);
        }
        return copy;
    }

    /**
     * Only eggs and swords get their own limits here; on a server, other items such as snowballs
     * (16) or tools (1) have their own limits too.
     */
    private static int maxStackSize(Material type) {
        return type == Material.EGG ? 16 : type.name().endsWith("_SWORD") ? 1 : 64;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return slots[heldSlot];
    }

    void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldSlot = slot;
    }

    int getHeldItemSlot() {
        return heldSlot;
    }

    // takes one item out of the held stack
    void takeOneFromHand() {
        ItemStack held = slots[heldSlot];
        held.setAmount(held.getAmount() - 1);
        if (held.getAmount() <= 0) {
            slots[heldSlot] = new ItemStack(Material.AIR, 0);
        }
    }

    /**
     * Only the 36 main slots, with AIR for empty ones; Bukkit gives all 41 slots, armour and off
     * hand included, with null for empty ones.
     */
    @Override
    public ItemStack[] getContents() {
        return copy(slots, slots.length);
    }

    /**
     * Items past slot 35 are dropped here; Bukkit throws for an array longer than its 41 slots and
     * fills the armour slots from indexes 36 to 39.
     */
    @Override
    public void setContents(ItemStack[] items) {
        System.arraycopy(copy(items, slots.length), 0, slots, 0, slots.length);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return copy(armor, armor.length);
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(copy(items, armor.length), 0, armor, 0, armor.length);
    }

    // fills stacks of the same item first, then empty slots; what does not fit is handed back
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            int max = maxStackSize(items[i].getType());
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                ItemStack similar = items[i].clone();
                similar.setAmount(slots[slot].getAmount());
                if (slots[slot].equals(similar) && slots[slot].getAmount() < max) {
                    int moved = Math.min(amount, max - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot].getType() == Material.AIR) {
                    slots[slot] = items[i].clone();
                    slots[slot].setAmount(Math.min(amount, max));
                    amount -= slots[slot].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    @Override
    public void clear() {
        setContents(new ItemStack[0]);
        setArmorContents(new ItemStack[0]);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = copy(new ItemStack[] {helmet}, 1)[0];
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = copy(new ItemStack[] {chestplate}, 1)[0];
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = copy(new ItemStack[] {leggings}, 1)[0];
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = copy(new ItemStack[] {boots}, 1)[0];
    }

    // the slots that hold something, e.g. 0 STONE_SWORD x1, 1 EGG x2 "Decoy"
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        ItemStack[] all = new ItemStack[40];
        System.arraycopy(slots, 0, all, 0, 36);
        System.arraycopy(armor, 0, all, 36, 4);
        for (int slot = 0; slot < all.length; slot++) {
            if (all[slot].getType() != Material.AIR) {
                text.append(text.length() > 0 ? ", " : "").append(slot).append(' ').append(all[slot].getType())
                        .append(" x").append(all[slot].getAmount());
                if (all[slot].hasItemMeta()) {
                    text.append(" \"").append(all[slot].getItemMeta().getDisplayName()).append('"');
                }
            }
        }
        return text.length() > 0 ? text.toString() : "empty";
    }
}
