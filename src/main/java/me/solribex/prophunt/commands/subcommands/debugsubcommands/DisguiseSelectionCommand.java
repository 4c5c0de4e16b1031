/*
 * Turns disguise selection on or off for the sender. With no option it toggles from the sender's
 * membership in the game's enabled set, and with an explicit enable or disable option it sets the
 * state directly.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class DisguiseSelectionCommand extends SubCommand {

	@Override
	public String getName() {
		return "disguiseselection";
	}

	@Override
	public String getDescription() {
		return "Toggle disguise selection";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug disguiseselection <enable/disable>";
	}

	@Override
	public List<String> getTabCompletion() {
		return Arrays.asList("enable", "disable");
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		// No option means a toggle: a player already in getDisguiseSelectionEnabledPlayers is
		// disabled, and any other player is enabled.
		if (args.length == 1) {
			if (game.getDisguiseSelectionEnabledPlayers().contains(player)) {
				PropHunt.disableDisguiseSelection(game, player, true);
			} else {
				PropHunt.enableDisguiseSelection(game, player, true);
			}
		}
		if (args.length > 1) {
			// Options match case-insensitively; anything else, such as on, is rejected as an
			// invalid condition and changes nothing.
			if (args[1].equalsIgnoreCase("Enable")) {
				PropHunt.enableDisguiseSelection(game, player, true);
			} else if (args[1].equalsIgnoreCase("Disable")) {
				PropHunt.disableDisguiseSelection(game, player, true);
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvalid condition"));
			}
		}
	}
}
