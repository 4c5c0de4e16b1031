/*
 * Builds and refreshes per-player sidebar scoreboards through FastBoard, showing the round, the
 * timer and the seeker and hider counts read from Game's static fields. Each create method builds
 * a board and stores it by player UUID, and each update method looks that board up and rewrites
 * its lines, doing nothing if no board was created first. Seekers in Game.seekAssistPlayers get
 * three extra lines showing a hot-or-cold hint; updateSeekAssist turns a distance into that hint,
 * stores it, and refreshes the seeker's board.
 */
package me.solribex.prophunt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import fr.mrmicky.fastboard.FastBoard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ScoreboardUpdater {
    /**
     * One board per player UUID; create methods put into it, update methods only read from it.
     */
    public static final Map<UUID, FastBoard> fastboards = new HashMap<>();

    /**
     * Last seek-assist hint per seeker; a missing entry is shown as READY by getSeekAssistState.
     */
    public static Map<UUID, String> savedSeekAssistState = new HashMap<>();

    /**
     * Set to the last computed hint at the end of updateSeekAssist.
     */
    public static String previousState;

    /**
     * Both checks below test the same membership, so exactly one branch runs: 11 lines with a
     * READY seek-assist entry for assist seekers, otherwise the plain 8-line layout.
     */
    public static void createSeekerScoreboard(Player seeker) {
        FastBoard board = new FastBoard(seeker);

        board.updateTitle(ChatColor.AQUA+"§lPROPHUNT");
        if (Game.seekAssistPlayers.contains(seeker)) {
            board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                    "",
                    ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                    "",
                    ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                    "",
                    ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                    "",
                    ChatColor.YELLOW + "Seek Assist: ",
                    ChatColor.WHITE + "   READY",
                    "");
            // put replaces any board already stored under this UUID.
            fastboards.put(seeker.getUniqueId(), board);
        }
        if (!Game.seekAssistPlayers.contains(seeker)) {
            board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                    "",
                    ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                    "",
                    ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                    "",
                    ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                    "");
            fastboards.put(seeker.getUniqueId(), board);
        }
    }

    public static void createHiderScoreboard(Player hider) {
        FastBoard board = new FastBoard(hider);

        board.updateTitle(ChatColor.AQUA+"§lPROPHUNT");
        board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                "",
                ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                "",
                ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                "",
                ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                "");

        fastboards.put(hider.getUniqueId(), board);
    }

    public static void createSpectatorScoreboard(Player spectator) {
        FastBoard board = new FastBoard(spectator);

        board.updateTitle(ChatColor.AQUA+"§lPROPHUNT");
        board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                "",
                ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                "",
                ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                "",
                ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                "");

        fastboards.put(spectator.getUniqueId(), board);
    }

    /**
     * Picks the layout from current seek-assist membership, so a seeker added to or removed from
     * seekAssistPlayers after creation switches layout on the next update.
     */
    public static void updateSeekerScoreboard(Player seeker) {
        FastBoard board = fastboards.get(seeker.getUniqueId());
        // Players who never had a board created are skipped silently.
        if (board == null) return;

        if (!Game.seekAssistPlayers.contains(seeker)) {
            board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                    "",
                    ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                    "",
                    ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                    "",
                    ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                    "");
        } else if (Game.seekAssistPlayers.contains(seeker)) {
            // Unlike the create method, which always shows READY, this shows the stored hint from
            // getSeekAssistState.
            board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                    "",
                    ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                    "",
                    ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                    "",
                    ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                    "",
                    ChatColor.YELLOW + "Seek Assist: ",
                    "   " + ScoreboardUpdater.getSeekAssistState(seeker),
                    "");
        }
    }

    public static void updateHiderScoreboard(Player hider) {
        FastBoard board = fastboards.get(hider.getUniqueId());
        if (board == null) return;
        board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                "",
                ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                "",
                ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                "",
                ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                "");
    }

    public static void updateSpectatorScoreboard(Player spectator) {
        FastBoard board = fastboards.get(spectator.getUniqueId());
        if (board == null) return;
        board.updateLines(ChatColor.GOLD + "" + ChatColor.BOLD + "   " + Game.round,
                "",
                ChatColor.GREEN + "Time: " + ChatColor.WHITE + "" + Game.timer,
                "",
                ChatColor.GOLD + "Seekers: " + ChatColor.WHITE + Game.seekerPlayers.size(),
                "",
                ChatColor.GOLD + "Hiders: " + ChatColor.WHITE + Game.hiderPlayers.size(),
                "");
    }

    /**
     * Falls back to white READY when no hint has been stored for this seeker.
     */
    public static String getSeekAssistState(Player seeker) {
        if (savedSeekAssistState.get(seeker.getUniqueId()) == null) {
            return ChatColor.WHITE + "READY";
        }
        return savedSeekAssistState.get(seeker.getUniqueId());
    }

    /**
     * Maps distance to a hint: up to 5 is HOT, up to 40 WARM, below 100 COLD, and 100 or more
     * FREEZING; for example 40 gives WARM and exactly 100 gives FREEZING.
     */
    public static void updateSeekAssist(Player seeker, Player nearestHider, double distance) {
        String state;

        if (distance <= 5) {
            state = ChatColor.RED + "HOT";
        } else if (distance <= 40) {
            state = ChatColor.GOLD + "WARM";
        } else if (distance < 100) {
            state = ChatColor.BLUE + "COLD";
        } else {
            state = ChatColor.AQUA + "FREEZING";
        }
        // If the hint matches the stored one, the method returns without touching the board; this
        // check runs before the offline-hider override below, so a repeated hint skips that
        // override too.
        if (state.equals(savedSeekAssistState.get(seeker.getUniqueId()))) {
            return;
        }
        // A hider who is null or not online turns the hint into READY, whatever the distance.
        if (!Bukkit.getOnlinePlayers().contains(nearestHider) || nearestHider == null) {
            state = ChatColor.WHITE + "READY";
        }
        // The hint is stored only for seekers in seekAssistPlayers, but the board refresh below
        // runs for every seeker passed in.
        if (Game.seekAssistPlayers.contains(seeker)){
            savedSeekAssistState.put(seeker.getUniqueId(), state);
        }
        updateSeekerScoreboard(seeker);
        previousState = state;
    }
}
