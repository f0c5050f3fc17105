// Stand-in for Minecraft's server: scoreboard, players, commands, data pack functions, delayed runs by tick, on its task queue.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import drinkinggame.DataPack;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.RandomSource;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer extends BlockableEventLoop {
    /** A data pack function: what it runs, for the source it is run as. */
    @FunctionalInterface
    public interface CommandFunction {
        void run(CommandSourceStack source) throws CommandSyntaxException;
    }

    private record Delayed(long dueTick, Runnable run) {
    }

    private final Scoreboard scoreboard = new Scoreboard();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final RandomSource random = RandomSource.create();
    private final Map<Identifier, CommandFunction> functions = new HashMap<>();
    private final List<Runnable> tickFunctions = new ArrayList<>();
    private final List<Delayed> delayed = new ArrayList<>();
    private long tickCount;

    /** Starts the server and loads its data pack. */
    public MinecraftServer() {
        ServerLifecycleHooks.handleServerStarting(this);
        DataPack.load(this);
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public RandomSource getRandom() { return random; }

    /** The console, with full rights. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, false);
    }

    public void registerFunction(String id, CommandFunction function) {
        functions.put(Identifier.parse(id), function);
    }

    public void addTickFunction(Runnable function) {
        tickFunctions.add(function);
    }

    public void runFunction(String id, CommandSourceStack source) throws CommandSyntaxException {
        CommandFunction function = functions.get(Identifier.parse(id));
        if (function == null) throw new CommandSyntaxException("Unknown function " + id);
        function.run(source);
    }

    /** Runs the given work that many ticks from now. */
    public void schedule(int ticks, Runnable run) {
        delayed.add(new Delayed(tickCount + ticks, run));
    }

    public void clearSchedule() {
        delayed.clear();
    }

    /** One game tick: the tick functions, then the delayed runs that are due. */
    public void tick() {
        tickCount++;
        tickFunctions.forEach(Runnable::run);
        List<Delayed> due = new ArrayList<>();
        for (Delayed run : delayed) if (run.dueTick() <= tickCount) due.add(run);
        delayed.removeAll(due);
        due.forEach(run -> run.run().run());
    }
}
