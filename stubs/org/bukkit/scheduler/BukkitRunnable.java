// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /**
     * The plugin is ignored, and a second call schedules the task again; Bukkit throws
     * IllegalStateException instead.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = ((StandInServer) Bukkit.getServer()).schedule(this, delay, period);
        return task;
    }

    public void cancel() {
        task.cancel();
    }
}
