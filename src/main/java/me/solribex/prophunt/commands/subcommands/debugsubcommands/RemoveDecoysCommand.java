/*
 * Removes decoys by calling PropHunt.removeDecoys with the sender and true. Neither the game nor
 * any arguments are passed on.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class RemoveDecoysCommand extends SubCommand {

	@Override
	public String getName() {
		return "removedecoys";
	}

	@Override
	public String getDescription() {
		return "Removes all decoys";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug removedecoys";
	}

	@Override
	public List<String> getTabCompletion() {
		// Empty list, since removedecoys takes no options.
		return Arrays.asList();
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		PropHunt.removeDecoys(player, true);
	}
}
