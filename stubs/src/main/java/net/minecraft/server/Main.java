// Stand-in for Minecraft's dedicated server main class (net.minecraft.server.Main): starts the
// stand-in server in the working directory, ticks it 20 times a second and runs each line of
// standard input as a console command between ticks, until "stop" or the end of input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.loader.StandInLoader;

public final class Main {
    private static final long TICK_NANOS = 50_000_000L;
    // Put on the queue when standard input ends; compared by identity, so no typed line can match it.
    private static final String END_OF_INPUT = new String("end of input");

    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        if (!StandInLoader.isBooted()) {
            System.err.println("The stand-in Fabric loader is not running: start with "
                    + "java -javaagent:<stubs jar> -cp <class path> net.minecraft.server.Main");
            System.exit(1);
        }
        MinecraftServer server = new MinecraftServer(Path.of(""));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> readLines(lines), "Server console handler");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! The stand-in server is running; type stop to stop.");
        long nextTick = System.nanoTime();
        while (true) {
            long wait = nextTick - System.nanoTime();
            String line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : lines.poll();
            if (line == null) {
                server.tick();
                nextTick = Math.max(nextTick + TICK_NANOS, System.nanoTime() - TICK_NANOS);
                continue;
            }
            String command = line.strip();
            if (line == END_OF_INPUT || command.equals("stop") || command.equals("/stop")) break;
            if (command.isEmpty()) continue;
            try {
                server.method_3734().method_44252(server.method_3739(), command);
            } catch (RuntimeException e) {
                server.print("An unexpected error occurred trying to execute that command");
                e.printStackTrace();
            }
        }
        System.out.println("Stopping the server");
        server.stop();
        System.exit(0);
    }

    private static void readLines(BlockingQueue<String> lines) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) lines.add(line);
        } catch (IOException e) {
            System.err.println("Could not read standard input: " + e.getMessage());
        }
        lines.add(END_OF_INPUT);
    }
}
