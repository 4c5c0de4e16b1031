// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    private final Egg egg;
    /**
     * Starts true for every egg here; in Minecraft only about one egg in eight hatches.
     */
    private boolean hatching = true;

    public PlayerEggThrowEvent(Player player, Egg egg) {
        super(player);
        this.egg = egg;
    }

    public Egg getEgg() {
        return egg;
    }

    public boolean isHatching() {
        return hatching;
    }

    public void setHatching(boolean hatching) {
        this.hatching = hatching;
    }
}
