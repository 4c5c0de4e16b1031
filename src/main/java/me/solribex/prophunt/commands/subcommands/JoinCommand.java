/*
 * Adds the sender to a prop hunt team through PropHunt.playerJoin, using hiders when no team is
 * given.
 */
package me.solribex.prophunt.commands.subcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class JoinCommand extends SubCommand {

	@Override
	public String getName() {
		return "join";
	}

	@Override
	public String getDescription() {
		return "Join a game of prop hunt";
	}

	@Override
	public String getSyntax() {
		return "/prophunt join <team>";
	}

	@Override
	public List<String> getTabCompletion() {
		return Arrays.asList("hiders", "seekers");
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		if (args.length == 1) {
			PropHunt.playerJoin(game, player, "Hiders");
		}
		if (args.length > 1) {
			// Team names are checked case-insensitively, and any arguments after the team are
			// ignored.
			if (!args[1].equalsIgnoreCase("Hiders") && !args[1].equalsIgnoreCase("Seekers")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvalid team"));
			} else {
				// The team is passed on as typed, so /prophunt join seekers hands playerJoin
				// seekers rather than Seekers.
				PropHunt.playerJoin(game, player, args[1]);
			}
		}
	}
}
