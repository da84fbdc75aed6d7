/*
 * Keeps one local HTTP server process per JVM. start launches it with python3 on a data folder,
 * waits for a first stdout line that begins with "serving" and stores the folder in a system
 * property; write drops files into that folder, starting a server on a temp folder if none runs;
 * await pumps Robolectric's main looper while replies arrive on other threads; match builds one
 * JSON match record. Once the property is set, a later start call, even with another folder or
 * date, has no effect.
 */
package com.dalvovo.fifalivescore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs stubs/worldcup_server.py once per test JVM and idles the main looper until replies land.
 */
public final class StubServer {
    /** A system property, so the one server outlives Robolectric's class loaders. */
    private static final String DATA = "stub.server.data";

    private StubServer() {
    }

    /** Starts the server on dataDir, with STUB_TODAY set to today when it is given. */
    public static synchronized void start(File dataDir, String today) throws IOException {
        // The property, not a static field, marks a running server, so it holds across
        // Robolectric's per-test class loaders.
        if (System.getProperty(DATA) != null) {
            return;
        }
        // The server's stderr goes to the test output; its stdout is piped so its first line can
        // be read below.
        ProcessBuilder builder = new ProcessBuilder("python3", "stubs/worldcup_server.py", dataDir.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT);
        if (today != null) {
            builder.environment().put("STUB_TODAY", today);
        }
        final Process server = builder.start();
        // The shutdown hook ends the server when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // readLine blocks until the server prints its first line; null means the process closed
        // its output without printing one.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("serving")) {
            throw new IOException("the stand-in server did not start");
        }
        // The property is set only after a good start, so a failed start is tried again on the
        // next call.
        System.setProperty(DATA, dataDir.getPath());
    }

    /** Writes a file the server serves, starting it on a fresh folder (today 2018-06-16) at first use. */
    public static void write(String path, String content) throws IOException {
        if (System.getProperty(DATA) == null) {
            // A fresh temp folder keeps files from earlier runs out, and the date matches the
            // kick-offs in JobsTest's MATCHES.
            start(Files.createTempDirectory("worldcup").toFile(), "2018-06-16");
        }
        File file = new File(System.getProperty(DATA), path);
        // Creates nested folders such as example-user/fifa-worldcup-2018/master for the stadium
        // data.
        file.getParentFile().mkdirs();
        // Replaces any earlier content of the same file.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until done answers true or ten seconds pass; the caller then asserts. */
    public static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            // The sleep gives network threads time to post replies, and idling then runs those
            // callbacks on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.call() && System.currentTimeMillis() < deadline);
    }

    /** One match record as the API sends it; winner null writes JSON null. */
    public static String match(String home, String homeCode, int homeGoals, String away, String awayCode,
                               int awayGoals, String status, String datetime, String winner) {
        // Country names appear twice, flat and inside each team object; for example,
        // match("Russia", "RUS", 5, ...) gives
        // "home_team":{"country":"Russia","code":"RUS","goals":5}.
        return String.format("{\"venue\":\"Venue\",\"location\":\"Stadium\",\"status\":\"%s\",\"datetime\":\"%s\","
                        + "\"winner\":%s,\"home_team_country\":\"%s\",\"away_team_country\":\"%s\","
                        + "\"home_team\":{\"country\":\"%s\",\"code\":\"%s\",\"goals\":%d},"
                        + "\"away_team\":{\"country\":\"%s\",\"code\":\"%s\",\"goals\":%d}}",
                status, datetime, winner == null ? "null" : "\"" + winner + "\"", home, away,
                home, homeCode, homeGoals, away, awayCode, awayGoals);
    }
}
