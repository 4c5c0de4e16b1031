/*
 * Checks the replies of the /prophunt command by handing StandIn.run a script of input lines and
 * matching the output lines it returns. Each script first connects players with "join <name>",
 * then sends "<name> /prophunt ..." commands, "<name> tab ..." completions and "look" queries.
 * StandIn.lines keeps only the lines that start with a prefix, in order, so most assertions
 * compare a player's exact replies in sequence and break on any change of wording or order.
 */
package me.solribex.prophunt;

import static me.solribex.prophunt.StandIn.lines;
import static me.solribex.prophunt.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The command's usage, help, tab completion and the debug commands. */
class CommandTest {

    /**
     * A bare /prophunt answers with Invalid syntax, then one usage line per subcommand in the
     * fixed order join, rejoin, leave, start, debug, help.
     */
    @Test
    void usageListsEverySubcommand() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt");

        assertEquals(Arrays.asList("[Alice] Invalid syntax", "[Alice] Command Usage:",
                "[Alice] /prophunt join <team> - Join a game of prop hunt",
                "[Alice] /prophunt rejoin - Rejoin a previous game still in progress",
                "[Alice] /prophunt leave - Leave a game of prop hunt",
                "[Alice] /prophunt start - Start a game of prop hunt",
                "[Alice] /prophunt debug <command> - Provides access to advanced commands",
                "[Alice] /prophunt help <command> - Provides usage and syntax for commands"), lines(out, "[Alice]"));
    }

    /**
     * Each help reply is two lines, a Usage: header and one usage line, so the five calls fill
     * indexes 0 to 9 in pairs.
     */
    @Test
    void helpGivesTheUsageOfACommand() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt help", "Alice /prophunt help join",
                "Alice /prophunt help debug scoreboard", "Alice /prophunt help jion",
                "Alice /prophunt help debug nosuch");

        assertEquals(Arrays.asList("[Alice] Usage:", "[Alice] /prophunt help <command> - Provides usage and syntax "
                + "for commands", "[Alice] Usage:", "[Alice] /prophunt join <team> - Join a game of prop hunt",
                "[Alice] Usage:", "[Alice] /prophunt debug scoreboard <enable/disable> - Toggle scoreboard"),
                lines(out, "[Alice]").subList(0, 6));
        // an unknown command or debug command gets the usage of help itself
        assertEquals(lines(out, "[Alice]").subList(0, 2), lines(out, "[Alice]").subList(6, 8));
        assertEquals(lines(out, "[Alice]").subList(0, 2), lines(out, "[Alice]").subList(8, 10));
    }

    /**
     * A trailing space asks for completions of an empty next argument; each request yields one
     * "[Alice tab]" line with the choices joined by commas.
     */
    @Test
    void tabCompletion() throws Exception {
        List<String> out = run("join Alice", "join Bob", "Alice tab /prophunt ", "Alice tab /prophunt join ",
                "Alice tab /prophunt debug ", "Alice tab /prophunt debug seekassist ",
                "Alice tab /prophunt debug givedecoy ");

        // givedecoy completes with connected players, Alice and Bob in join order, although
        // neither has joined a game.
        assertEquals(Arrays.asList("[Alice tab] join, rejoin, leave, start, help, debug", "[Alice tab] hiders, seekers",
                "[Alice tab] disguiseselection, revealhiders, scoreboard, seekassist, givedecoy, removedecoys, "
                        + "givepropsniffer", "[Alice tab] enable, disable", "[Alice tab] Alice, Bob"),
                lines(out, "[Alice tab]"));
    }

    /**
     * Disguise selection works outside a game; the first call, with no argument, enables it, so
     * the explicit enable that follows gets Already enabled.
     */
    @Test
    void debugDisguiseSelection() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt debug disguiseselection",
                "Alice /prophunt debug disguiseselection enable", "Alice hold 1", "Alice rightclick COBBLESTONE",
                "Alice /prophunt debug disguiseselection disable", "look Alice");

        assertEquals(Arrays.asList("[Alice] [PropHunt] Enabled Disguise Selection.", "[Alice] Already enabled",
                "[Alice] [PropHunt] Selected: Cobblestone", "[Alice] [PropHunt] Disabled Disguise Selection."),
                lines(out, "[Alice]"));
        // Disabling the selection also drops the disguise it gave.
        assertTrue(out.contains("[look] Alice disguise: none"));
    }

    /**
     * With no game started the sidebar shows the clock as -:-- and counts Bob as the only seeker.
     */
    @Test
    void debugScoreboard() throws Exception {
        List<String> out = run("join Bob", "Bob /prophunt join seekers", "Bob /prophunt debug scoreboard enable",
                "look Bob", "Bob /prophunt debug scoreboard disable", "look Bob");

        assertTrue(out.contains("[Bob] [PropHunt] Enabled Scoreboard."));
        assertEquals(Arrays.asList("[look] Bob sidebar: PROPHUNT | ROUND 1 | Time: -:-- | Seekers: 1 | Hiders: 0",
                "[look] Bob sidebar: none"), lines(out, "[look] Bob sidebar"));
        assertTrue(out.contains("[Bob] [PropHunt] Disabled Scoreboard."));
    }

    /**
     * After the explicit enable, each seekassist with no argument flips the state: Disabled, then
     * Enabled.
     */
    @Test
    void debugSeekAssist() throws Exception {
        List<String> out = run("join Bob", "Bob /prophunt join seekers", "Bob /prophunt debug seekassist enable",
                "Bob /prophunt debug seekassist", "Bob /prophunt debug seekassist");

        // subList(1, 4) skips index 0, Bob's own message on joining the seekers, which shares the
        // prefix.
        assertEquals(Arrays.asList("[Bob] [PropHunt] Enabled Seek Assist.", "[Bob] [PropHunt] Disabled Seek Assist.",
                "[Bob] [PropHunt] Enabled Seek Assist."), lines(out, "[Bob] [PropHunt] ").subList(1, 4));
    }

    /**
     * Carol joined no game, yet she gets the announcement too.
     */
    @Test
    void debugRevealHiders() throws Exception {
        List<String> out = run("join Alice", "join Carol", "Alice /prophunt join", "Alice /prophunt debug revealhiders",
                "look Alice", "wait 5", "look Alice");

        assertTrue(out.contains("[Alice] [PropHunt] Hiders revealed for 5 seconds."));
        assertTrue(out.contains("[Carol] [PropHunt] Hiders revealed for 5 seconds."));
        // The glow lasts exactly five seconds: after wait 5, look reports none.
        assertEquals(Arrays.asList("[look] Alice effects: GLOWING 5s", "[look] Alice effects: none"),
                lines(out, "[look] Alice effects"));
    }

    /**
     * givedecoy takes a target name, while givepropsniffer with none goes to the sender; each egg
     * lands in slot 0 under its item name.
     */
    @Test
    void debugGiveEggs() throws Exception {
        List<String> out = run("join Alice", "join Bob", "Alice /prophunt debug givedecoy Bob",
                "Alice /prophunt debug givepropsniffer", "look Alice", "look Bob");

        assertEquals(Arrays.asList("[Alice] [PropHunt] Decoy egg given to Bob.",
                "[Alice] [PropHunt] You have received a prop sniffer egg!"), lines(out, "[Alice]"));
        assertTrue(out.contains("[Bob] [PropHunt] You have received a decoy egg!"));
        assertTrue(out.contains("[look] Alice inventory: 0 EGG x1 \"Prop Sniffer\""));
        assertTrue(out.contains("[look] Bob inventory: 0 EGG x1 \"Decoy\""));
    }

    /**
     * Each right-click into the air with a decoy spawns a FOX at the player's spot; removedecoys
     * removes every fox so far, in spawn order.
     */
    @Test
    void debugRemoveDecoys() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt debug givedecoy", "Alice /prophunt debug givedecoy",
                "Alice rightclick air", "Alice rightclick air", "Alice /prophunt debug removedecoys",
                "Alice /prophunt debug givedecoy", "Alice rightclick air", "Alice /prophunt debug removedecoys");

        assertTrue(out.contains("[Alice] [PropHunt] Removed 2 decoys."));
        assertTrue(out.contains("[Alice] [PropHunt] Removed 1 decoy."));
        // Fox numbers keep counting after removals, so the third decoy is FOX#3.
        assertEquals(Arrays.asList("[world] FOX#1 spawned at 0 64 0", "[world] FOX#2 spawned at 0 64 0",
                "[world] FOX#1 removed", "[world] FOX#2 removed", "[world] FOX#3 spawned at 0 64 0",
                "[world] FOX#3 removed"), lines(out, "[world]"));
    }

    /**
     * Eleven commands give ten replies: the bare debug sends Alice no line starting with [Alice].
     */
    @Test
    void debugCommandsRefuseWrongArgumentsAndMissingPlayers() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt debug",
                "Alice /prophunt debug disguiseselection disable", "Alice /prophunt debug disguiseselection on",
                "Alice /prophunt debug scoreboard enable", "Alice /prophunt join",
                "Alice /prophunt debug scoreboard on", "Alice /prophunt debug seekassist",
                "Alice /prophunt debug seekassist on", "Alice /prophunt debug givedecoy Zed",
                "Alice /prophunt debug givepropsniffer Zed", "Alice /prophunt debug removedecoys");

        // scoreboard first needs a team and only then rejects on; seekassist on is an Invalid
        // condition, while bare seekassist reports You are not a seeker.
        assertEquals(Arrays.asList("[Alice] Not enabled", "[Alice] Invalid condition", "[Alice] No team joined",
                "[Alice] [PropHunt] Alice has joined the game.", "[Alice] Invalid condition",
                "[Alice] You are not a seeker", "[Alice] Invalid condition", "[Alice] Player not found",
                "[Alice] Player not found", "[Alice] No decoys found"), lines(out, "[Alice]"));
    }
}
