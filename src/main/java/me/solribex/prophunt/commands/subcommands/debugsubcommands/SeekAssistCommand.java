/*
 * Turns seek assist on or off for the sender. Enabling is allowed only for players in the seekers
 * list, and disabling needs no team check. With no option, membership in getSeekAssistPlayers
 * decides which way it goes.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SeekAssistCommand extends SubCommand {

	@Override
	public String getName() {
		return "seekassist";
	}

	@Override
	public String getDescription() {
		return "Toggle seek assist";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug seekassist <enable/disable>";
	}

	@Override
	public List<String> getTabCompletion() {
		return Arrays.asList("enable", "disable");
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		if (args.length == 1) {
			// Toggle: a player already using seek assist is disabled at once, even if not in the
			// seekers list.
			if (game.getSeekAssistPlayers().contains(player)) {
				PropHunt.disableSeekAssist(game, player, true);
			} else {
				// enableSeekAssist declares InterruptedException, so the call must sit in a try.
				// If that exception is thrown, the stack trace is printed and the player is sent
				// nothing.
				try {
					if (game.getSeekerPlayers().contains(player)) {
						PropHunt.enableSeekAssist(game, player, true);
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou are not a seeker"));
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (args.length > 1) {
			// Options match case-insensitively, and enable goes through the same seeker check as
			// the toggle.
			if (args[1].equalsIgnoreCase("Enable")) {
				try {
					if (game.getSeekerPlayers().contains(player)) {
						PropHunt.enableSeekAssist(game, player, true);
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou are not a seeker"));
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (args[1].equalsIgnoreCase("Disable")) {
				// Disable skips the seeker check, so any player can turn seek assist off.
				PropHunt.disableSeekAssist(game, player, true);
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvalid condition"));
			}
		}
	}
}
