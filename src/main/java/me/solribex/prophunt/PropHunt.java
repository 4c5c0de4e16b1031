package me.solribex.prophunt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import fr.mrmicky.fastboard.FastBoard;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;

public class PropHunt {

    public static List<Game> gameList = new ArrayList<>();

    /**
     * These lists gather players across all games. Every add or remove on a game's role list is
     * paired with the matching list here.
     */
    public static List<Entity> allJoinedPlayers = new ArrayList<>();
    public static List<Entity> allSeekerPlayers = new ArrayList<>();
    public static List<Entity> allHiderPlayers = new ArrayList<>();

    /** CREATE GAME **/
    public static void createGame(String name) {
        // Names are not checked for duplicates.
        Game game = new Game();
        game.setName(name);
        gameList.add(game);
    }

    /** PLAYER JOIN **/
    public static void playerJoin(Game game, Player player, String type) {
        // if the player has not joined the game
        if (!game.getJoinedPlayers().contains(player)) {
            game.getJoinedPlayers().add(player);
            allJoinedPlayers.add(player);
        }

        // The type is matched ignoring case. Any other value adds the player to the joined lists
        // with no role.
        if (type.equalsIgnoreCase("Hiders")) {

            // if the player has joined as the seeker
            if (game.getSeekerPlayers().contains(player)) {
                // Switching roles removes the player from the other role first, so this method
                // never leaves a player in both role lists.
                game.getSeekerPlayers().remove(player);
                allSeekerPlayers.remove(player);
            }

            // if the player has not joined as a hider
            if (!game.getHiderPlayers().contains(player)) {
                game.getHiderPlayers().add(player);
                allHiderPlayers.add(player);
                // notify all players in the game that this player has joined as a hider
                game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §fhas joined the game."));
            }
            else player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cAlready joined"));
        }
        if (type.equalsIgnoreCase("Seekers")) {

            // if the player has joined as a hider
            if (game.getHiderPlayers().contains(player)) {
                game.getHiderPlayers().remove(player);
                allHiderPlayers.remove(player);
            }

            // if the player has not joined as the seeker
            if (!game.getSeekerPlayers().contains(player)) {
                game.getSeekerPlayers().add(player);
                allSeekerPlayers.add(player);
                // notify all players in the game that this player has joined as the seeker
                game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §fhas joined as a seeker."));
            }
            else player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cAlready joined"));
        }
    }

    /** PLAYER LEAVE **/
    public static void playerLeave(Game game, Player player) {
        if (game.getJoinedPlayers().contains(player)) {
            // The message goes out before removal, so the leaving player sees it as well.
            game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §fhas left the game."));
            game.getJoinedPlayers().remove(player);
            allJoinedPlayers.remove(player);
            // only a game in progress has saved this player's inventory and game mode
            if (game.getGameInProgress()) {
                restoreInventory(game, player);
                restoreGameMode(game, player);
            }
        } else player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cYou have not joined"));
        // Role lists are cleaned even when the player was not in the joined list.
        if (game.getHiderPlayers().contains(player)) {
            game.getHiderPlayers().remove(player);
            allHiderPlayers.remove(player);
        }
        if (game.getSeekerPlayers().contains(player)) {
            game.getSeekerPlayers().remove(player);
            allSeekerPlayers.remove(player);
        }
    }

    /** START **/
    public static void start(Game game, Player player) {

        // if the game is already in progress
        if (game.getGameInProgress()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cAlready in progress"));
            return;
        }

        // if the game does not have at least 2 players
        if (game.getJoinedPlayers().size() < 2) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cNot enough players"));
            return;
        }

        // The game is marked in progress before players are set up. From here on, playerLeave
        // restores a leaving player's inventory and game mode.
        game.setGameInProgress(true);

        // notify all joined players that prop hunt is starting
        game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §3PropHunt §fis now starting!"));

        // if nobody has joined as the seeker
        if (game.getSeekerPlayers().size() < 1) {

            // get a random hider
            Random rand = new Random();
            // nextInt(n) gives an index from 0 to n-1, so this needs at least one hider in the
            // list.
            Entity randomHider = game.getHiderPlayers().get(rand.nextInt(game.getHiderPlayers().size()));
            // remove this hider from the hiders
            game.getHiderPlayers().remove(randomHider);
            allHiderPlayers.remove(randomHider);
            // make this hider the seeker
            game.getSeekerPlayers().add(randomHider);
            allSeekerPlayers.add(randomHider);
            // notify all joined players that this hider has been selected the seeker
            game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + randomHider.getName() + " §fhas been selected as seeker."));
        }
        // The starting location is the first seeker's position at this moment. endGame,
        // hiderToSeeker and seekerToSpectator all teleport players back to it.
        game.setStartingLocation(game.getSeekerPlayers().get(0).getLocation());

        // This must run after the seeker is chosen above. setInventories hands out swords by role
        // list, so a hider promoted to seeker here gets the diamond sword rather than the stone
        // one.
        setInventories(game, game.getJoinedPlayers());

        // prepare all joined players for prop hunt
        for (int i=0; i<game.getJoinedPlayers().size(); ++i) {
            Player joinedPlayer = (Player) game.getJoinedPlayers().get(i);

            // set the correct health for the player
            joinedPlayer.setHealth(20);

            // set the correct food level for the player
            joinedPlayer.setFoodLevel(20);

            // save the game mode of this player
            game.getSavedGameModes().put(joinedPlayer.getUniqueId(), joinedPlayer.getGameMode());

            // set the game mode of this player to adventure
            joinedPlayer.setGameMode(GameMode.ADVENTURE);
        }

        // apply the blindness potion effect on all seekers
        for (int i=0; i<game.getSeekerPlayers().size(); ++i) {
            Player seekerPlayer = (Player) game.getSeekerPlayers().get(i);

            // Durations are in ticks at 20 per second, so 20*15 is 15 seconds. Amplifier 1 is
            // effect level II.
            seekerPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20*15, 1));
        }
        // if there is only 1 seeker
        if (game.getSeekerPlayers().size() == 1) {
            game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §fThe SEEKER has been BLINDED for §e15 §fseconds."));
        }
        // if there are more than 1 seekers
        if (game.getSeekerPlayers().size() > 1) {
            game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §fThe SEEKERS have been BLINDED for §e15 §fseconds."));
        }

        // enable disguise selection for all hiders
        game.getHiderPlayers().forEach(n -> enableDisguiseSelection(game, (Player) n, false));
        // enableSeekAssist declares InterruptedException, and a forEach lambda cannot throw a
        // checked exception, so it is caught here.
        game.getSeekerPlayers().forEach(n -> {
            try {
                enableSeekAssist(game, (Player) n, false);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        // disable seek assist for hiders
        game.getHiderPlayers().forEach(n -> disableSeekAssist(game, (Player) n, false));
        game.getJoinedPlayers().forEach(n -> enableScoreboard(game, (Player) n, false));

        PropHuntEvents.seekerReleaseCountdown(game);
    }

    /** INTERNAL: SET INVENTORIES **/
    private static void setInventories(Game game, List<Entity> playerGroup) {

        for (int i=0; i<playerGroup.size(); ++i) {
            Player player = (Player) playerGroup.get(i);

            // save the contents of the inventory
            game.getSavedItems().put(player.getUniqueId(), player.getInventory().getContents());
            game.getSavedArmor().put(player.getUniqueId(), player.getInventory().getArmorContents());

            // wipe the inventory
            player.getInventory().clear();

            // set the contents of the armor slots to null
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);
            player.getInventory().setBoots(null);

            // if this player is a hider
            if (game.getHiderPlayers().contains(player)) {
                ItemStack stoneSword = new ItemStack(Material.STONE_SWORD, 1);
                // Every sword handed out is recorded in the game's item list.
                game.getGameItems().add(stoneSword);
                player.getInventory().addItem(stoneSword);
            }

            // if this player is a seeker
            if (game.getSeekerPlayers().contains(player)) {
                ItemStack diamondSword = new ItemStack(Material.DIAMOND_SWORD, 1);
                game.getGameItems().add(diamondSword);
                player.getInventory().addItem(diamondSword);
            }
        }
    }

    /** END GAME **/
    public static void endGame(Game game) {
        // for each player that joined the game
        for (int i=0; i<game.getJoinedPlayers().size(); ++i) {
            Player player = (Player) game.getJoinedPlayers().get(i);

            // restore this player's old inventory
            restoreInventory(game, player);

            // restore the game mode of this player
            restoreGameMode(game, player);
        }

        // remove all decoys
        removeDecoys(null, false);

        // disable disguise selection for all hiders
        game.getHiderPlayers().forEach(n -> disableDisguiseSelection(game, (Player) n, false));

        // teleport all players back to the starting location
        game.getJoinedPlayers().forEach(n -> n.teleport(game.getStartingLocation()));

        // if there is at least 1 hiders remaining
        if (game.getHiderPlayers().size() >= 1) game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] " + ChatColor.YELLOW + "GAME OVER: " + ChatColor.GOLD + "Hiders" + ChatColor.WHITE + " have won the game!"));
        // if all the hiders have died
        else game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] " + ChatColor.YELLOW + "GAME OVER: " + ChatColor.GOLD + "Seekers" + ChatColor.WHITE + " have won the game!"));

        // Scoreboards must be removed before getScoreboardPlayers() is cleared below.
        // disableScoreboard returns early for any player not in that list, so reversing the order
        // would leave every sidebar on screen.
        game.getJoinedPlayers().forEach(n -> disableScoreboard(game, (Player) n, false));

        // reset the health
        for (int i=0; i<game.getJoinedPlayers().size(); ++i) {
            Player endgamePlayer = (Player) game.getJoinedPlayers().get(i);

            endgamePlayer.setHealth(20);
        }

        // clear all player lists
        game.getScoreboardPlayers().clear();
        game.getSeekerPlayers().clear();
        game.getHiderPlayers().clear();
        game.getSpectatorPlayers().clear();
        game.getSeekAssistPlayers().clear();
        game.getJoinedPlayers().clear();
        game.getDisconnectedSeekerUUIDs().clear();
        game.getDisconnectedHiderUUIDs().clear();

        // reset other variables
        game.setRound("ROUND 1");
        // roundCount is set through the class rather than this game, so this resets the round
        // count for every game at once.
        Game.roundCount = 1;
        game.setGameInProgress(false);
    }

    /** MAKE HIDER SEEKER **/
    public static void hiderToSeeker(Game game, Player player) {
        // make sure the seeker has full health
        player.setHealth(20);

        player.teleport(game.getStartingLocation());

        game.getHiderPlayers().remove(player);
        allHiderPlayers.remove(player);
        disableDisguiseSelection(game, player, false);

        game.getSeekerPlayers().add(player);
        allSeekerPlayers.add(player);
        try {
            enableSeekAssist(game, player, false);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The seeker layout comes from this update. enableScoreboard at the end does nothing if
        // the player already had a hider board, because it returns early for players already in
        // getScoreboardPlayers().
        ScoreboardUpdater.updateSeekerScoreboard(player);

        game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §fis now a seeker."));

        // The inventory saved at game start is not overwritten here, so restoreInventory still
        // returns the pre-game items when the game ends.
        player.getInventory().clear();

        // remove any armor from the seeker
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);

        ItemStack diamondSword = new ItemStack(Material.DIAMOND_SWORD, 1);
        game.getGameItems().add(diamondSword);
        player.getInventory().addItem(diamondSword);
        enableScoreboard(game, player, false);
    }

    /** MAKE SEEKER SPECTATOR **/
    public static void seekerToSpectator(Game game, Player player) {

        // make sure the seeker has full health
        player.setHealth(20);

        // The saved game mode is left untouched, so restoreGameMode returns the player to their
        // pre-game mode, not spectator. The player stays in the joined list and is still restored
        // in endGame.
        player.setGameMode(GameMode.SPECTATOR);
        player.teleport(game.getStartingLocation());

        game.getSeekerPlayers().remove(player);
        allSeekerPlayers.remove(player);
        game.getSpectatorPlayers().add(player);
        disableSeekAssist(game, player, false);
        ScoreboardUpdater.updateSeekerScoreboard(player);

        player.getInventory().clear();

        // remove any armor from the spectator
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);

        // Green wool is labelled "Previous Player" and red wool "Next Player". They are recorded
        // in the game's item list like the swords.
        ItemStack greenWool = new ItemStack(Material.GREEN_WOOL, 1);
        game.getGameItems().add(greenWool);
        ItemMeta greenWoolMeta = greenWool.getItemMeta();
        greenWoolMeta.setDisplayName(ChatColor.GREEN + "Previous Player");
        greenWool.setItemMeta(greenWoolMeta);
        ItemStack redWool = new ItemStack(Material.RED_WOOL, 1);
        game.getGameItems().add(redWool);
        ItemMeta redWoolMeta = redWool.getItemMeta();
        redWoolMeta.setDisplayName(ChatColor.RED + "Next Player");
        redWool.setItemMeta(redWoolMeta);

        player.getInventory().addItem(greenWool);
        player.getInventory().addItem(redWool);
        enableScoreboard(game, player, false);
    }

    /** REJOIN PLAYER **/
    public static void rejoinPlayer(Game game, Player player) {
        if (!game.getGameInProgress()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cPrevious game no longer in progress"));
            return;
        }

        // if this player does not have a previous game in progress
        if (!game.getDisconnectedSeekerUUIDs().contains(player.getUniqueId()) && !game.getDisconnectedHiderUUIDs().contains(player.getUniqueId())) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cNo previous games in progress"));
        }
        else {
            // The rejoining player is added before the announcement below, so they receive it too.
            game.getJoinedPlayers().add(player);
            allJoinedPlayers.add(player);

            // if the player was previously the seeker
            if (game.getDisconnectedSeekerUUIDs().contains(player.getUniqueId())) {
                game.getSeekerPlayers().add(player);
                allSeekerPlayers.add(player);
                game.getDisconnectedSeekerUUIDs().remove(player.getUniqueId());

                game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §f(seeker) has rejoined the game."));

                // save the contents of the inventory
                game.getSavedItems().put(player.getUniqueId(), player.getInventory().getContents());
                game.getSavedArmor().put(player.getUniqueId(), player.getInventory().getArmorContents());

                player.getInventory().clear();

                // remove any armor from the seeker
                player.getInventory().setHelmet(null);
                player.getInventory().setChestplate(null);
                player.getInventory().setLeggings(null);
                player.getInventory().setBoots(null);

                // re-give the seeker his items
                ItemStack diamondSword = new ItemStack(Material.DIAMOND_SWORD, 1);
                game.getGameItems().add(diamondSword);
                player.getInventory().addItem(diamondSword);
            }
            // if the player was previously a hider
            if (game.getDisconnectedHiderUUIDs().contains(player.getUniqueId())) {
                game.getHiderPlayers().add(player);
                allHiderPlayers.add(player);
                game.getDisconnectedHiderUUIDs().remove(player.getUniqueId());

                game.getJoinedPlayers().forEach(n -> n.sendMessage("§b[PropHunt] §e" + player.getName() + " §f(hider) has rejoined the game."));

                // save the contents of the inventory
                game.getSavedItems().put(player.getUniqueId(), player.getInventory().getContents());
                game.getSavedArmor().put(player.getUniqueId(), player.getInventory().getArmorContents());

                player.getInventory().clear();

                // remove any armor from the hider
                player.getInventory().setHelmet(null);
                player.getInventory().setChestplate(null);
                player.getInventory().setLeggings(null);
                player.getInventory().setBoots(null);

                // re-give the hider his items
                ItemStack stoneSword = new ItemStack(Material.STONE_SWORD, 1);
                game.getGameItems().add(stoneSword);
                player.getInventory().addItem(stoneSword);
            }

            // make sure the player has full health
            player.setHealth(20);
            // make sure the player has full hunger
            player.setFoodLevel(20);
            // save the game mode of this player
            game.getSavedGameModes().put(player.getUniqueId(), player.getGameMode());
            // set the correct game mode
            player.setGameMode(GameMode.ADVENTURE);
        }
    }

    /** RESTORE INVENTORY **/
    public static void restoreInventory(Game game, Player player) {
        UUID uuid = player.getUniqueId();
        ItemStack[] contents = game.getSavedItems().get(uuid);
        ItemStack[] armorContents = game.getSavedArmor().get(uuid);

        // When nothing was saved the inventory is cleared, so a player without a snapshot leaves
        // with no game items. Saved snapshots are not removed after restoring.
        if (contents != null) {
            player.getInventory().setContents(contents);
        } else {
            // if there is no saved inventory, clear the inventory
            player.getInventory().clear();
        }

        if (armorContents != null) {
            player.getInventory().setArmorContents(armorContents);
        } else {
            // if there is no saved armor, remove all armor
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);
            player.getInventory().setBoots(null);
        }
    }

    /** RESTORE GAME MODE **/
    public static void restoreGameMode(Game game, Player player) {
        UUID uuid = player.getUniqueId();
        GameMode gameMode = game.getSavedGameModes().get(uuid);

        // With no saved mode the player's current mode is left as it is.
        if (gameMode != null) player.setGameMode(gameMode);
    }

    /** ENABLE DISGUISE **/
    public static void enableDisguiseSelection(Game game, Player sender, boolean debug) {
        // if disguise selection is already enabled
        if (game.getDisguiseSelectionEnabledPlayers().contains(sender)) {
            if (debug) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cAlready enabled"));
            return;
        }

        game.getDisguiseSelectionEnabledPlayers().add(sender);
        if (debug) sender.sendMessage("§b[PropHunt] §fEnabled Disguise Selection.");
    }

    /** DISABLE DISGUISE **/
    public static void disableDisguiseSelection(Game game, Player sender, boolean debug) {
        // if disguise selection is not enabled
        if (debug) {
            // The enabled check applies only in debug mode. Non-debug calls always undisguise the
            // player, even if selection was never enabled.
            if (!game.getDisguiseSelectionEnabledPlayers().contains(sender)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNot enabled"));
                return;
            }
        }

        game.getDisguiseSelectionEnabledPlayers().remove(sender);
        DisguiseAPI.undisguiseToAll(sender);
        if (debug) sender.sendMessage("§b[PropHunt] §fDisabled Disguise Selection.");
    }

    /** REVEAL HIDERS **/
    public static void revealHiders(Game game) {
        for (int i=0; i<game.getHiderPlayers().size(); ++i) {
            Player player = (Player) game.getHiderPlayers().get(i);

            // 20*5 ticks is 5 seconds of glowing at effect level II.
            player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 20*5, 1));
        }

        // notify all online players
        Bukkit.getServer().getOnlinePlayers().forEach(n -> n.sendMessage("§b[PropHunt] §fHiders revealed for §e5 §fseconds."));
    }

    /** GRANT HIDERS DECOYS **/
    public static void grantHidersDecoys(Game game) {

        // create a blank item stack
        ItemStack item = new ItemStack(Material.EGG, 1);
        // update the name of the decoy item
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.YELLOW + "Decoy");
        item.setItemMeta(meta);


        for (int i=0; i<game.getHiderPlayers().size(); ++i) {
            Player player = (Player) game.getHiderPlayers().get(i);

            player.getInventory().addItem(item);

            // send the decoy egg recipient a message
            player.sendMessage("§b[PropHunt] §fYou have received a decoy egg!");
        }
    }

    /** ENABLE SCOREBOARD **/
    public static void enableScoreboard(Game game, Player sender, boolean debug) {
        // if the scoreboard is already enabled for this player
        if (game.getScoreboardPlayers() != null && game.getScoreboardPlayers().contains(sender)) {
            if (debug) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cAlready enabled"));
            return;
        }

        // if this player is a seeker
        if (game.getSeekerPlayers() != null && game.getSeekerPlayers().contains(sender)) {
            ScoreboardUpdater.createSeekerScoreboard(sender);
            game.getScoreboardPlayers().add(sender);
        }
        // if this player is a hider
        if (game.getHiderPlayers() != null && game.getHiderPlayers().contains(sender)) {
            ScoreboardUpdater.createHiderScoreboard(sender);
            game.getScoreboardPlayers().add(sender);
        }
        // if this player is a spectator
        if (game.getSpectatorPlayers() != null && game.getSpectatorPlayers().contains(sender)) {
            ScoreboardUpdater.createSpectatorScoreboard(sender);
            game.getScoreboardPlayers().add(sender);
        }

        if (debug) sender.sendMessage("§b[PropHunt] §fEnabled Scoreboard.");
    }

    /** DISABLE SCOREBOARD **/
    public static void disableScoreboard(Game game, Player sender, boolean debug) {
        // if the scoreboard is not enabled for this player
        if (!game.getScoreboardPlayers().contains(sender)) {
            if (debug) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNot enabled"));
            return;
        }

        // The FastBoard is keyed by UUID in ScoreboardUpdater.fastboards. It is deleted only if
        // present, and the sidebar slot is cleared either way.
        FastBoard board = ScoreboardUpdater.fastboards.remove(sender.getUniqueId());
        if (board != null) board.delete();
        sender.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
        game.getScoreboardPlayers().remove(sender);
        if (debug) sender.sendMessage("§b[PropHunt] §fDisabled Scoreboard.");
    }

    /** ENABLE SEEK ASSIST **/
    public static void enableSeekAssist(Game game, Player sender, boolean debug) throws InterruptedException {
        // if the seeker already has seek assist enabled
        if (game.getSeekAssistPlayers().contains(sender)) {
            if (debug) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cAlready enabled"));
            return;
        }

        game.getSeekAssistPlayers().add(sender);
        if (debug) sender.sendMessage("§b[PropHunt] §fEnabled Seek Assist.");
    }

    /** DISABLE SEEK ASSIST **/
    public static void disableSeekAssist(Game game, Player sender, boolean debug) {
        // if the seeker does not have seek assist enabled
        if (!game.getSeekAssistPlayers().contains(sender)) {
            if (debug) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNot enabled"));
            return;
        }

        game.getSeekAssistPlayers().remove(sender);
        if (debug) sender.sendMessage("§b[PropHunt] §fDisabled Seek Assist.");
    }

    /** GIVE DECOY **/
    public static void giveDecoy(Player player) {
        // create a blank item stack
        ItemStack item = new ItemStack(Material.EGG, 1);
        // update the name of the decoy item
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.YELLOW + "Decoy");
        item.setItemMeta(meta);

        player.getInventory().addItem(item);

        // send the decoy egg recipient a message
        player.sendMessage("§b[PropHunt] §fYou have received a decoy egg!");
    }

    /** GIVE PROP SNIFFER **/
    public static void givePropSniffer(Player player) {
        // create a blank item stack
        ItemStack item = new ItemStack(Material.EGG, 1);
        // update the name of the prop sniffer item
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.YELLOW + "Prop Sniffer");
        item.setItemMeta(meta);

        player.getInventory().addItem(item);

        // send the prop sniffer egg recipient a message
        player.sendMessage("§b[PropHunt] §fYou have received a prop sniffer egg!");
    }

    /** REMOVE DECOYS **/
    public static void removeDecoys(Player player, boolean debug) {
        // The count is taken before clearing so the debug message can report it. The player is
        // read only when debug is true.
        int totalDecoys = PropHuntEvents.decoyEntities.size();

        PropHuntEvents.decoyEntities.forEach(Entity::remove);
        PropHuntEvents.decoyEntities.clear();

        if (debug) {
            // decoy amount: 0
            if (totalDecoys < 1) player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo decoys found"));

            // decoy amount: 1
            if (totalDecoys == 1) player.sendMessage("§b[PropHunt] §fRemoved §e" + totalDecoys + " §fdecoy.");

            // decoy amount: anything greater than 1 (used to keep the message syntax correct)
            if (totalDecoys > 1) player.sendMessage("§b[PropHunt] §fRemoved §e" + totalDecoys + " §fdecoys.");
        }
    }

    /** GET NEAREST HIDER TO LOCATION **/
    public static Entity getNearestHider(Game game, Location location) {
        Entity nearestHider = null;
        // Only hiders strictly closer than 500 blocks count. Null is returned when there are no
        // hiders or none are in range. Location.distance requires both locations to be in the same
        // world.
        double distance = 500;

        for (Entity hider : game.getHiderPlayers()) {
            if (location.distance(hider.getLocation()) < distance) {
                distance = location.distance(hider.getLocation());
                nearestHider = hider;
            }
        }

        return nearestHider;
    }

    /** SPECTATE PREVIOUS PLAYER **/
    public static void spectatePreviousPlayer(Game game, Player player) {

        // merge the hiders and seekers into one thing
        List<Entity> seekersAndHiders = Stream.concat(game.getSeekerPlayers().stream(), game.getHiderPlayers().stream()).collect(Collectors.toList());

        // default to the first player if the spectator hasn't targeted a player yet
        Entity currentlySpectated = game.getSpectatingPlayers().get(player.getUniqueId());
        // The list is seekers first, then hiders. For example, [S1, H1, H2] with no target
        // defaults to S1 at index 0, so the previous player wraps to H2. From H1 the previous
        // player is S1. If the stored target has left both lists, indexOf gives -1, so -2 < 0 and
        // the last player is chosen. This requires at least one seeker or hider; an empty list
        // fails on get.
        if (currentlySpectated == null) currentlySpectated = seekersAndHiders.get(0);

        Entity previousPlayer;

        // if the selected player is not the first player
        if (seekersAndHiders.indexOf(currentlySpectated) - 1 >= 0) {
            // find the previous player before the currently selected player
            previousPlayer = seekersAndHiders.get(seekersAndHiders.indexOf(currentlySpectated) - 1);
        } else previousPlayer = seekersAndHiders.get(seekersAndHiders.size() - 1);

        game.getSpectatingPlayers().put(player.getUniqueId(), (Player) previousPlayer);
        player.teleport(previousPlayer);
    }

    /** SPECTATE NEXT PLAYER **/
    public static void spectateNextPlayer(Game game, Player player) {

        // merge the hiders and seekers into the same list
        List<Entity> seekersAndHiders = Stream.concat(game.getSeekerPlayers().stream(), game.getHiderPlayers().stream()).collect(Collectors.toList());

        // default to the last player if the spectator hasn't targeted a player yet
        Entity currentlySpectated = game.getSpectatingPlayers().get(player.getUniqueId());
        // With [S1, H1, H2] and no target, the default is H2, so the next player wraps to S1. From
        // H1 the next player is H2. If the stored target has left both lists, indexOf gives -1, so
        // index 0 is used. At least one seeker or hider must exist.
        if (currentlySpectated == null) currentlySpectated = seekersAndHiders.get(seekersAndHiders.size() - 1);

        Entity nextPlayer;

        // if the selected player is not the last player
        if (seekersAndHiders.indexOf(currentlySpectated) + 1 <= seekersAndHiders.size() - 1) {
            // find the next player after the currently selected player
            nextPlayer = seekersAndHiders.get(seekersAndHiders.indexOf(currentlySpectated) + 1);
        } else nextPlayer = seekersAndHiders.get(0);

        game.getSpectatingPlayers().put(player.getUniqueId(), (Player) nextPlayer);
        player.teleport(nextPlayer);
    }

    /**
     * These getters return the live lists, so changes made through them affect the shared state
     * directly.
     */
    public static List<Entity> getAllJoinedPlayers() {
        return allJoinedPlayers;
    }

    public static List<Entity> getAllHiderPlayers() {
        return allHiderPlayers;
    }

    public static List<Entity> getAllSeekerPlayers() {
        return allSeekerPlayers;
    }
}
