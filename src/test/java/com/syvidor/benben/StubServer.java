/*
 * Test helper that makes sure the Node stub server listens at the URL in liveshop.root, and starts
 * it only when a TCP connect to that host and port fails. root() gives the base URL that both
 * ensureRunning and credit build on. answers() is the 500 ms probe used both for the first check
 * and for the wait loop. The method is synchronized, so two tests cannot both see a silent port
 * and start two servers.
 */
package com.syvidor.benben;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the stub shop server (stubs/server/server.js): starts it when nothing answers on
 * the port that "liveshop.root" names, and adds coins through its test-only /stub/credit route.
 */
public final class StubServer {
    private static Process sProcess;

    private StubServer() {
    }

    public static String root() {
        String root = System.getProperty("liveshop.root", "http://127.0.0.1:8899/");
        return root.endsWith("/") ? root : root + "/";
    }

    /**
     * Starts the server unless something already answers on its port (npm ci first when
     * node_modules is missing) and waits up to 20 s for it. It keeps running until the JVM exits.
     */
    public static synchronized void ensureRunning() {
        URI uri = URI.create(root());
        String host = uri.getHost();
        // A root without an explicit port gives getPort() == -1 and falls back to 80. This same
        // port is later handed to node as PORT, so the probe and the server agree.
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        // Any listener on the port counts as the server; nothing checks that it is really the
        // stub.
        if (answers(host, port)) return;

        // Maven sets basedir; without it, paths resolve from the working directory, so
        // stubs/server must sit under it.
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        File serverDir = new File(base, "stubs/server");
        File log = new File(base, "target/stub-server.log");
        // Redirect.appendTo needs the target folder to exist. Both npm and node append, so the log
        // keeps output from earlier runs.
        log.getParentFile().mkdirs();
        try {
            if (!new File(serverDir, "node_modules").isDirectory()) {
                Process npm = new ProcessBuilder("npm", "ci", "--no-audit", "--no-fund")
                        .directory(serverDir).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
                // When the 5 minutes run out, waitFor returns false and short-circuits, so
                // exitValue is only read once npm has ended.
                if (!npm.waitFor(5, TimeUnit.MINUTES) || npm.exitValue() != 0) {
                    npm.destroyForcibly();
                    throw new IllegalStateException("npm ci failed in " + serverDir + ", see " + log);
                }
            }
            ProcessBuilder pb = new ProcessBuilder("node", "server.js")
                    .directory(serverDir).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(log));
            pb.environment().put("PORT", String.valueOf(port));
            final Process process = pb.start();
            sProcess = process;
            // The server is stopped only at JVM exit, not between tests, so later calls find it
            // answering and return at once.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long deadline = System.currentTimeMillis() + 20_000;
            // Polls every 100 ms. A node process that dies early is reported with its exit code
            // instead of waiting out the full 20 s.
            while (!answers(host, port)) {
                if (!process.isAlive()) {
                    throw new IllegalStateException("stub server exited (" + process.exitValue() + "), see " + log);
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stub server did not answer on port " + port + " within 20 s, see " + log);
                }
                Thread.sleep(100);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + e, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into an unchecked
            // failure.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the stub server", e);
        }
    }

    /**
     * Adds amount coins to uid's balance (test only) and returns the new balance.
     */
    public static int credit(String uid, int amount) {
        ensureRunning();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(root() + "stub/credit").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The uid is URL-encoded; the int amount needs no encoding. For example, uid "a b"
            // with amount 5 gives "uid=a+b&amount=5".
            byte[] body = ("uid=" + URLEncoder.encode(uid, "UTF-8") + "&amount=" + amount).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            String answer;
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // yields "", which is not a JSON object, so the parse below fails.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                answer = s.hasNext() ? s.next() : "";
            }
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            // Expects a reply such as {"code":1,"data":<new balance>}. Any other code fails with
            // the raw body in the message. An HTTP error status already throws from getInputStream
            // and is wrapped below.
            if (json.get("code").getAsInt() != 1) throw new IllegalStateException("credit refused: " + answer);
            return json.get("data").getAsInt();
        } catch (IOException e) {
            throw new IllegalStateException("credit failed: " + e, e);
        }
    }

    private static boolean answers(String host, int port) {
        try (Socket s = new Socket()) {
            // Any IOException, whether refused or timed out after 500 ms, counts as not answering.
            s.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
