/*
 * Sends a one-line usage message, made of syntax and description, for the command named in the
 * arguments. Top-level commands are looked up in CommandManager's subcommand list and debug
 * commands in its debug list. At most one message goes out, because each branch needs a different
 * argument count.
 */
package me.solribex.prophunt.commands.subcommands;

import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.commands.CommandManager;
import me.solribex.prophunt.commands.SubCommand;

import org.bukkit.entity.Player;

public class HelpCommand extends SubCommand {

	@Override
	public String getName() {
		return "help";
	}

	@Override
	public String getDescription() {
		return "Provides usage and syntax for commands";
	}

	@Override
	public String getSyntax() {
		return "/prophunt help <command>";
	}

	@Override
	public List<String> getTabCompletion() {
		List<String> defaultTabCompletions = Arrays.asList("join", "rejoin", "leave", "help","debug");
		return defaultTabCompletions;
	}

	@Override
	public void perform(Game game, Player player, String[] args) {
		// an unknown command name gets the usage of help itself
		SubCommand subcommand = this;
		if (args.length == 1) {
			for (int i = 0; i < CommandManager.getSubcommands().size(); i++) {
				if (args[0].equalsIgnoreCase("help")) {
					subcommand = CommandManager.getSubcommands().get(i);
				}
			}
			player.sendMessage("§fUsage:\n§6" + subcommand.getSyntax() + "§7 - §e" + subcommand.getDescription());
		}
		if (args.length == 2) {
			for (int i = 0; i < CommandManager.getSubcommands().size(); i++) {
				// Names match case-insensitively and the loop has no break, so the last matching
				// entry in the list wins.
				if (args[1].equalsIgnoreCase(CommandManager.getSubcommands().get(i).getName())) {
					subcommand = CommandManager.getSubcommands().get(i);
				}
			}
			// Example: /prophunt help join sends the gold syntax /prophunt join <team>, a gray
			// dash and the yellow description Join a game of prop hunt.
			player.sendMessage("§fUsage:\n§6" + subcommand.getSyntax() + "§7 - §e" + subcommand.getDescription());
		}
		// Three arguments are answered only when the second is debug. /prophunt help debug
		// seekassist looks up seekassist among the debug subcommands, and any other three-word
		// form sends nothing.
		if (args.length == 3 && args[1].equalsIgnoreCase("debug")) {
			for (int i = 0; i < CommandManager.getDebugSubcommands().size(); i++) {
				if (args[2].equalsIgnoreCase(CommandManager.getDebugSubcommands().get(i).getName())) {
					subcommand = CommandManager.getDebugSubcommands().get(i);
				}
			}
			player.sendMessage("§fUsage:\n§6" + subcommand.getSyntax() + "§7 - §e" + subcommand.getDescription());
		}
	}
}
