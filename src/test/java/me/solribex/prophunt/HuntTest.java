/*
 * Covers hiding and hunting in a running game: disguises picked by right-clicking blocks or mobs,
 * decoy and prop sniffer eggs that spawn a fox or a wolf, combat between teams, the seek assist
 * reading on a seeker's sidebar, and spectating after death. THREE and FOUR extend the shared GAME
 * setup to three and four players. "[world]" lines record each entity spawned or removed, numbered
 * per type as in FOX#1, so tests check both the replies and what the world holds.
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

/** Hiding and hunting, and the rules they rest on. */
class HuntTest {
    // Alice and Dave join as hiders, Bob as a seeker, and the game starts
    private static final String[] THREE = {"join Alice", "join Bob", "join Dave", "Alice /prophunt join",
            "Dave /prophunt join", "Bob /prophunt join seekers", "Alice /prophunt start"};
    // the same with Carol as a second seeker
    private static final String[] FOUR = {"join Alice", "join Bob", "join Carol", "join Dave", "Alice /prophunt join",
            "Dave /prophunt join", "Bob /prophunt join seekers", "Carol /prophunt join seekers",
            "Alice /prophunt start"};

    /**
     * Alice moves to the empty slot 1 because slot 0 holds her stone sword; BELL is restricted, so
     * she is told on the action bar and in chat.
     */
    @Test
    void disguise() throws Exception {
        List<String> out = run(GAME, "Alice hold 1", "Alice rightclick BELL", "Alice rightclick OAK_PLANKS",
                "look Alice", "Alice sneak on", "Alice rightclick CHEST", "look Alice", "Alice rightclick air FURNACE",
                "look Alice", "spawn COW 5 64 5", "Alice rightclick COW#1", "look Alice");

        assertEquals(Arrays.asList("[Alice action bar] Restricted"), lines(out, "[Alice action bar]"));
        assertTrue(out.contains("[Alice] [PropHunt] Restricted Block Type!"));
        assertEquals(Arrays.asList("[Alice] [PropHunt] Selected: Oak Planks", "[Alice] [PropHunt] Selected: Chest",
                "[Alice] [PropHunt] Selected: Furnace", "[Alice] [PropHunt] Selected: Cow"),
                lines(out, "[Alice] [PropHunt] Selected"));
        // Blocks give a FALLING_BLOCK disguise carrying the block and its display name, while a
        // right-clicked mob gives a disguise of that mob type.
        assertEquals(Arrays.asList("[look] Alice disguise: FALLING_BLOCK OAK_PLANKS \"Oak Planks\"",
                "[look] Alice disguise: FALLING_BLOCK CHEST \"Chest\"",
                "[look] Alice disguise: FALLING_BLOCK FURNACE \"Furnace\"", "[look] Alice disguise: COW"),
                lines(out, "[look] Alice disguise"));
        // With sneak on, right-clicking the CHEST disguises Alice instead of opening its menu.
        assertFalse(out.contains("[world] Alice opens the CHEST menu"));
    }

    /**
     * Each attempt lacks one condition: an empty hand, sneaking for the CHEST, which opens its
     * menu instead, or being a hider; none gives a disguise.
     */
    @Test
    void disguisingNeedsAHidersEmptyHandAndSneakingForAMenuBlock() throws Exception {
        List<String> out = run(GAME, "Alice rightclick OAK_PLANKS", "Alice hold 1", "Alice rightclick CHEST",
                "Alice rightclick air CHEST", "Bob hold 1", "Bob rightclick OAK_PLANKS", "look Alice", "look Bob");

        assertTrue(out.contains("[world] Alice opens the CHEST menu"));
        assertTrue(lines(out, "[Alice] [PropHunt] Selected").isEmpty());
        assertTrue(lines(out, "[Bob] [PropHunt] Selected").isEmpty());
        assertTrue(out.contains("[look] Alice disguise: none"));
        assertTrue(out.contains("[look] Bob disguise: none"));
    }

    @Test
    void decoyEgg() throws Exception {
        // The decoy fox spawns at Alice's spot, silent and disguised, and its targeting of the cow
        // is cancelled.
        List<String> out = run(GAME, "Alice /prophunt debug givedecoy", "Alice hold 1", "Alice rightclick air",
                "look FOX#1", "spawn COW 3 64 3", "FOX#1 target COW#1", "look FOX#1", "look Alice",
                "Alice hit Bob 20");

        // FOX#1 is removed only after Alice kills Bob, the only seeker, which ends the game.
        assertEquals(Arrays.asList("[world] FOX#1 spawned at 0 64 0", "[world] COW#1 spawned at 3 64 3",
                "[world] FOX#1 removed"), lines(out, "[world]"));
        assertTrue(lines(out, "[look] FOX#1 FOX").get(0).endsWith(", silent"));
        assertFalse(lines(out, "[look] FOX#1 disguise").get(0).endsWith("none"));
        assertEquals("[look] FOX#1 target none", lines(out, "[look] FOX#1 target").get(1));
        // Throwing the egg uses it up, leaving only the sword.
        assertEquals("[look] Alice inventory: 0 STONE_SWORD x1", lines(out, "[look] Alice inventory").get(0));
    }

    /**
     * Alice is 10 blocks from Bob and Dave 30; the wolf spawns at Bob's spot with no target, and a
     * second later picks Alice, the nearer hider.
     */
    @Test
    void propSniffer() throws Exception {
        List<String> out = run(THREE, "Bob /prophunt debug givepropsniffer", "Bob hold 1", "Alice move 10 64 0",
                "Dave move 0 64 30", "Bob rightclick air", "look WOLF#1", "wait 1", "look WOLF#1",
                "Alice move 2 64 0", "wait 1", "look WOLF#1", "WOLF#1 hit Alice 4", "look Alice", "wait 30");

        assertTrue(out.contains("[Bob] [PropHunt] Your Prop Sniffer will expire in 30 seconds."));
        assertTrue(out.contains("[look] WOLF#1 WOLF at 0 64 0, health 8, name Prop Sniffer (shown), silent"));
        // Once Alice is 2 blocks away the wolf sits; its bite of 4 leaves her at health 20, and 30
        // s after the throw it is removed with an expiry notice.
        assertEquals(Arrays.asList("[look] WOLF#1 target none, tamed, owner Bob, collar BLACK",
                "[look] WOLF#1 target Alice, tamed, owner Bob, collar BLACK",
                "[look] WOLF#1 target Alice, sitting, tamed, owner Bob, collar BLACK"),
                lines(out, "[look] WOLF#1 target"));
        assertTrue(lines(out, "[look] Alice PLAYER").get(0).contains("health 20"));
        assertEquals(Arrays.asList("[world] WOLF#1 spawned at 0 64 0", "[world] WOLF#1 removed"),
                lines(out, "[world]"));
        assertTrue(out.contains("[Bob] [PropHunt] Your Prop Sniffer has expired."));
    }

    /**
     * Outside any game the wolf still spawns, finds nobody and is removed once its 30 seconds
     * pass.
     */
    @Test
    void aPropSnifferWithNobodyToSniffWaitsAndExpires() throws Exception {
        List<String> out = run("join Bob", "Bob /prophunt debug givepropsniffer", "Bob rightclick air", "wait 31");

        assertEquals(Arrays.asList("[world] WOLF#1 spawned at 0 64 0", "[world] WOLF#1 removed"),
                lines(out, "[world]"));
    }

    /**
     * Bob's kill makes Alice a seeker: she is announced, respawns at 0 64 0 with full health, the
     * diamond sword and the Seek Assist field, and Bob earns a prop sniffer egg. Killing Dave, the
     * last hider, ends the game.
     */
    @Test
    void combat() throws Exception {
        List<String> out = run(THREE, "Alice move 10 64 0", "Bob hit Alice 20", "look Alice", "Bob hit Dave 20");

        assertTrue(out.contains("[Dave] [PropHunt] [Seeker] Bob has killed [Hider] Alice."));
        assertTrue(out.contains("[Bob] [PropHunt] You have received a prop sniffer egg!"));
        assertTrue(out.contains("[Dave] [PropHunt] Alice is now a seeker."));
        assertTrue(out.contains("[look] Alice PLAYER at 0 64 0, health 20, ADVENTURE, food 20, holding slot 0"));
        assertTrue(out.contains("[look] Alice inventory: 0 DIAMOND_SWORD x1"));
        assertTrue(lines(out, "[look] Alice sidebar").get(0).contains("| Seek Assist: |"));
        assertTrue(out.contains("[Dave] [PropHunt] [Seeker] Bob has killed [Hider] Dave."));
        assertTrue(out.contains("[Dave] [PropHunt] GAME OVER: Seekers have won the game!"));
    }

    /**
     * Both blows are refused with a message naming the team, and Carol and Dave keep health 20.
     */
    @Test
    void friendlyFireIsRefused() throws Exception {
        List<String> out = run(FOUR, "Bob hit Carol 20", "Alice hit Dave 5", "look Carol", "look Dave");

        assertTrue(out.contains("[Bob] [PropHunt] Friendly fire is disallowed between seekers."));
        assertTrue(out.contains("[Alice] [PropHunt] Friendly fire is disallowed between hiders."));
        assertTrue(lines(out, "[look] Carol PLAYER").get(0).contains("health 20"));
        assertTrue(lines(out, "[look] Dave PLAYER").get(0).contains("health 20"));
    }

    /**
     * A fall of 3 leaves Dave alive; Alice's fatal fall makes her a seeker as a kill does, and
     * Dave's, leaving no hider, ends the game.
     */
    @Test
    void otherDeaths() throws Exception {
        List<String> out = run(THREE, "Dave hurt FALL 3", "look Dave", "Alice hurt FALL 20", "look Alice",
                "Dave hurt FALL 20");

        assertTrue(out.contains("[Bob] [PropHunt] [Hider] Alice has died."));
        assertTrue(out.contains("[Bob] [PropHunt] Alice is now a seeker."));
        assertTrue(out.contains("[look] Alice inventory: 0 DIAMOND_SWORD x1"));
        assertTrue(out.contains("[Bob] [PropHunt] [Hider] Dave has died."));
        assertTrue(out.contains("[Bob] [PropHunt] GAME OVER: Seekers have won the game!"));
        // a fall that leaves some health is no death
        assertTrue(out.contains("[look] Dave inventory: 0 STONE_SWORD x1"));
        assertEquals(1, lines(out, "[Bob] [PropHunt] [Hider] Dave has died.").size());
    }

    /**
     * Alice stays at the origin, so Bob's x is his distance to her: 5 is HOT, 40 WARM, 99.5 COLD
     * and 100 FREEZING, so 100 already counts as freezing. Moving Alice to 96 cuts the distance to
     * 4, HOT again.
     */
    @Test
    void seekAssistBounds() throws Exception {
        List<String> out = run(GAME, "Bob move 5 64 0", "look Bob", "Bob move 40 64 0", "look Bob",
                "Bob move 99.5 64 0", "look Bob", "Bob move 100 64 0", "look Bob", "Alice move 96 64 0", "look Bob");

        List<String> sidebars = lines(out, "[look] Bob sidebar");
        assertTrue(sidebars.get(0).endsWith("| Seek Assist: | HOT"));
        assertTrue(sidebars.get(1).endsWith("| Seek Assist: | WARM"));
        assertTrue(sidebars.get(2).endsWith("| Seek Assist: | COLD"));
        assertTrue(sidebars.get(3).endsWith("| Seek Assist: | FREEZING"));
        assertTrue(sidebars.get(4).endsWith("| Seek Assist: | HOT"));
    }

    /**
     * Alice at 50, Bob at 48 and Carol at 52: each seeker is 2 away and sees HOT from its own
     * distance.
     */
    @Test
    void seekAssistShowsEachSeekerItsOwnState() throws Exception {
        List<String> out = run("join Alice", "join Bob", "join Carol", "Alice /prophunt join",
                "Bob /prophunt join seekers", "Carol /prophunt join seekers", "Alice /prophunt start",
                "Alice move 50 64 0", "Bob move 48 64 0", "Carol move 52 64 0", "look Bob", "look Carol");

        assertTrue(lines(out, "[look] Bob sidebar").get(0).endsWith("| Seek Assist: | HOT"));
        assertTrue(lines(out, "[look] Carol sidebar").get(0).endsWith("| Seek Assist: | HOT"));
    }

    /**
     * Bob dies to Alice and spectates with two wool items: slot 0 steps back and slot 1, reached
     * by hold 1, steps forward through the live players.
     */
    @Test
    void spectatePreviousAndNextInTurn() throws Exception {
        List<String> out = run(FOUR, "Alice move 10 64 0", "Dave move 20 64 0", "Carol move 0 64 30",
                "Alice hit Bob 20", "look Bob", "Bob rightclick air", "look Bob", "Bob rightclick air", "look Bob",
                "Bob hold 1", "Bob rightclick air", "look Bob", "Bob rightclick air", "look Bob");

        assertTrue(out.contains("[Bob] [PropHunt] Bob is now spectating."));
        assertEquals("[look] Bob inventory: 0 GREEN_WOOL x1 \"Previous Player\", 1 RED_WOOL x1 \"Next Player\"",
                lines(out, "[look] Bob inventory").get(0));
        List<String> places = lines(out, "[look] Bob PLAYER");
        // The first spectating look still shows Bob at the death spot, in SPECTATOR mode.
        assertTrue(places.get(0).startsWith("[look] Bob PLAYER at 0 64 0, health 20, SPECTATOR,"));
        // Carol, Alice, Dave in turn: previous from the first wraps round to Dave, next from Dave to Carol
        assertTrue(places.get(1).startsWith("[look] Bob PLAYER at 20 64 0"));
        assertTrue(places.get(2).startsWith("[look] Bob PLAYER at 10 64 0"));
        assertTrue(places.get(3).startsWith("[look] Bob PLAYER at 20 64 0"));
        assertTrue(places.get(4).startsWith("[look] Bob PLAYER at 0 64 30"));
    }
}
