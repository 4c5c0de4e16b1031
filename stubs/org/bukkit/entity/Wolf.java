// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public interface Wolf extends Mob {
    void setTamed(boolean tame);

    void setOwner(AnimalTamer tamer);

    void setCollarColor(DyeColor color);

    void setSitting(boolean sitting);

    boolean isSitting();
}
