/*
 * Routes the /prophunt command and its tab completion to SubCommand objects kept in two static
 * lists, one for top-level subcommands and one for debug subcommands. onCommand finds the sender's
 * game through PropHuntEvents.getPlayerGame and runs each subcommand whose name matches the first
 * argument, or prints a usage list when no arguments are given. onTabComplete returns completions
 * based on how many arguments have been typed and whether the first one is debug or help.
 */
package me.solribex.prophunt.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.solribex.prophunt.Game;
import me.solribex.prophunt.PropHuntEvents;
import me.solribex.prophunt.commands.subcommands.DebugCommand;
import me.solribex.prophunt.commands.subcommands.HelpCommand;
import me.solribex.prophunt.commands.subcommands.JoinCommand;
import me.solribex.prophunt.commands.subcommands.LeaveCommand;
import me.solribex.prophunt.commands.subcommands.RejoinCommand;
import me.solribex.prophunt.commands.subcommands.StartCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.DisguiseSelectionCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.GiveDecoyCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.GivePropSnifferCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.RemoveDecoysCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.RevealHidersCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.ScoreboardCommand;
import me.solribex.prophunt.commands.subcommands.debugsubcommands.SeekAssistCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor, TabCompleter {
    /**
     * Static, so entries are shared across instances; each call of the constructor appends another
     * full set to both lists, and Main constructs one.
     */
    private static ArrayList<SubCommand> subcommands = new ArrayList<>();
    private static ArrayList<SubCommand> debugSubcommands = new ArrayList<>();

    public CommandManager() {
        subcommands.add(new JoinCommand());
        subcommands.add(new RejoinCommand());
        subcommands.add(new LeaveCommand());
        subcommands.add(new StartCommand());
        subcommands.add(new DebugCommand());
        subcommands.add(new HelpCommand());

        debugSubcommands.add(new DisguiseSelectionCommand());
        debugSubcommands.add(new ScoreboardCommand());
        debugSubcommands.add(new SeekAssistCommand());
        debugSubcommands.add(new RevealHidersCommand());
        debugSubcommands.add(new GiveDecoyCommand());
        debugSubcommands.add(new RemoveDecoysCommand());
        debugSubcommands.add(new GivePropSnifferCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            Game game = PropHuntEvents.getPlayerGame(player);

            if (args.length > 0) {
                // No break, so every subcommand whose name matches case-insensitively runs; the
                // full args array is passed on, with the subcommand name still in args[0]. A name
                // that matches nothing does nothing.
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        (getSubcommands().get(i)).perform(game, player, args);
                    }
                }
            } else if (args.length == 0) {
                // No arguments: prints a header, then one syntax and description line per
                // registered subcommand.
                player.sendMessage("§4Invalid syntax" + "\n§cCommand Usage:" + "\n");
                for (int i = 0; i < getSubcommands().size(); i++) {
                    player.sendMessage("§6" + getSubcommands().get(i).getSyntax() + "§7 - §e" + getSubcommands().get(i).getDescription());
                }
            }
        }
        return true;
    }

    public static ArrayList<SubCommand> getSubcommands() {
        return subcommands;
    }

    public static ArrayList<SubCommand> getDebugSubcommands() {
        return debugSubcommands;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Second argument of a non-debug command: returns the completions of the subcommand
            // named in args[0], or falls through if none matches.
            if (args.length == 2 && !args[0].equalsIgnoreCase("debug")) {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        return (getSubcommands().get(i)).getTabCompletion();
                    }
                }
            }
            // For "debug" at this length the search still runs over the top-level list, so it
            // returns the DebugCommand's own completions.
            if (args.length == 2 && args[0].equalsIgnoreCase("debug")) {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        return (getSubcommands().get(i)).getTabCompletion();
                    }
                }
            }

            // For "help debug", args[1] is looked up in the top-level list, so this also yields
            // the DebugCommand's completions.
            if (args.length == 3 && args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("debug")) {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[1].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        return (getSubcommands().get(i)).getTabCompletion();
                    }
                }
            }

            // For "debug <name>", args[1] is looked up in the debug list, so completions come from
            // that debug subcommand.
            if (args.length == 3 && args[0].equalsIgnoreCase("debug")) {
                for (int i = 0; i < getDebugSubcommands().size(); i++) {
                    if (args[1].equalsIgnoreCase(getDebugSubcommands().get(i).getName())) {
                        return (getDebugSubcommands().get(i)).getTabCompletion();
                    }
                }
            }

            // The first argument always gets the same fixed six names; this code does not narrow
            // them by what has been typed.
            if (args.length == 1) {
                List<String> defaultTabCompletions = Arrays.asList("join", "rejoin", "leave", "start", "help", "debug");
                return defaultTabCompletions;
            }
        }
        // Any other case, including non-player senders, gets an empty list.
        return Arrays.asList();
    }
}
