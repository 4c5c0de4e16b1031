/*
 * Handles the in-game events of hide-and-seek matches. Hiders right-click blocks or mobs to take
 * their disguise, and named eggs hatch decoy foxes and tracking wolves. Damage, death, movement,
 * quit and join events are turned into team changes, announcements and game endings. Each handler
 * first maps the player to a Game through getPlayerGame, then checks that game's seeker, hider,
 * spectator and SeekAssist lists. Decoys and sniffers live in two static lists that the spawn,
 * tick, death and expiry code all read and update, while the seeker release countdown hands off to
 * a chain of round timers that each start the next.
 */
package me.solribex.prophunt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.DisguiseConfig;
import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MiscDisguise;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.disguisetypes.watchers.FallingBlockWatcher;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fox;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * PropHunt Events
 * All of the events which occur in an active game of PropHunt (disguising, hunting, etc.)
 */

public class PropHuntEvents implements Listener {

    // Boolean statuses
    public boolean decoyHatching = false;
    /**
     * Set by a right-click with the named egg item and consumed by the next egg that lands,
     * whoever threw it. As instance fields, they only link handlers that run on the same listener
     * object.
     */
    public boolean propSnifferHatching = false;

    // Player who last used a prop sniffer
    public Player propSnifferSpawner;

    // Mob decoy disguise types
    public DisguiseType[] mobDecoys = {DisguiseType.SHEEP, DisguiseType.COW,
            DisguiseType.CHICKEN, DisguiseType.HORSE, DisguiseType.MULE,
            DisguiseType.PIG, DisguiseType.TRADER_LLAMA, DisguiseType.RABBIT,
            DisguiseType.WOLF};
    // Block decoy disguise types
    public Material[] blockDecoys = {Material.OAK_PLANKS, Material.BARREL,
            Material.BIRCH_LEAVES, Material.BOOKSHELF, Material.BRICK,
            Material.CACTUS, Material.COARSE_DIRT, Material.COBBLESTONE, Material.GRASS_BLOCK,
            Material.JUKEBOX};

    // Restricted from disguising as these blocks
    public Material[] restrictedBlocks = {Material.TRIPWIRE, Material.BELL, Material.OAK_BUTTON,
            Material.STONE_BUTTON};

    // These blocks open an interaction menu, which are disabled if the player isn't sneaking
    public Material[] blocksWithInteractionMenus = {Material.DISPENSER, Material.CHEST,
            Material.CRAFTING_TABLE, Material.FURNACE, Material.BREWING_STAND, Material.ENDER_CHEST,
            Material.BEACON, Material.ANVIL, Material.TRAPPED_CHEST, Material.HOPPER,
            Material.DROPPER};

    // Entities (decoys and prop sniffers) belonging to all ongoing games
    public static List<Entity> decoyEntities = new ArrayList<>();
    /**
     * Static, so one list serves every game. Entries are added in onCreatureSpawn and removed on
     * decoy death or sniffer expiry. Only wolves are ever added to the sniffer list, which the
     * tick and death code rely on when they cast its entries to Wolf.
     */
    public static List<Entity> propSnifferEntities = new ArrayList<>();

    // Return the game a player is part of
    public static Game getPlayerGame(Player player) {
        // Falls back to the first game in the list when no game claims the player, so every caller
        // gets a Game even for bystanders and must then check the joined list itself. If several
        // games claim the player, the last one wins because the loop doesn't stop at a match.
        Game targetGame = PropHunt.gameList.get(0);
        for (int i = 0; i < PropHunt.gameList.size(); i++) {
            if (PropHunt.gameList.get(i).isPlayerInGame(player)) {
                targetGame = PropHunt.gameList.get(i);
            }
        }
        return targetGame;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();

        Game game = getPlayerGame(player);

        // Bukkit fires this event once per hand, and only main-hand right clicks count anywhere
        // below.
        boolean rightClickBlockWithMainHand = event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
                && event.getHand().equals(EquipmentSlot.HAND);
        boolean rightClickAirWithMainHand = event.getAction().equals(Action.RIGHT_CLICK_AIR)
                && event.getHand().equals(EquipmentSlot.HAND);

        // Game item usage
        if (player.getInventory().getItemInMainHand() != null
                && player.getInventory().getItemInMainHand().hasItemMeta()) {
            // Game items are recognised by exact colour-coded display name, so any item carrying
            // the same text triggers them too.
            if (player.getInventory().getItemInMainHand().getItemMeta().hasDisplayName()) {
                // Check if Decoy item is clicked
                if ((rightClickBlockWithMainHand || rightClickAirWithMainHand)
                        && player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()
                        .equals(ChatColor.YELLOW + "Decoy")) {
                    // Only arms the flag; the egg still has to be thrown and land, and
                    // onProjectileHit then spawns the fox.
                    decoyHatching = true;
                }
                // Check if Prop Sniffer item is clicked
                if ((rightClickBlockWithMainHand || rightClickAirWithMainHand)
                        && player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()
                        .equals(ChatColor.YELLOW + "Prop Sniffer")) {
                    propSnifferHatching = true;
                    // Remembered so onCreatureSpawn can make this player the wolf's owner and
                    // message them; it is cleared there once used.
                    propSnifferSpawner = event.getPlayer();
                }
            }
            // Spectator navigation items
            if ((rightClickBlockWithMainHand || rightClickAirWithMainHand)
                    && player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()
                    .equals(ChatColor.GREEN + "Previous Player")) {
                PropHunt.spectatePreviousPlayer(game, player);
            }
            if ((rightClickBlockWithMainHand || rightClickAirWithMainHand)
                    && player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()
                    .equals(ChatColor.RED + "Next Player")) {
                PropHunt.spectateNextPlayer(game, player);
            }
        }

        Material selectedBlock = null;

        if (rightClickBlockWithMainHand) {
            selectedBlock = event.getClickedBlock().getType();
        }

        if (rightClickAirWithMainHand) {
            // A null transparent set means only air is seen through, and the line of sight is
            // capped at 10 blocks.
            selectedBlock = player.getTargetBlock((Set<Material>) null, 10).getType();
        }

        if (rightClickAirWithMainHand) {
            // Clicking a menu block directly would open its menu. So a sneaking air-click aimed at
            // one within 10 blocks is promoted to a block click and cancelled, and the disguise
            // branch below handles it.
            if (isBlockWithInteractionMenu(player.getTargetBlock((Set<Material>) null, 10)
                    .getType())) {
                if (player.isSneaking()) {
                    selectedBlock = player.getTargetBlock((Set<Material>) null, 10).getType();
                    rightClickBlockWithMainHand = true;
                    event.setCancelled(true);
                }
            }
        }

        // Switch Disguise modes
        if (game.getDisguiseSelectionEnabledPlayers().contains(player)) {
            // An empty main hand is required, so holding a game item never changes the disguise.
            if (player.getInventory().getItemInMainHand().getType() == Material.AIR) {
                if (rightClickBlockWithMainHand) {
                    if (selectedBlock != null) {
                        if (isBlockUnrestricted(selectedBlock)) {
                            // Interaction menu blocks can only be selected while sneaking
                            if (isBlockWithInteractionMenu(selectedBlock) && !player.isSneaking()) {
                                // Returning leaves the event uncancelled, so the block's menu
                                // opens as usual for a player who isn't sneaking.
                                return;
                            }
                            if (isBlockWithInteractionMenu(selectedBlock) && player.isSneaking()) {
                                event.setCancelled(true);
                            }
                            // Disguise selection logic
                            String blockName = selectedBlock.name();
                            // Turns the enum name into display text, e.g. CRAFTING_TABLE becomes
                            // "crafting table" and then "Crafting Table".
                            blockName = blockName.toLowerCase().replace("_", " ");
                            blockName = WordUtils.capitalize(blockName);
                            player.sendMessage("§b[PropHunt] §6Selected: §e" + blockName);
                            BlockData blockData = selectedBlock.createBlockData();

                            // A falling-block disguise takes the chosen material's look. The
                            // watcher receives the material's default block data, so facing and
                            // other states are the defaults rather than those of the clicked
                            // block.
                            MiscDisguise blockDisguise = new MiscDisguise(DisguiseType.FALLING_BLOCK,
                                    selectedBlock);
                            FallingBlockWatcher fallingWatcher = (FallingBlockWatcher) blockDisguise.getWatcher();
                            fallingWatcher.setBlockData(blockData);

                            blockDisguise.setDisguiseName(blockName);
                            blockDisguise.setEntity(player);
                            blockDisguise.startDisguise();
                        } else {
                            // Gives two notices: a short action-bar one and a chat line.
                            sendRestrictedBlockMessage(player);
                            player.sendMessage("§b[PropHunt] §cRestricted Block Type!");
                        }
                    }
                }
            }
        }
    }

    // Returns false if the selected block's type is restricted
    public boolean isBlockUnrestricted(Material selectedBlock) {
        // Exact-match scan of the small fixed array. A block is allowed unless it equals one
        // entry, so e.g. BIRCH_BUTTON, which isn't listed, counts as unrestricted.
        for (int i = 0; i < restrictedBlocks.length; i++) {
            if (restrictedBlocks[i].equals(selectedBlock)) {
                return false;
            }
        }
        return true;
    }

    // Check if the selected block's type opens an interaction menu
    public boolean isBlockWithInteractionMenu(Material selectedBlock) {
        // Same exact-match scan over the menu list. It is used both to require sneaking for
        // selection and to decide when a click must be cancelled.
        for (int i = 0; i < blocksWithInteractionMenus.length; i++) {
            if (blocksWithInteractionMenus[i].equals(selectedBlock)) {
                return true;
            }
        }
        return false;
    }

    // Send restricted block message
    public void sendRestrictedBlockMessage(Player player) {
        Disguise playerDisguise = DisguiseAPI.getDisguise(player);
        // The current notify bar is saved first so it can be put back after the send; with no
        // disguise, both the save and the restore are skipped.
        DisguiseConfig.NotifyBar playerNotifyBar = playerDisguise == null ? null : playerDisguise.getNotifyBar();
        // Switching the disguise's notify bar to NONE keeps the library's own action-bar notice
        // off while this text goes to the action bar.
        if (playerDisguise != null) playerDisguise.setNotifyBar(DisguiseConfig.NotifyBar.NONE);
        player.spigot()
                .sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("§cRestricted"));
        if (playerDisguise != null) playerDisguise.setNotifyBar(playerNotifyBar);
    }

    @EventHandler
    public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent event) {

        Player player = event.getPlayer();

        Game game = getPlayerGame(player);

        // Only main-hand interactions pass, so the off-hand firing of the same click is ignored.
        boolean rightClickedWithMainHand = event.getRightClicked().getType() != null && event.getHand().equals(EquipmentSlot.HAND);

        // Switch Disguise modes
        if (game.getDisguiseSelectionEnabledPlayers().contains(player)) {
            if (player.getInventory().getItemInMainHand().getType() == Material.AIR) {
                // Check for right-click using main hand
                if (rightClickedWithMainHand) {
                    // Disguise selection logic
                    String entityType = event.getRightClicked().getType().name();
                    entityType = entityType.toLowerCase().replace("_", " ");
                    entityType = WordUtils.capitalize(entityType);
                    player.sendMessage("§b[PropHunt] §6Selected: §e" + entityType);
                    // valueOf needs a DisguiseType constant with exactly the entity type's name,
                    // e.g. SHEEP maps to DisguiseType.SHEEP. A type with no such constant makes
                    // valueOf throw IllegalArgumentException, and no disguise starts.
                    DisguiseType selectedDisguise = DisguiseType
                            .valueOf(event.getRightClicked().getType().name());
                    MobDisguise mobDisguise = new MobDisguise(selectedDisguise);
                    mobDisguise.setEntity(player);
                    mobDisguise.startDisguise();
                }
            }
        }
    }

    @EventHandler
    public static void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        Game game = getPlayerGame(player);
        // Only joined players of a running game are stopped, and only for stacks equal to one of
        // the game items. ItemStack.equals also compares the amount, so the dropped stack must
        // match in size too.
        if (game.getGameInProgress()) {
            if (game.getJoinedPlayers().contains(event.getPlayer())
                    && Game.getGameItems().contains(event.getItemDrop().getItemStack())) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Counts one round down once per second, then runs a five-second break before starting the
     * next round's timer with one fewer round. With 300 and 3, the display reads 5:00 down to
     * 0:00; hiders are revealed at -1, the break shows 5 to 1, and at -6 a new timer starts with
     * 2. With numRounds 1 the zero tick shows End and ends the game. It uses no instance state.
     */
    public void startRoundTimer(Game game, int numRounds, int roundLength) {
        // PropHunt round timer
        new BukkitRunnable() {
            // Counts into negatives: 0 ends the round, -1 to -5 are the break, and -6 switches to
            // the next round.
            int secondsRemaining = roundLength;

            public void run() {
                // The task stops at its next tick once the game is no longer running.
                if (!game.getGameInProgress()) {
                    cancel();
                    return;
                }
                // Handles end round
                if (secondsRemaining == 0 && numRounds != 1) {
                    // Game.timer is a static field, shared by all games rather than held per game.
                    Game.timer = "0:00";
                    game.getSeekerPlayers().forEach(n -> ScoreboardUpdater.updateSeekerScoreboard((Player) n));
                    game.getHiderPlayers().forEach(n -> ScoreboardUpdater.updateHiderScoreboard((Player) n));
                    game.getSpectatorPlayers().forEach(n -> ScoreboardUpdater.updateSpectatorScoreboard((Player) n));
                    // Returns early so this tick keeps the 0:00 text and skips the shared refresh
                    // at the end.
                    secondsRemaining--;
                    return;
                } else if (secondsRemaining == -1) {
                    // Runs only at -1. Execution then falls through to the break branch below,
                    // which shows 5 on this same tick.
                    PropHunt.revealHiders(game);
                }
                // Handles final end round
                if (secondsRemaining == 0 && numRounds
                        == 1) {
                    Game.timer = "End";
                    game.getSeekerPlayers().forEach(n -> ScoreboardUpdater.updateSeekerScoreboard((Player) n));
                    game.getHiderPlayers().forEach(n -> ScoreboardUpdater.updateHiderScoreboard((Player) n));
                    game.getSpectatorPlayers().forEach(n -> ScoreboardUpdater.updateSpectatorScoreboard((Player) n));
                    PropHunt.endGame(game);
                    cancel();
                    return;
                    // Handles round reset countdown logic
                } else if (secondsRemaining < 0 && secondsRemaining > -6) {
                    // Shows the seconds left in the break: -1 gives 5, and -5 gives 1.
                    Game.timer = ChatColor.RED + "" + (6 + secondsRemaining);
                    game.getSeekerPlayers().forEach(n -> ScoreboardUpdater.updateSeekerScoreboard((Player) n));
                    game.getHiderPlayers().forEach(n -> ScoreboardUpdater.updateHiderScoreboard((Player) n));
                    game.getSpectatorPlayers().forEach(n -> ScoreboardUpdater.updateSpectatorScoreboard((Player) n));
                    secondsRemaining--;
                    return;
                    // Handles start round
                } else if (secondsRemaining == -6) {
                    // Increment round count
                    Game.roundCount++;
                    // Give each hider a decoy
                    PropHunt.grantHidersDecoys(game);
                    game.getSeekerPlayers().forEach(n -> ScoreboardUpdater.updateSeekerScoreboard((Player) n));
                    game.getHiderPlayers().forEach(n -> ScoreboardUpdater.updateHiderScoreboard((Player) n));
                    game.getSpectatorPlayers().forEach(n -> ScoreboardUpdater.updateSpectatorScoreboard((Player) n));
                    // numRounds still counts the round just finished. With 3 the next round gets a
                    // number, and with 2 it is labelled FINAL because the timer started with 1 is
                    // the last.
                    if (numRounds > 2) {
                        game.setRound("ROUND " + Game.roundCount);
                    } else {
                        game.setRound("FINAL");
                    }
                    // Start next round timer
                    startRoundTimer(game, numRounds - 1, roundLength);
                    // Moves the value past every branch before this task is cancelled; the new
                    // timer started above now carries the game.
                    secondsRemaining = -7;
                    cancel();
                    return;
                } else {
                    // Positive time is shown as m:ss. For example, 65 gives minutes 1 and seconds
                    // 5, printed as 1:05 with the padding zero, and 300 gives 5:00. The % 3600
                    // keeps only the part below an hour.
                    if (secondsRemaining >= 0) {
                        // Minutes
                        int minutes = (secondsRemaining % 3600) / 60;
                        // Seconds
                        int seconds = (secondsRemaining) % 60;
                        if (seconds < 10) {
                            Game.timer = minutes + ":0" + seconds;
                        } else {
                            Game.timer = minutes + ":" + seconds;
                        }
                    }
                }
                // Shared refresh for ordinary counting ticks; branches that return early refresh
                // on their own.
                game.getSeekerPlayers().forEach(n -> ScoreboardUpdater.updateSeekerScoreboard((Player) n));
                game.getHiderPlayers().forEach(n -> ScoreboardUpdater.updateHiderScoreboard((Player) n));
                game.getSpectatorPlayers().forEach(n -> ScoreboardUpdater.updateSpectatorScoreboard((Player) n));
                secondsRemaining--;
            }
        }.runTaskTimer(Main.getPlugin(Main.class), 0, 20);
    }

    // Countdown before the seekers are released
    public static void seekerReleaseCountdown(Game game) {
        // Runs at once and then every 20 ticks. A run that starts with seconds k shows 15 - k, so
        // the display goes from 15 down to 0 over sixteen runs.
        new BukkitRunnable() {
            int seconds = 0;

            @Override
            public void run() {
                Game.timer = ChatColor.RED + "" + (15 - seconds);
                game.getSeekerPlayers().forEach((n) -> {
                    ScoreboardUpdater.updateSeekerScoreboard((Player) n);
                });
                game.getHiderPlayers().forEach((n) -> {
                    ScoreboardUpdater.updateHiderScoreboard((Player) n);
                });

                seconds++;

                // The wording is singular only for exactly one seeker. Warnings fire once the
                // counter reaches 11 through 15, which is while the display shows 5 down to 1.
                if (game.getSeekerPlayers().size() == 1) {
                    if (seconds == 11) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKER will be UNBLINDED in §c5 §fseconds.");
                        });
                    }
                    if (seconds == 12) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKER will be UNBLINDED in §c4 §fseconds.");
                        });
                    }
                    if (seconds == 13) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKER will be UNBLINDED in §c3 §fseconds.");
                        });
                    }
                    if (seconds == 14) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKER will be UNBLINDED in §c2 §fseconds.");
                        });
                    }
                    if (seconds == 15) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKER will be UNBLINDED in §c1 §fsecond.");
                        });
                    }
                } else {
                    if (seconds == 11) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKERS will be UNBLINDED in §c5 §fseconds.");
                        });
                    }
                    if (seconds == 12) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKERS will be UNBLINDED in §c4 §fseconds.");
                        });
                    }
                    if (seconds == 13) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKERS will be UNBLINDED in §c3 §fseconds.");
                        });
                    }
                    if (seconds == 14) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKERS will be UNBLINDED in §c2 §fseconds.");
                        });
                    }
                    if (seconds == 15) {
                        game.getJoinedPlayers().forEach((n) -> {
                            n.sendMessage(
                                    "§b[PropHunt] §fThe SEEKERS will be UNBLINDED in §c1 §fsecond.");
                        });
                    }
                }

                // After the display hits 0, the round timer takes over with 3 rounds of 300
                // seconds. A fresh listener object is enough because startRoundTimer touches no
                // instance fields.
                if (seconds == 16) {
                    PropHuntEvents ph = new PropHuntEvents();
                    ph.startRoundTimer(game, 3, 300);
                    cancel();
                }
            }
        }.runTaskTimer(Main.getPlugin(Main.class), 0, 20);
    }

    // Prop sniffer logic
    public static void updatePropSniffers(Game game) {
        // Every 10 ticks, each sniffer compares its nearest hider with its nearest decoy, counting
        // only those within 500 blocks; a tie goes to the decoy. A hider at 12 and a decoy at 30
        // make the hider the target. The sniffer chases inside 20 blocks, drops the target past
        // 25, sits within 3, and is stood up with a 2-damage hit once a sitting sniffer's target
        // is over 5 blocks away.
        new BukkitRunnable() {
            public void run() {
                Entity nearestTarget;
                Entity nearestHider = null;
                Entity nearestDecoy = null;
                for (int i = 0; i < propSnifferEntities.size(); i++) {
                    Wolf propSniffer = (Wolf) propSnifferEntities.get(i);
                    double hiderDistance = 500;
                    // Scans online players and keeps only hiders of this game, while decoys come
                    // from the static list, so decoys of any game count.
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (propSniffer.getLocation().distance(p.getLocation()) < hiderDistance
                                && game.getHiderPlayers().contains(p)) {
                            hiderDistance = propSniffer.getLocation().distance(p.getLocation());
                            nearestHider = p;
                        }
                    }
                    double decoyDistance = 500;
                    for (int j = 0; j < decoyEntities.size(); j++) {
                        if (propSniffer.getLocation().distance(decoyEntities.get(j).getLocation())
                                < decoyDistance) {
                            decoyDistance = propSniffer.getLocation()
                                    .distance(decoyEntities.get(j).getLocation());
                            nearestDecoy = decoyEntities.get(j);
                        }
                    }
                    if (hiderDistance < decoyDistance) {
                        nearestTarget = nearestHider;
                    } else {
                        nearestTarget = nearestDecoy;
                    }
                    // No hider or decoy to sniff
                    if (nearestTarget == null) {
                        continue;
                    }
                    // Between 20 and 25 blocks neither call is made, so the sniffer keeps whatever
                    // target it already has.
                    if (propSniffer.getLocation().distance(nearestTarget.getLocation()) < 20) {
                        // The cast holds for players and for the Fox decoys, both living entities.
                        propSniffer.setTarget((LivingEntity) nearestTarget);
                    }
                    if (propSniffer.getLocation().distance(nearestTarget.getLocation()) > 25) {
                        propSniffer.setTarget(null);
                    }
                    if (propSniffer.getLocation().distance(nearestTarget.getLocation()) < 3) {
                        propSniffer.setSitting(true);
                    }
                    // Health is set to 8 both before and after the 2 damage, so the hit leaves the
                    // wolf at 8 rather than 6 and repeats never wear it down.
                    if (propSniffer.getLocation().distance(nearestTarget.getLocation()) > 5 && propSniffer.isSitting()) {
                        propSniffer.setHealth(8);
                        propSniffer.setSitting(false);
                        propSniffer.damage(2.0);
                        propSniffer.setSitting(false);
                        propSniffer.setHealth(8);
                    }
                }
            }
        }.runTaskTimer(Main.getPlugin(Main.class), 0, 10);
    }

    @EventHandler
    public static void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        Game game = getPlayerGame(player);
        // Bystanders and players in a game that hasn't started take normal damage.
        if (!game.getJoinedPlayers().contains(player) || !game.getGameInProgress()) {
            return;
        }
        // Melee hits are left to onEntityDamageByEntity, which handles kills itself.
        if (event.getCause()
                .equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
            return;
        }
        // Only lethal damage is a death, which the game handles instead
        if (player.getHealth() > event.getDamage()) {
            return;
        }
        // Cancelled so the vanilla death never happens; the game announces it and moves the player
        // instead.
        event.setCancelled(true);
        if (game.getSeekerPlayers().contains(player)) {
            game.getJoinedPlayers().forEach((n) -> {
                n.sendMessage("§b[PropHunt] §6[Seeker] §e" + player.getName() + "§f has died.");
            });
        }
        if (game.getHiderPlayers().contains(player)) {
            game.getJoinedPlayers().forEach((n) -> {
                n.sendMessage("§b[PropHunt] §6[Hider] §e" + player.getName() + "§f has died.");
            });
        }
        // Both checks use the hider count, whatever team the player is on. With one hider left,
        // the player is removed and the game ends, which makes the second check false. With two or
        // more hiders, hiderToSeeker runs.
        if (game.getHiderPlayers().size() <= 1) {
            game.getHiderPlayers().remove(player);
            PropHunt.endGame(game);
        }
        if (game.getHiderPlayers().size() > 1) {
            PropHunt.hiderToSeeker(game, player);
        }
    }

    @EventHandler
    public static void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // The victim must be joined to some game. The global list covers all games, and this
        // membership is what the Player cast below relies on.
        if (!PropHunt.getAllJoinedPlayers().contains(event.getEntity())) {
            return;
        }
        Game game = getPlayerGame((Player) event.getEntity());
        // A sniffer's bite on a hider is cancelled but the method goes on; since the wolf isn't a
        // joined player, the next check returns.
        if (propSnifferEntities.contains(event.getDamager())) {
            if (game.getHiderPlayers().contains(event.getEntity())) {
                event.setCancelled(true);
            }
        }
        // From here on both sides are joined players, so the casts to Player hold.
        if (!PropHunt.getAllJoinedPlayers().contains(event.getDamager())
                || !PropHunt.getAllJoinedPlayers().contains(event.getEntity())) {
            return;
        }
        Player attackerPlayer = (Player) event.getDamager();
        Player damagedPlayer = (Player) event.getEntity();
        // Prevent friendly fire
        if (game.getSeekerPlayers().contains(attackerPlayer)) {
            if (game.getSeekerPlayers().contains(damagedPlayer)) {
                attackerPlayer.sendMessage(
                        "§b[PropHunt] §fFriendly fire is disallowed between seekers.");
                event.setCancelled(true);
                return;
            }
        }
        if (game.getHiderPlayers().contains(attackerPlayer)) {
            if (game.getHiderPlayers().contains(damagedPlayer)) {
                attackerPlayer.sendMessage(
                        "§b[PropHunt] §fFriendly fire is disallowed between hiders.");
                event.setCancelled(true);
                return;
            }
        }
        // No death is handled before the game has started
        if (!game.getGameInProgress()) {
            return;
        }
        // Hider death (convert to seeker)
        if (game.getHiderPlayers().contains(damagedPlayer)) {
            // Only a hit that would bring health to zero or below counts as a kill; e.g. 4 damage
            // on 4 health is lethal, but 4 damage on 4.5 health isn't.
            if (damagedPlayer.getHealth() <= event.getDamage()) {
                // Cancelling keeps the player alive so the game can switch their team instead of
                // the vanilla death.
                event.setCancelled(true);
                if (game.getSeekerPlayers().contains(attackerPlayer)) {
                    game.getJoinedPlayers().forEach((n) -> {
                        n.sendMessage("§b[PropHunt] §6[Seeker] §e" + attackerPlayer.getName()
                                + "§f has killed §6[Hider] §e" + damagedPlayer.getName() + "§f.");
                    });
                    // With one hider left the game ends. Otherwise the seeker is rewarded with a
                    // sniffer and the victim joins the seekers. Removing first lowers the count,
                    // so the second check is false after a game end.
                    if (game.getHiderPlayers().size() <= 1) {
                        game.getHiderPlayers().remove(damagedPlayer);
                        PropHunt.endGame(game);
                    }
                    if (game.getHiderPlayers().size() > 1) {
                        PropHunt.givePropSniffer(attackerPlayer);
                        PropHunt.hiderToSeeker(game, damagedPlayer);
                    }
                } else {
                    // Here the attacker is a joined player on neither the seeker nor the hider
                    // list, e.g. a spectator.
                    game.getJoinedPlayers().forEach((n) -> {
                        n.sendMessage(
                                "§b[PropHunt] §6[Hider] §e" + damagedPlayer.getName() + "§f has died.");
                    });
                    if (game.getHiderPlayers().size() <= 1) {
                        game.getHiderPlayers().remove(damagedPlayer);
                        PropHunt.endGame(game);
                    }
                    if (game.getHiderPlayers().size() > 1) {
                        PropHunt.givePropSniffer(attackerPlayer);
                        PropHunt.hiderToSeeker(game, damagedPlayer);
                        // This path also heals the victim to full and sends them to the shared
                        // starting location.
                        damagedPlayer.setHealth(20);
                        damagedPlayer.teleport(Game.startingLocation);
                    }
                }
                return;
            }
        }
        // Seeker death (convert to spectator)
        if (game.getSeekerPlayers().contains(damagedPlayer)) {
            if (damagedPlayer.getHealth() <= event.getDamage()) {
                event.setCancelled(true);
                // A hider's kill earns a decoy; any other killer gets the plain death line.
                if (attackerPlayer != null && game.getHiderPlayers().contains(attackerPlayer)) {
                    game.getJoinedPlayers().forEach((n) -> {
                        n.sendMessage("§b[PropHunt] §6[Hider] §e" + attackerPlayer.getName()
                                + "§f has killed §6[Seeker] §e" + damagedPlayer.getName() + "§f.");
                    });
                    PropHunt.giveDecoy(attackerPlayer);
                } else {
                    game.getJoinedPlayers().forEach((n) -> {
                        n.sendMessage("§b[PropHunt] §6[Seeker] §e" + damagedPlayer.getName()
                                + "§f has died.");
                    });
                }
                // When the last seeker falls, the game ends and the method returns, so no
                // spectator switch or message follows.
                if (game.getSeekerPlayers().size() <= 1) {
                    game.getSeekerPlayers().remove(damagedPlayer);
                    PropHunt.endGame(game);
                    return;
                }
                PropHunt.seekerToSpectator(game, damagedPlayer);
                game.getJoinedPlayers().forEach((n) -> {
                    n.sendMessage(
                            "§b[PropHunt] §e" + damagedPlayer.getName() + "§f is now spectating.");
                });
            }
        }
    }

    // Players on SeekAssist team can know the location/distance between nearest player
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Game game = getPlayerGame(player);
        // Runs only when the block position changes, so turning the head or moving within one
        // block does nothing.
        if (event.getFrom().getBlockX() != event.getTo().getBlockX()
                || event.getFrom().getBlockZ() != event.getTo().getBlockZ()
                || event.getFrom().getBlockY() != event.getTo().getBlockY()) {
            Player targetHider = null;
            Player targetSeeker = null;
            // A SeekAssist player gets the nearest online hider within 500 blocks; with none, null
            // and 500 are passed on.
            if (game.getSeekAssistPlayers().contains(player)) {
                double playerDistance = 500;
                for (int i = 0; i < game.getHiderPlayers().size(); i++) {
                    if (player.getLocation().distance(game.getHiderPlayers().get(i).getLocation())
                            < playerDistance && Bukkit.getOnlinePlayers().contains(game.getHiderPlayers().get(i))) {
                        playerDistance = player.getLocation()
                                .distance(game.getHiderPlayers().get(i).getLocation());
                        targetHider = (Player) game.getHiderPlayers().get(i);
                    }
                }
                ScoreboardUpdater.updateSeekAssist(player, targetHider, playerDistance);
            }
            // A moving hider also refreshes a SeekAssist display. It finds the nearest SeekAssist
            // player, then that player's nearest hider, and reports only if that hider is itself.
            // Each tracker thus keeps showing its closest hider even when only the hider moves.
            if (game.getHiderPlayers().contains(player)) {
                double playerDistance = 500;
                for (int i = 0; i < game.getSeekAssistPlayers().size(); i++) {
                    if (player.getLocation()
                            .distance(game.getSeekAssistPlayers().get(i).getLocation())
                            < playerDistance && Bukkit.getOnlinePlayers().contains(player)) {
                        playerDistance = player.getLocation()
                                .distance(game.getSeekAssistPlayers().get(i).getLocation());
                        targetSeeker = (Player) game.getSeekAssistPlayers().get(i);
                    }
                }
                // No SeekAssist player in range
                if (targetSeeker == null) {
                    return;
                }
                // Reset so the second search measures from the tracker rather than from this
                // hider.
                playerDistance = 500;
                for (int i = 0; i < game.getHiderPlayers().size(); i++) {
                    if (targetSeeker.getLocation()
                            .distance(game.getHiderPlayers().get(i).getLocation())
                            < playerDistance && Bukkit.getOnlinePlayers().contains(game.getHiderPlayers().get(i))) {
                        playerDistance = targetSeeker.getLocation()
                                .distance(game.getHiderPlayers().get(i).getLocation());
                        targetHider = (Player) game.getHiderPlayers().get(i);
                    }
                }
                if (player == targetHider) {
                    ScoreboardUpdater.updateSeekAssist(targetSeeker, player, playerDistance);
                }
            }
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Only decoys and the players of a game in progress drop nothing
        if (decoyEntities.contains(event.getEntity()) || event.getEntity() instanceof Player
                && getPlayerGame((Player) event.getEntity()).getGameInProgress()
                && getPlayerGame((Player) event.getEntity()).getJoinedPlayers().contains(event.getEntity())) {
            // && binds tighter than ||, so drops are cleared for any decoy, or for a player who is
            // joined to a running game.
            event.getDrops().clear();
        }
        // A dead decoy leaves the static list. Any sniffer locked on it is released and reset as
        // in the tick task: health 8, stood up, hit for 2, then back to 8.
        if (decoyEntities.contains(event.getEntity())) {
            decoyEntities.remove(event.getEntity());
            for (int i = 0; i < propSnifferEntities.size(); i++) {
                Wolf propSniffer = (Wolf) propSnifferEntities.get(i);
                if (event.getEntity().equals(propSniffer.getTarget())) {
                    propSniffer.setTarget(null);
                    propSniffer.setHealth(8);
                    propSniffer.setSitting(false);
                    propSniffer.damage(2.0);
                    propSniffer.setSitting(false);
                    propSniffer.setHealth(8);
                }
            }
        }
        // Only players go on to the hider check below.
        if (!event.getEntity().getType().equals(EntityType.PLAYER)) {
            return;
        }
        Game game = getPlayerGame((Player) event.getEntity());
        // Same release for sniffers targeting a hider who died.
        if (game.getHiderPlayers().contains(event.getEntity())) {
            for (int i = 0; i < propSnifferEntities.size(); i++) {
                Wolf propSniffer = (Wolf) propSnifferEntities.get(i);
                if (event.getEntity().equals(propSniffer.getTarget())) {
                    propSniffer.setTarget(null);
                    propSniffer.setHealth(8);
                    propSniffer.setSitting(false);
                    propSniffer.damage(2.0);
                    propSniffer.setSitting(false);
                    propSniffer.setHealth(8);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerEggThrow(PlayerEggThrowEvent event) {
        // setHatching(false) stops the vanilla chicken from hatching for either named egg; the mob
        // comes from onProjectileHit instead.
        if (event.getEgg().getItem().getItemMeta().getDisplayName()
                .equals(ChatColor.YELLOW + "Decoy")) {
            event.setHatching(false);
        }
        if (event.getEgg().getItem().getItemMeta().getDisplayName()
                .equals(ChatColor.YELLOW + "Prop Sniffer")) {
            event.setHatching(false);
        }
    }

    // Spawn custom mobs
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        // Any egg landing while a flag is armed spawns the mob where it lands, since the flag
        // isn't tied to a thrower. If both flags are set, one egg spawns both a fox and a wolf.
        if (event.getEntity().getType() == EntityType.EGG && decoyHatching) {
            Egg decoyEgg = (Egg) event.getEntity();
            // spawnEntity fires CreatureSpawnEvent with reason CUSTOM, which onCreatureSpawn uses
            // to recognise the mob, and that handler runs before this call returns.
            decoyEgg.getLocation().getWorld().spawnEntity(decoyEgg.getLocation(), EntityType.FOX);
            decoyHatching = false;
        }
        if (event.getEntity().getType() == EntityType.EGG && propSnifferHatching) {
            Egg propSnifferEgg = (Egg) event.getEntity();
            propSnifferEgg.getLocation().getWorld().spawnEntity(propSnifferEgg.getLocation(),
                    EntityType.WOLF);
            propSnifferHatching = false;
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        Fox decoy = null;
        Wolf propSniffer = null;
        // Setup decoy logic
        if (event.getEntity().getType().equals(EntityType.FOX)) {
            // Any custom-spawned fox, whatever spawned it, is treated as a decoy.
            if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) {
                decoy = (Fox) event.getEntity();
                decoy.setSilent(true);
                decoyEntities.add(decoy);
            }
        }
        // Setup prop sniffer logic
        if (event.getEntity().getType().equals(EntityType.WOLF)) {
            if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) {
                propSniffer = (Wolf) event.getEntity();
                propSnifferEntities.add(propSniffer);
                propSniffer.setTamed(true);
                // Relies on propSnifferSpawner having been set by the right-click. It is cleared
                // at the end of this block, so a later custom wolf needs a new click.
                propSniffer.setOwner(propSnifferSpawner);
                propSniffer.setCollarColor(DyeColor.BLACK);
                propSniffer.setCustomName("Prop Sniffer");
                propSniffer.setCustomNameVisible(true);
                propSniffer.setSilent(true);
                // 8 is also the health the sniffer code restores after each reset hit.
                propSniffer.setHealth(8);
                propSnifferSpawner.sendMessage("§b[PropHunt] §fYour Prop Sniffer will expire in §e30 §fseconds.");
                setPropSnifferExpiration(30, propSniffer, propSnifferSpawner);
                propSnifferSpawner = null;
            }
        }
        // Setup decoy disguises
        if (decoy != null) {
            // Balances disguise choice (60% chance for block, 40% chance for mob)
            if (Math.random() < 0.4) {
                // Math.random() below 0.4 picks a mob, so 0.25 gives a mob and 0.7 a block.
                // nextInt(length) gives an index from 0 to length - 1 over the nine mobs.
                int mobRandom = new Random().nextInt(mobDecoys.length);
                MobDisguise chosenMob = new MobDisguise(mobDecoys[mobRandom]);
                chosenMob.setEntity(decoy);
                chosenMob.startDisguise();
            } else {
                // Indexes the ten block types, 0 to 9.
                int blockRandom = new Random().nextInt(blockDecoys.length);
                MiscDisguise chosenBlock = new MiscDisguise(DisguiseType.FALLING_BLOCK,
                        blockDecoys[blockRandom]);
                chosenBlock.setEntity(decoy);
                chosenBlock.startDisguise();
            }
        }
    }

    // Set prop sniffer expiration after it is used
    public static void setPropSnifferExpiration(int expirationTime, Wolf propSniffer, Player user) {
        // The first run comes at once and counts 1, so with 30 the removal happens on the
        // thirtieth run, 29 seconds after the call.
        new BukkitRunnable() {
            int seconds = 0;

            @Override
            public void run() {
                seconds++;
                if (seconds >= expirationTime) {
                    // Removed from the static list before the entity itself, so the sniffer tick
                    // no longer reads it.
                    propSnifferEntities.remove(propSniffer);
                    propSniffer.remove();
                    user.sendMessage("§b[PropHunt] §fYour Prop Sniffer has expired.");
                    cancel();
                }
            }
        }.runTaskTimer(Main.getPlugin(Main.class), 0, 20);
    }

    // Prevent decoys from targeting any entity
    @EventHandler
    public void onEntityTarget(EntityTargetEvent event) {
        // Decoys never pick targets, so they stay passive.
        if (decoyEntities.contains(event.getEntity())) {
            event.setCancelled(true);
            return;
        }
    }

    // Prevent mobs from targeting players in an ongoing game
    @EventHandler
    public void onEntityTargetLivingEntity(EntityTargetLivingEntityEvent event) {
        if (event.getTarget() instanceof Player) {
            Player player = (Player) event.getTarget();
            Game game = getPlayerGame(player);
            // Any mob targeting a joined player of a running game is stopped; players outside
            // games are untouched.
            if (game.getJoinedPlayers().contains(player)) {
                if (game.getGameInProgress()) {
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }

    // Disable hunger
    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        // Hunger is off for joined players of every game, whether or not it has started.
        for (int i = 0; i < PropHunt.gameList.size(); i++) {
            if (PropHunt.gameList.get(i).getJoinedPlayers().contains(event.getEntity())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Game game = getPlayerGame(player);
        if (game.getJoinedPlayers().contains(player)) {
            // Only players leaving a running game are marked for a restore on return; the team
            // UUIDs are recorded regardless.
            if (game.getGameInProgress()) Game.disconnectedPlayerUUIDs.add(player.getUniqueId());
            if (game.getSeekerPlayers().contains(player)) {
                Game.disconnectedSeekerUUIDs.add(player.getUniqueId());
                game.getSeekerPlayers().remove(player);
                // The player is removed from both the game's lists and the global ones, so neither
                // keeps them.
                PropHunt.getAllSeekerPlayers().remove(player);
            }
            if (game.getHiderPlayers().contains(player)) {
                Game.disconnectedHiderUUIDs.add(player.getUniqueId());
                game.getHiderPlayers().remove(player);
                PropHunt.getAllHiderPlayers().remove(player);
            }
            game.getJoinedPlayers().remove(player);
            PropHunt.getAllJoinedPlayers().remove(player);
            // With one player or none left in a running game, anyone remaining is told and the
            // game ends.
            if (game.getGameInProgress() && game.getJoinedPlayers().size() <= 1) {
                game.getJoinedPlayers().forEach((n) -> {
                    n.sendMessage("§b[PropHunt] §fEnding game! Not enough players.");
                });
                PropHunt.endGame(game);
            }
        }
    }

    @EventHandler
    public void onPlayerConnect(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Game game = getPlayerGame(player);
        // The UUID is removed after the restore, so this runs once per disconnect. The game passed
        // is whatever getPlayerGame returns, which is the first game when none claims the player.
        if (Game.disconnectedPlayerUUIDs.contains(player.getUniqueId())) {
            PropHunt.restoreInventory(game, player);
            PropHunt.restoreGameMode(game, player);
            Game.disconnectedPlayerUUIDs.remove(player.getUniqueId());
            player.sendMessage(
                    "§b[PropHunt] §fLooks like you were disconnected!\n§b[PropHunt] §fUse §6/prophunt rejoin §fto rejoin a game.");
        }
    }
}
