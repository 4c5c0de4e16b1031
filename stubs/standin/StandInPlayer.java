// Stand-in Minecraft server (see README): one connection of a player. Each connect makes a new Player object that
// takes over the UUID, inventory, game mode, health, food and place of the name's previous one.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import fr.mrmicky.fastboard.FastBoard;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInEntity implements Player, Scoreboard {
    private final StandInInventory inventory;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    boolean sneaking;
    private FastBoard sidebar;

    StandInPlayer(StandInServer server, String name, StandInPlayer before) {
        super(server, EntityType.PLAYER, name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                before == null ? server.getSpawn() : before.getLocation());
        inventory = new StandInInventory(before == null ? null : before.inventory);
        if (before != null) {
            gameMode = before.gameMode;
            foodLevel = before.foodLevel;
            setHealth(before.getHealth());
        }
    }

    // what a player is told reaches them only while they are connected
    @Override
    public void sendMessage(String message) {
        if (server.isOnline(this)) {
            for (String line : message.split("\n")) {
                server.print("[" + getName() + "] " + line);
            }
        }
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                if (server.isOnline(StandInPlayer.this)) {
                    server.print("[" + getName() + " " + position.name().toLowerCase().replace('_', ' ') + "] "
                            + BaseComponent.toPlainText(components));
                }
            }
        };
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null");
        }
        gameMode = mode;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    /**
     * Each player is its own scoreboard here; by default Bukkit gives every player the server's
     * shared main scoreboard.
     */
    @Override
    public Scoreboard getScoreboard() {
        return this;
    }

    /**
     * Ignores which slot is named and drops the FastBoard sidebar; a real scoreboard clears only
     * the objective shown in the given slot.
     */
    @Override
    public void clearSlot(DisplaySlot slot) {
        sidebar = null;
    }

    public FastBoard getSidebar() {
        return sidebar;
    }

    public void setSidebar(FastBoard sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    List<String> look() {
        List<String> lines = super.look();
        lines.set(0, lines.get(0) + ", " + gameMode + ", food " + foodLevel + ", holding slot "
                + inventory.getHeldItemSlot() + (sneaking ? ", sneaking" : ""));
        lines.add("inventory: " + inventory);
        StringBuilder board = new StringBuilder(sidebar == null ? "none" : sidebar.getTitle());
        for (String line : sidebar == null ? Collections.<String>emptyList() : sidebar.getLines()) {
            String text = StandInServer.strip(line).trim();
            board.append(text.isEmpty() ? "" : " | " + text);
        }
        lines.add("sidebar: " + board);
        return lines;
    }
}
