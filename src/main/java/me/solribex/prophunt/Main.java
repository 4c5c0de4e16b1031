/*
 * Registers the prophunt command handler and the event listener when the plugin is enabled,
 * creates a game named "PropHunt", and then starts prop sniffer updates for each game in
 * PropHunt.gameList.
 */
package me.solribex.prophunt;

import me.solribex.prophunt.commands.CommandManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("prophunt").setExecutor(new CommandManager());
        getServer().getPluginManager().registerEvents(new PropHuntEvents(), this);
        PropHunt.createGame("PropHunt");
        // Runs after createGame so the loop also covers the game that was just created.
        for(int i = 0; i < PropHunt.gameList.size(); i++) {
            PropHuntEvents.updatePropSniffers(PropHunt.gameList.get(i));
        }
        getServer().getConsoleSender().sendMessage("[PropHunt] Enabled!");
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("[PropHunt] Disabled!");
    }
}
