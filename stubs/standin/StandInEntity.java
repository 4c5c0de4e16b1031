// Stand-in Minecraft server (see README): what every entity of its world has, players and mobs alike.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class StandInEntity implements LivingEntity {
    protected final StandInServer server;
    private final EntityType type;
    private final String name;
    private final UUID uuid;
    private Location location;
    private double health = 20;
    private String customName;
    private boolean customNameVisible;
    private boolean silent;
    // the block the entity looks at, for getTargetBlock
    Material lookingAt = Material.AIR;
    // the potion effects and the ticks each has left
    private final Map<PotionEffectType, Integer> effects = new LinkedHashMap<>();

    protected StandInEntity(StandInServer server, EntityType type, String name, UUID uuid, Location location) {
        this.server = server;
        this.type = type;
        this.name = name;
        this.uuid = uuid;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    // Locations of the stand-in API cannot change, so the entity's own one can be handed out
    @Override
    public Location getLocation() {
        return location;
    }

    /**
     * Always succeeds here; Bukkit returns false for an entity that is dead or carries passengers.
     */
    @Override
    public boolean teleport(Location location) {
        if (location == null) {
            throw new IllegalArgumentException("location");
        }
        this.location = location;
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public void remove() {
        server.remove(this);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void setSilent(boolean flag) {
        silent = flag;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public double getHealth() {
        return health;
    }

    /**
     * No range check here, whereas Bukkit throws IllegalArgumentException for health below 0 or
     * above the maximum.
     */
    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect.getDuration());
        return true;
    }

    /**
     * Ignores both arguments and gives the block set in lookingAt; Bukkit traces the line of sight
     * up to maxDistance, passing through the transparent materials.
     */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Material block = lookingAt;
        return () -> block;
    }

    // one game tick: the potion effects wear off
    void tick() {
        effects.replaceAll((effect, ticks) -> ticks - 1);
        effects.values().removeIf(ticks -> ticks <= 0);
    }

    // what the look command prints of the entity
    List<String> look() {
        List<String> lines = new ArrayList<>();
        StringBuilder effectList = new StringBuilder();
        effects.forEach((effect, ticks) -> effectList.append(effectList.length() > 0 ? ", " : "")
                .append(effect.getName()).append(' ').append((ticks + 19) / 20).append('s'));
        lines.add(type + " at " + StandInServer.format(location) + ", health " + StandInServer.format(health)
                + (customName == null ? "" : ", name " + customName + (customNameVisible ? " (shown)" : ""))
                + (silent ? ", silent" : ""));
        lines.add("effects: " + (effectList.length() > 0 ? effectList : "none"));
        lines.add("disguise: " + (DisguiseAPI.getDisguise(this) == null ? "none" : DisguiseAPI.getDisguise(this)));
        return lines;
    }
}
