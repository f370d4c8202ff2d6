package com.ralrinor.faceshadow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the backend stand-in (stubs/server/server.py) once per test JVM and points the app at it
 * through the setting faceshadow.server. Its log holds the SMS codes it "sends".
 */
public final class Backend {
    private static final String SETTING = "faceshadow.server";
    private static final String LOG = "faceshadow.server.log";

    private Backend() {
    }

    public static synchronized String start() throws Exception {
        String url = System.getProperty(SETTING);
        if (url != null) {
            return url;
        }
        File portFile = File.createTempFile("backend", ".port");
        File log = File.createTempFile("backend", ".log");
        portFile.delete();
        Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0",
                "--port-file", portFile.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!portFile.exists() || portFile.length() == 0) {
            if (!process.isAlive() || System.nanoTime() > deadline) {
                throw new IllegalStateException("backend stand-in did not start: "
                        + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            Thread.sleep(50);
        }
        String port = new String(Files.readAllBytes(portFile.toPath()), StandardCharsets.UTF_8).trim();
        url = "http://localhost:" + port;
        System.setProperty(LOG, log.getPath());
        System.setProperty(SETTING, url);
        return url;
    }

    /** The last SMS code that the stand-in's gateway sent to this phone. */
    public static String lastSmsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty(LOG)).toPath(), StandardCharsets.UTF_8);
        Pattern pattern = Pattern.compile("\\[SMS\\] to \\+86 " + Pattern.quote(phone) + ": \\D*(\\d{4,6})");
        String code = null;
        for (String line : lines) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                code = matcher.group(1);
            }
        }
        return code;
    }
}
