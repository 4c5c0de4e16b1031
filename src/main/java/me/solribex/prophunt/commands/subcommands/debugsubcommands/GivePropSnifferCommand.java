/*
 * Gives a prop sniffer egg through PropHunt.givePropSniffer. It goes to the sender when no name is
 * given, or to each online player whose name matches the argument exactly.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GivePropSnifferCommand extends SubCommand {

	@Override
	public String getName() {
		return "givepropsniffer";
	}

	@Override
	public String getDescription() {
		return "Give player a prop sniffer egg";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug givepropsniffer <player>";
	}

	@Override
	public List<String> getTabCompletion() {
		// Returns null for tab completion, where most other subcommands return a list.
		return null;
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		if (args.length == 1) {
			PropHunt.givePropSniffer(player);
		}
		if (args.length > 1) {
			boolean playerFound = false;
			for (Player online : Bukkit.getOnlinePlayers()) {
				// The comparison is case-sensitive, so a name typed in different case matches
				// nobody and the sender is told Player not found.
				if (args[1].equals(online.getName())) {
					PropHunt.givePropSniffer(online);
					playerFound = true;
					// The sender is confirmed only when giving to someone else, not when naming
					// themselves.
					if (player != online) {
						player.sendMessage("§b[PropHunt] §fProp Sniffer egg given to " + online.getName() + ".");
					}
				}
			}
			if (!playerFound) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer not found"));
			}
		}
	}
}
