/*
 * Plays whole games through StandIn.run scripts and checks the rules by the output: joining,
 * leaving, starting, the round clock, deaths, disconnects and the protections that hold during a
 * game. "wait N" lets N seconds pass, "hurt", "hit" and "quit" cause damage or disconnects, and
 * "look" prints a player's mode, health, food, inventory, effects and sidebar on lines with their
 * own prefixes. Passing a String[] first starts a script from a shared setup such as GAME, where
 * Alice hides, Bob seeks and Alice starts. Tests pick lines by prefix and index, so the number and
 * order of look calls matter.
 */
package me.solribex.prophunt;

import static me.solribex.prophunt.StandIn.GAME;
import static me.solribex.prophunt.StandIn.lines;
import static me.solribex.prophunt.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The game itself, and the rules it rests on. */
class GameTest {

    /**
     * The plug-in's console messages open and close the output, and hunger after a plain join
     * leaves food at 20.
     */
    @Test
    void enableAndDisable() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt join", "Alice hunger", "look Alice");

        assertEquals("[console] [PropHunt] Enabled!", out.get(0));
        assertTrue(out.contains("[Alice] [PropHunt] Alice has joined the game."));
        assertTrue(out.contains("[look] Alice PLAYER at 0 64 0, health 20, SURVIVAL, food 20, holding slot 0"));
        assertEquals("[console] [PropHunt] Disabled!", out.get(out.size() - 1));
    }

    /**
     * After a plain join, join hiders gets Already joined while join seekers moves her across; the
     * sidebar then counts her once, as the only seeker.
     */
    @Test
    void joinAndSwitchTeam() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt join", "Alice /prophunt join hiders",
                "Alice /prophunt join guards", "Alice /prophunt join seekers",
                "Alice /prophunt debug scoreboard enable", "look Alice");

        assertEquals(Arrays.asList("[Alice] [PropHunt] Alice has joined the game.", "[Alice] Already joined",
                "[Alice] Invalid team", "[Alice] [PropHunt] Alice has joined as a seeker.",
                "[Alice] [PropHunt] Enabled Scoreboard."), lines(out, "[Alice]"));
        assertEquals("[look] Alice sidebar: PROPHUNT | ROUND 1 | Time: -:-- | Seekers: 1 | Hiders: 0",
                lines(out, "[look] Alice sidebar").get(0));
    }

    /**
     * Bob gets his decoy in the setup before joining; leaving a running game gives back that egg
     * and survival mode, and a second leave finds him in no game.
     */
    @Test
    void leaveGivesBackInventoryAndGameMode() throws Exception {
        List<String> out = run(new String[] {"join Alice", "join Bob", "Bob /prophunt debug givedecoy"},
                "Alice /prophunt join hiders", "Bob /prophunt join seekers", "Alice /prophunt start",
                "Bob /prophunt leave", "look Bob", "Bob /prophunt leave");

        assertTrue(out.contains("[Alice] [PropHunt] Bob has left the game."));
        assertTrue(out.contains("[look] Bob PLAYER at 0 64 0, health 20, SURVIVAL, food 20, holding slot 0"));
        assertTrue(out.contains("[look] Bob inventory: 0 EGG x1 \"Decoy\""));
        assertEquals("[Bob] You have not joined", lines(out, "[Bob]").get(lines(out, "[Bob]").size() - 1));
    }

    /**
     * Before any start, leaving or quitting takes nothing away: both looks show the decoy, and the
     * quit brings no rejoin hint.
     */
    @Test
    void leavingOrQuittingBeforeAnyGameKeepsTheInventoryAndGameMode() throws Exception {
        List<String> out = run("join Alice", "Alice /prophunt debug givedecoy", "Alice /prophunt join",
                "Alice /prophunt leave", "look Alice", "Alice /prophunt join", "quit Alice", "join Alice",
                "look Alice");

        assertTrue(out.contains("[Alice] [PropHunt] Alice has left the game."));
        assertTrue(out.contains("[look] Alice PLAYER at 0 64 0, health 20, SURVIVAL, food 20, holding slot 0"));
        assertEquals(Arrays.asList("[look] Alice inventory: 0 EGG x1 \"Decoy\"", "[look] Alice inventory: 0 EGG x1 "
                + "\"Decoy\""), lines(out, "[look] Alice inventory"));
        assertTrue(lines(out, "[Alice] [PropHunt] Use /prophunt rejoin").isEmpty());
    }

    /**
     * Bob is hurt before the start yet shows health 20 once it begins. Timeline: 16 s clears the
     * 15 s blindness and the clock reads 5:00; 301 more ends round 1; 5 more starts round 2; 306
     * more reaches FINAL; 300 more ends the game, 928 s in all.
     */
    @Test
    void startAndPlayThreeRounds() throws Exception {
        List<String> out = run(new String[] {"join Alice", "join Bob", "Bob hurt FALL 5"},
                "Alice /prophunt join hiders", "Bob /prophunt join seekers", "Alice /prophunt start",
                "look Alice", "look Bob", "wait 16", "look Bob", "wait 301", "look Alice", "wait 5", "look Alice",
                "wait 306", "look Alice", "wait 300", "look Alice", "look Bob");

        assertTrue(out.contains("[Alice] [PropHunt] The SEEKER has been BLINDED for 15 seconds."));
        assertTrue(out.contains("[look] Alice PLAYER at 0 64 0, health 20, ADVENTURE, food 20, holding slot 0"));
        assertTrue(out.contains("[look] Alice inventory: 0 STONE_SWORD x1"));
        assertTrue(out.contains("[look] Bob PLAYER at 0 64 0, health 20, ADVENTURE, food 20, holding slot 0"));
        assertTrue(out.contains("[look] Bob inventory: 0 DIAMOND_SWORD x1"));
        assertTrue(out.contains("[look] Bob effects: BLINDNESS 15s"));
        // Five countdown messages reach Alice, one of them at 1 second.
        assertEquals(5, lines(out, "[Alice] [PropHunt] The SEEKER will be UNBLINDED in").size());
        assertTrue(out.contains("[Alice] [PropHunt] The SEEKER will be UNBLINDED in 1 second."));
        List<String> bobSidebar = lines(out, "[look] Bob sidebar");
        // Before the clock runs the sidebar still shows -:--, and a seeker's sidebar adds a Seek
        // Assist field, here READY.
        assertEquals("[look] Bob sidebar: PROPHUNT | ROUND 1 | Time: -:-- | Seekers: 1 | Hiders: 1 | Seek Assist: "
                + "| READY", bobSidebar.get(0));
        assertTrue(bobSidebar.get(1).contains("Time: 5:00"));
        // the end of round 1: glowing, a break, a decoy egg, ROUND 2, then FINAL
        assertEquals("[look] Alice effects: GLOWING 5s", lines(out, "[look] Alice effects").get(1));
        // Alice's looks by index: 0 at the start, 1 after round 1, 2 after the break, 3 in the
        // final round, 4 after the game; the round 1 egg sits in slot 1 beside the sword.
        assertTrue(lines(out, "[look] Alice inventory").get(2).contains("1 EGG x1 \"Decoy\""));
        assertTrue(lines(out, "[look] Alice sidebar").get(2).contains("| ROUND 2 |"));
        assertTrue(lines(out, "[look] Alice sidebar").get(3).contains("| FINAL |"));
        // Exactly two decoy receipts reach Alice over the whole game.
        assertEquals(2, lines(out, "[Alice] [PropHunt] You have received a decoy egg!").size());
        // after the final round
        assertTrue(out.contains("[Bob] [PropHunt] GAME OVER: Hiders have won the game!"));
        assertEquals("[look] Alice sidebar: none", lines(out, "[look] Alice sidebar").get(4));
        // Game over empties Alice's inventory, which was empty before the game, and puts Bob back
        // in survival.
        assertEquals("[look] Alice inventory: empty", lines(out, "[look] Alice inventory").get(4));
        assertTrue(out.contains("[look] Bob PLAYER at 0 64 0, health 20, SURVIVAL, food 20, holding slot 0"));
    }

    /**
     * The clock runs without the sidebar: 20 + 910 = 930 s passes the 928 s the previous test
     * needed to reach game over.
     */
    @Test
    void theGameEndsByTimeWhenAPlayerTurnsTheSidebarOff() throws Exception {
        List<String> out = run(GAME, "Alice /prophunt debug scoreboard disable", "wait 20", "look Alice",
                "wait 910");

        assertEquals("[look] Alice sidebar: none", lines(out, "[look] Alice sidebar").get(0));
        assertTrue(out.contains("[Bob] [PropHunt] GAME OVER: Hiders have won the game!"));
    }

    /**
     * With only Alice joined, start is refused; once Bob joins it goes through, and a second start
     * is refused while the game runs.
     */
    @Test
    void startIsRefusedWithFewerThanTwoPlayersOrDuringAGame() throws Exception {
        List<String> out = run("join Alice", "join Bob", "Alice /prophunt join", "Alice /prophunt start",
                "Bob /prophunt join seekers", "Alice /prophunt start", "Bob /prophunt start");

        assertTrue(out.contains("[Alice] Not enough players"));
        assertTrue(out.contains("[Alice] [PropHunt] PropHunt is now starting!"));
        assertTrue(out.contains("[Bob] Already in progress"));
    }

    /**
     * With no seeker joined, exactly one player is chosen and announced once; the seeker gets the
     * diamond sword and the other the stone one.
     */
    @Test
    void aRandomHiderBecomesTheSeekerWhenNoneJoined() throws Exception {
        List<String> out = run("join Alice", "join Bob", "Alice /prophunt join", "Bob /prophunt join",
                "Alice /prophunt start", "look Alice", "look Bob");

        assertEquals(1, lines(out, "[Alice] [PropHunt]").stream()
                .filter(line -> line.endsWith(" has been selected as seeker.")).count());
        String swords = lines(out, "[look] Alice inventory").get(0) + lines(out, "[look] Bob inventory").get(0);
        assertTrue(swords.contains("DIAMOND_SWORD") && swords.contains("STONE_SWORD"));
    }

    /**
     * Bob's death leaves Carol as a seeker, so Bob only spectates; Carol's death leaves none and
     * ends the game instead.
     */
    @Test
    void theLastSeekersDeathEndsTheGameAndTheNextGameRuns() throws Exception {
        List<String> out = run("join Alice", "join Bob", "join Carol", "Alice /prophunt join",
                "Bob /prophunt join seekers", "Carol /prophunt join seekers", "Alice /prophunt start",
                "Alice hit Bob 20", "Alice hit Carol 20", "look Carol", "Carol move 0 64 10",
                "Alice /prophunt join", "Carol /prophunt join seekers", "Alice /prophunt start", "wait 20");

        assertTrue(out.contains("[Bob] [PropHunt] Bob is now spectating."));
        assertTrue(out.contains("[Carol] [PropHunt] GAME OVER: Hiders have won the game!"));
        assertFalse(out.contains("[Carol] [PropHunt] Carol is now spectating."));
        // The finished game returns Carol to 0 64 0 in survival with an empty inventory; the
        // second game's countdown then gives a second 1-second message.
        assertTrue(out.contains("[look] Carol PLAYER at 0 64 0, health 20, SURVIVAL, food 20, holding slot 0"));
        assertTrue(out.contains("[look] Carol inventory: empty"));
        assertEquals(2, lines(out, "[Alice] [PropHunt] The SEEKER will be UNBLINDED in 1 second.").size());
    }

    /**
     * Alice holds a decoy before the game. Her quit restores that inventory and survival mode, and
     * on return she is told to rejoin; rejoin gives back the stone sword and adventure mode and
     * tells the others.
     */
    @Test
    void disconnectAndRejoin() throws Exception {
        List<String> out = run(new String[] {"join Alice", "join Bob", "join Carol", "Alice /prophunt debug givedecoy"},
                "Alice /prophunt join hiders", "Carol /prophunt join hiders", "Bob /prophunt join seekers",
                "Alice /prophunt start", "quit Alice", "join Alice", "look Alice", "Alice /prophunt rejoin",
                "look Alice", "Alice /prophunt rejoin", "Alice /prophunt leave", "look Alice");

        assertTrue(out.contains("[Alice] [PropHunt] Use /prophunt rejoin to rejoin a game."));
        assertEquals("[look] Alice inventory: 0 EGG x1 \"Decoy\"", lines(out, "[look] Alice inventory").get(0));
        assertTrue(lines(out, "[look] Alice PLAYER").get(0).contains(", SURVIVAL,"));
        assertTrue(out.contains("[Bob] [PropHunt] Alice (hider) has rejoined the game."));
        assertEquals("[look] Alice inventory: 0 STONE_SWORD x1", lines(out, "[look] Alice inventory").get(1));
        assertTrue(lines(out, "[look] Alice PLAYER").get(1).contains(", ADVENTURE,"));
        // a second rejoin takes nothing: leaving gives back the inventory from before the game
        assertTrue(out.contains("[Alice] No previous games in progress"));
        assertEquals("[look] Alice inventory: 0 EGG x1 \"Decoy\"", lines(out, "[look] Alice inventory").get(2));
    }

    /**
     * Alice asks to rejoin before any game exists, and Bob while still playing; the two cases get
     * different refusals.
     */
    @Test
    void rejoinNeedsAGameInProgressThatThePlayerLeft() throws Exception {
        List<String> out = run(new String[] {"join Alice", "Alice /prophunt rejoin"}, "join Bob",
                "Alice /prophunt join hiders", "Bob /prophunt join seekers", "Alice /prophunt start",
                "Bob /prophunt rejoin");

        assertTrue(out.contains("[Alice] Previous game no longer in progress"));
        assertTrue(out.contains("[Bob] No previous games in progress"));
    }

    /**
     * Zed takes no part; Dave joins, dies and quits before the start; Bob hits Carol before the
     * start. After the start Zed returns, takes a decoy and falls, Alice quits and rejoins, and
     * Bob kills both hiders. A second game of Alice and Bob ends when Bob quits.
     */
    @Test
    void onlyThePlayersOfAGameInProgressEndItAndAQuitterLeavesIt() throws Exception {
        List<String> out = run("join Alice", "join Bob", "join Carol", "join Dave", "join Zed",
                "Alice /prophunt join", "Dave /prophunt join", "Zed hurt FALL 2", "Dave hurt FALL 20", "quit Zed",
                "quit Dave", "Carol /prophunt join", "Bob /prophunt join seekers", "Bob hit Carol 20",
                "Alice /prophunt start", "join Zed",
                "Zed /prophunt debug givedecoy", "Zed hurt FALL 20", "quit Zed", "quit Alice",
                "join Alice", "Alice /prophunt rejoin", "wait 1", "look Bob", "Bob hit Carol 30", "Bob hit Alice 30",
                "Alice /prophunt join", "Bob /prophunt join seekers", "Alice /prophunt start", "quit Bob");

        // the bystander's fall and quit, and a death or a quit before the start, end nothing
        assertEquals(Arrays.asList("[Alice] [PropHunt] Ending game! Not enough players."),
                lines(out, "[Alice] [PropHunt] Ending game!"));
        // a bystander who dies drops what he carries
        assertEquals(Arrays.asList("[world] DROPPED_ITEM#1 spawned at 0 64 0"), lines(out, "[world]"));
        // After Alice's rejoin the sidebar counts Alice and Carol as hiders; Dave, who quit before
        // the start, is not counted.
        assertTrue(lines(out, "[look] Bob sidebar").get(0).contains("| Seekers: 1 | Hiders: 2 |"));
        // Killing both hiders wins the first game for the seekers; Bob's quit in the second leaves
        // Alice alone, so that game ends for lack of players and the hiders win.
        assertTrue(out.contains("[Bob] [PropHunt] GAME OVER: Seekers have won the game!"));
        assertTrue(out.contains("[Alice] [PropHunt] GAME OVER: Hiders have won the game!"));
    }

    /**
     * While a game runs, hunger leaves food at 20, a zombie's targeting of Alice is cancelled and
     * Bob cannot drop his sword.
     */
    @Test
    void protectionsDuringAGame() throws Exception {
        List<String> out = run(GAME, "Alice hunger", "spawn ZOMBIE 3 64 3", "ZOMBIE#1 target Alice", "Bob drop",
                "look Alice", "look ZOMBIE#1", "look Bob");

        assertTrue(lines(out, "[look] Alice PLAYER").get(0).contains(", food 20,"));
        assertEquals("[look] ZOMBIE#1 target none", lines(out, "[look] ZOMBIE#1 target").get(0));
        assertEquals("[look] Bob inventory: 0 DIAMOND_SWORD x1", lines(out, "[look] Bob inventory").get(0));
        // The only world line is the zombie's spawn, so Bob's drop spawned no item.
        assertEquals(1, lines(out, "[world]").size());
    }
}
