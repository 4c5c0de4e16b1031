/*
 * Removes the sender from the given game by delegating to PropHunt.playerLeave. The command has no
 * options, so any extra arguments are ignored.
 */
package me.solribex.prophunt.commands.subcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHunt;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class LeaveCommand extends SubCommand {

	@Override
	public String getName() {
		return "leave";
	}

	@Override
	public String getDescription() {
		return "Leave a game of prop hunt";
	}

	@Override
	public String getSyntax() {
		return "/prophunt leave";
	}

	@Override
	public List<String> getTabCompletion() {
		// Empty list: nothing is offered for tab completion after leave.
		return Arrays.asList();
	}

	@Override
	public void perform(Game game, Player player, String args[]) {
		PropHunt.playerLeave(game, player);
	}
}
