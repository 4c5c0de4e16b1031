/*
 * Defines what each subcommand must supply: a name, description, syntax and tab completions, plus
 * perform, which acts on a game, player and arguments.
 */
package me.solribex.prophunt.commands;

import java.util.List;

import me.solribex.prophunt.Game;

import org.bukkit.entity.Player;

public abstract class SubCommand {

	public abstract String getName();

	public abstract String getDescription();

	public abstract String getSyntax();

	public abstract List<String> getTabCompletion();

	public abstract void perform(Game game, Player player, String[] args);
}
