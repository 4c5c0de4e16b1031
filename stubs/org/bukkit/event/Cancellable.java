// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
