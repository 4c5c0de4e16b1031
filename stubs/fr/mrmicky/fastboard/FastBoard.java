// Stand-in for FastBoard (see README): the real one writes the server's internal packets; this one keeps the
// title and lines of the player's sidebar for the stand-in server to show. The plug-in jar ships the real one.
package fr.mrmicky.fastboard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class FastBoard {
    private final StandInPlayer player;
    private String title = "";
    private List<String> lines = Collections.emptyList();

    // shown in the player's sidebar slot from now on
    public FastBoard(Player player) {
        this.player = (StandInPlayer) player;
        this.player.setSidebar(this);
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLines() {
        return lines;
    }

    public void updateTitle(String title) {
        this.title = title;
    }

    public void updateLines(String... lines) {
        this.lines = Arrays.asList(lines);
    }

    public void delete() {
        if (player.getSidebar() == this) {
            player.setSidebar(null);
        }
    }
}
