// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    void damage(double amount);

    boolean addPotionEffect(PotionEffect effect);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
