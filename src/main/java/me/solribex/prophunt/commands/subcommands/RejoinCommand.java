/*
 * Hands the sender to PropHunt.rejoinPlayer for the given game and ignores any arguments, so every
 * check on whether a rejoin is possible happens there.
 */
package me.solribex.prophunt.commands.subcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class RejoinCommand extends SubCommand {

	@Override
	public String getName() {
		return "rejoin";
	}

	@Override
	public String getDescription() {
		return "Rejoin a previous game still in progress";
	}

	@Override
	public String getSyntax() {
		return "/prophunt rejoin";
	}

	@Override
	public List<String> getTabCompletion() {
		// Empty list, since rejoin takes no options.
		return Arrays.asList();
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		PropHunt.rejoinPlayer(game, player);
	}
}
