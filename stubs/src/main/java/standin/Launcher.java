// The launcher: the one short example that plays the host's part. Arguments: the mod's class, then player names
// (the first is the one this client plays, and an op). Lines on standard input: /<command>, as <player> /<command>,
// screen, click <n>, esc, wait <seconds>.
package standin;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Launcher <mod class> <player> [<player> ...]");
            System.exit(2);
        }
        Host host = new Host(args[0], Arrays.copyOfRange(args, 1, args.length));
        host.join();
        System.out.println("Joined as " + host.clientPlayer() + ". Lines: /<command>, as <player> /<command>, screen, click <n>, esc, wait <seconds>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            try {
                run(host, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            host.runQueues();
            printChat(host);
        }
        System.exit(0);
    }

    private static void run(Host host, String line) throws InterruptedException {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].strip() : "";
        if (line.startsWith("/")) host.type(line);
        else if (words[0].equals("as") && rest.contains(" ")) host.typeAs(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1).strip());
        else if (line.equals("screen")) printScreen(host);
        else if (words[0].equals("click")) host.click(Integer.parseInt(rest));
        else if (line.equals("esc")) host.esc();
        else if (words[0].equals("wait")) host.waitSeconds(Double.parseDouble(rest));
        else System.out.println("unknown line: " + line);
    }

    private static void printScreen(Host host) {
        for (String text : host.frame().texts()) System.out.println(plain(text));
        List<Button> buttons = host.buttons();
        System.out.println(host.client.screen == null ? "(no screen open)"
                : "-- " + host.client.screen.getClass().getSimpleName() + ": " + plain(host.client.screen.getTitle().getString()) + " --");
        for (int i = 0; i < buttons.size(); i++)
            System.out.println("[" + (i + 1) + "] " + plain(buttons.get(i).getMessage().getString())
                    + (buttons.get(i).active ? " (active)" : " (inactive)"));
    }

    private static void printChat(Host host) {
        for (ServerPlayer player : host.server.getPlayerList().getPlayers()) {
            String prefix = player.client != null ? "[chat] " : "[" + player.getScoreboardName() + "] ";
            for (Component message : player.getMessages()) System.out.println(prefix + plain(message.getString()));
            player.getMessages().clear();
            for (Object packet : player.getKeptPackets()) System.out.println("[to " + player.getScoreboardName() + "] " + packet);
            player.getKeptPackets().clear();
        }
    }

    /** The text without its formatting codes. */
    private static String plain(String text) {
        return text.replaceAll("\u00A7.", "");
    }
}
