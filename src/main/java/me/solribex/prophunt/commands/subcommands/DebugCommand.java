/*
 * Routes /prophunt debug <name> to the matching debug subcommand in CommandManager's debug list.
 * The first argument is dropped and the rest are passed on, so each debug command sees its own
 * name at index 0 and its option at index 1.
 */
package me.solribex.prophunt.commands.subcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.commands.CommandManager;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class DebugCommand extends SubCommand {

	@Override
	public String getName() {
		return "debug";
	}

	@Override
	public String getDescription() {
		return "Provides access to advanced commands";
	}

	@Override
	public String getSyntax() {
		return "/prophunt debug <command>";
	}

	@Override
	public List<String> getTabCompletion() {
		List<String> defaultTabCompletions = Arrays.asList("disguiseselection", "revealhiders", "scoreboard", "seekassist", "givedecoy", "removedecoys", "givepropsniffer");
		return defaultTabCompletions;
	}

	@Override
	public void perform(Game game, Player player, String[] args) {
		SubCommand subcommand = null;		
		// Example: /prophunt debug scoreboard enable arrives as [debug, scoreboard, enable] and is
		// passed on as [scoreboard, enable].
		String[] adjustedArgs = Arrays.copyOfRange(args, 1, args.length);
		for (int i = 0; i < CommandManager.getDebugSubcommands().size(); i++) {
			// Names match case-insensitively and the loop does not stop at a match; a missing or
			// unknown name runs nothing and sends no message.
			if (args.length > 1 && args[1].equalsIgnoreCase(CommandManager.getDebugSubcommands().get(i).getName())) {
				subcommand = CommandManager.getDebugSubcommands().get(i);
				subcommand.perform(game, player, adjustedArgs);
			}
		}
	}
}
