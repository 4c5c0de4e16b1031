/*
 * Turns the scoreboard on or off for the sender through PropHunt's enable and disable calls, but
 * only for players in the seeker or hider list. With no option it toggles from membership in the
 * game's scoreboard set, and with an option it sets the state directly.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ScoreboardCommand extends SubCommand {

	@Override
	public String getName() {
		return "scoreboard";
	}

	@Override
	public String getDescription() {
		return "Toggle scoreboard";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug scoreboard <enable/disable>";
	}

	@Override
	public List<String> getTabCompletion() {
		return Arrays.asList("enable", "disable");
	}

	@Override
	public void perform(Game game, Player player, String[] args) {
		if (args.length == 1) {
			// Team membership is checked before toggling, so a player in neither list gets No team
			// joined and nothing changes.
			if (!game.getSeekerPlayers().contains(player) && !game.getHiderPlayers().contains(player)) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo team joined"));
			} else {
				if (game.getScoreboardPlayers().contains(player)) {
					PropHunt.disableScoreboard(game, player, true);
				} else {
					PropHunt.enableScoreboard(game, player, true);
				}
			}
		}
		if (args.length > 1) {
			// The option is checked before the team, so /prophunt debug scoreboard on reports
			// Invalid condition even for a player with no team.
			if (args[1].equalsIgnoreCase("Enable")) {
				if (!game.getSeekerPlayers().contains(player) && !game.getHiderPlayers().contains(player)) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo team joined"));
				} else {
					PropHunt.enableScoreboard(game, player, true);
				}
			} else if (args[1].equalsIgnoreCase("Disable")) {
				// Disabling needs a team too: a player in neither list cannot turn the scoreboard
				// off here.
				if (!game.getSeekerPlayers().contains(player) && !game.getHiderPlayers().contains(player)) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo team joined"));
				} else {
					PropHunt.disableScoreboard(game, player, true);
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvalid condition"));
			}
		}
	}
}
