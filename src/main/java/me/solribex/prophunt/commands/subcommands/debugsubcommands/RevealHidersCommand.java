/*
 * Reveals the hiders of the given game through PropHunt.revealHiders. Only the game is passed on,
 * so the sender and the arguments play no part.
 */
package me.solribex.prophunt.commands.subcommands.debugsubcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class RevealHidersCommand extends SubCommand {

	@Override
	public String getName() {
		return "revealhiders";
	}

	@Override
	public String getDescription() {
		return "Reveals all hiders";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug revealhiders";
	}

	@Override
	public List<String> getTabCompletion() {
		// Empty list, since revealhiders takes no options.
		return Arrays.asList();
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		PropHunt.revealHiders(game);
	}
}
