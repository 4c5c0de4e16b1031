// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
