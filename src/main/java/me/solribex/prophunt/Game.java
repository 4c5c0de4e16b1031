/*
 * Holds all Prop Hunt state: the round label, the timer text, the start location, the player lists
 * for each role and the per-player saved inventories, armor and game modes. Every field is static,
 * so each Game instance reads and writes the same single set of values, and the getters return the
 * live collections rather than copies. ScoreboardUpdater reads the round, the timer and the role
 * lists directly from these fields, so changes made through any getter show up on the next
 * scoreboard refresh.
 */
package me.solribex.prophunt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Game {
    public static String name = "";
    public static boolean gameInProgress = false;

    /**
     * The round label is what scoreboards display; roundCount is kept separately and no method in
     * this class changes it, so setRound alone does not advance the count.
     */
    public static String round = "ROUND 1";
    public static int roundCount = 1;

    public static Location startingLocation;

    /**
     * The role lists hold Entity values but are queried with Player objects; contains matches by
     * equals, so the same player object that was added must be the one looked up.
     */
    public static List<Entity> joinedPlayers = new ArrayList<>();
    public static List<Entity> seekerPlayers = new ArrayList<>();
    public static List<Entity> hiderPlayers = new ArrayList<>();
    public static List<Entity> spectatorPlayers = new ArrayList<>();

    public static List<Entity> disguiseSelectionEnabledPlayers = new ArrayList<>();
    public static List<Entity> scoreboardPlayers = new ArrayList<>();
    public static List<Entity> seekAssistPlayers = new ArrayList<>();

    /**
     * Disconnected players are tracked by UUID rather than by entity, so they can be matched by id
     * when they reconnect.
     */
    public static List<UUID> disconnectedPlayerUUIDs = new ArrayList<>();
    public static List<UUID> disconnectedSeekerUUIDs = new ArrayList<>();
    public static List<UUID> disconnectedHiderUUIDs = new ArrayList<>();

    /**
     * Saved inventory, armor and game mode are keyed by player UUID so they can be restored to
     * that player later.
     */
    public static Map<UUID, ItemStack[]> savedItems = new HashMap<>();
    public static Map<UUID, ItemStack[]> savedArmor = new HashMap<>();
    public static Map<UUID, GameMode> savedGameModes = new HashMap<>();
    public static Map<UUID, Player> spectatingPlayers = new HashMap<>();

    public static List<ItemStack> gameItems = new ArrayList<>();

    /**
     * Shown verbatim on every scoreboard's Time line; it stays "-:--" until something assigns it.
     */
    public static String timer = "-:--";

    /**
     * True only if this exact player is in joinedPlayers; being only in a role list or a
     * disconnected list does not count.
     */
    public boolean isPlayerInGame(Player player) {
        if (joinedPlayers.contains(player)) {
            return true;
        }
        return false;
    }

    public boolean getGameInProgress() {
        return gameInProgress;
    }

    public String getRound() {
        return round;
    }

    public Location getStartingLocation() {
        return startingLocation;
    }

    /**
     * Returns the shared static list itself, so adding or removing through it changes the state
     * seen by every Game instance and by ScoreboardUpdater.
     */
    public List<Entity> getJoinedPlayers() {
        return joinedPlayers;
    }

    public List<Entity> getSeekerPlayers() {
        return seekerPlayers;
    }

    public List<Entity> getHiderPlayers() {
        return hiderPlayers;
    }

    public List<Entity> getSpectatorPlayers() {
        return spectatorPlayers;
    }

    public List<Entity> getDisguiseSelectionEnabledPlayers() {
        return disguiseSelectionEnabledPlayers;
    }

    public List<Entity> getScoreboardPlayers() {
        return scoreboardPlayers;
    }

    public List<Entity> getSeekAssistPlayers() {
        return seekAssistPlayers;
    }

    public List<UUID> getDisconnectedPlayerUUIDs() {
        return disconnectedPlayerUUIDs;
    }

    public List<UUID> getDisconnectedSeekerUUIDs() {
        return disconnectedSeekerUUIDs;
    }

    public List<UUID> getDisconnectedHiderUUIDs() {
        return disconnectedHiderUUIDs;
    }

    public Map<UUID, ItemStack[]> getSavedItems() {
        return savedItems;
    }

    public Map<UUID, ItemStack[]> getSavedArmor() {
        return savedArmor;
    }

    public Map<UUID, GameMode> getSavedGameModes() {
        return savedGameModes;
    }

    public Map<UUID, Player> getSpectatingPlayers() {
        return spectatingPlayers;
    }

    /**
     * Static, unlike the other getters, so it can be called without a Game instance.
     */
    public static List<ItemStack> getGameItems() {
        return gameItems;
    }

    /**
     * Writes the static field, so renaming one instance renames every instance.
     */
    public void setName(String name) {
        Game.name = name;
    }

    public void setGameInProgress(boolean state) {
        gameInProgress = state;
    }

    public void setStartingLocation(Location location) {
        startingLocation = location;
    }

    public void setRound(String round) {
        Game.round = round;
    }
}
