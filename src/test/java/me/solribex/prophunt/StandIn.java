package me.solribex.prophunt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * Runs the stand-in server on input lines, as the README's start command does: the server loads PropHunt from
 * plugin.yml, so every test starts with a new copy of the plug-in.
 */
final class StandIn {
    // Alice joins as a hider, Bob as a seeker, and Alice starts the game
    static final String[] GAME = {"join Alice", "join Bob", "Alice /prophunt join hiders",
            "Bob /prophunt join seekers", "Alice /prophunt start"};

    private StandIn() {
    }

    // the output lines; no line may be an [error] or an input the server could not read
    static List<String> run(String... input) throws Exception {
        // The print stream flushes on each line, so all output is in the bytes once the server's
        // run returns.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new StandInServer(new PrintStream(bytes, true, "UTF-8"))
                .run(new BufferedReader(new StringReader(String.join("\n", input))));
        // \R splits on any line break the output uses.
        List<String> out = Arrays.asList(new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("\\R"));
        // Every test fails on an error line or an input line the server could not read.
        assertEquals(new ArrayList<String>(), lines(out, "[error]"));
        assertEquals(new ArrayList<String>(), lines(out, "[input]"));
        return out;
    }

    // the setup lines followed by the test's own
    static List<String> run(String[] setup, String... input) throws Exception {
        // The list from Arrays.asList has a fixed size, so it is copied before the input is added.
        List<String> all = new ArrayList<>(Arrays.asList(setup));
        all.addAll(Arrays.asList(input));
        return run(all.toArray(new String[0]));
    }

    // the output lines that start with the prefix, in order
    static List<String> lines(List<String> out, String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : out) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }
}
