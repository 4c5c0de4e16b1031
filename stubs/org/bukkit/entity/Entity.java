// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    EntityType getType();

    UUID getUniqueId();

    void remove();

    void setSilent(boolean flag);

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);
}
