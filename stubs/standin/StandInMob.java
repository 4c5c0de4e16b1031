// Stand-in Minecraft server (see README): an entity other than a player, e.g. FOX#4; it keeps what it is told
// (target, owner, sitting) and does not move by itself.
package standin;

import java.util.List;
import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fox;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;

/**
 * Answers as Wolf, Fox, Egg and Item whatever its type, unlike Bukkit's separate entity classes;
 * the setters only store values for look to report.
 */
public class StandInMob extends StandInEntity implements Wolf, Fox, Egg, Item {
    // the item an egg or a dropped item is
    private final ItemStack item;
    private LivingEntity target;
    private AnimalTamer owner;
    private boolean tamed;
    private boolean sitting;
    private DyeColor collarColor;

    StandInMob(StandInServer server, EntityType type, Location location, ItemStack item) {
        super(server, type, server.nextName(type), UUID.randomUUID(), location);
        this.item = item;
    }

    /**
     * Egg and Item views give the same stack.
     */
    @Override
    public ItemStack getItem() {
        return item;
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }

    @Override
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public LivingEntity getTarget() {
        return target;
    }

    @Override
    public void setTamed(boolean tame) {
        tamed = tame;
    }

    @Override
    public void setOwner(AnimalTamer tamer) {
        owner = tamer;
    }

    @Override
    public void setCollarColor(DyeColor color) {
        collarColor = color;
    }

    @Override
    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    @Override
    public boolean isSitting() {
        return sitting;
    }

    @Override
    List<String> look() {
        List<String> lines = super.look();
        lines.add("target " + (target == null ? "none" : target.getName()) + (sitting ? ", sitting" : "")
                + (tamed ? ", tamed" : "") + (owner == null ? "" : ", owner " + owner.getName())
                + (collarColor == null ? "" : ", collar " + collarColor));
        return lines;
    }
}
