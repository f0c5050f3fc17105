// Stand-in for Minecraft's BlockableEventLoop: a thread's queue of work, which other threads may add to.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BlockableEventLoop {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Queues work for this loop's thread; safe from any thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued work, including what it queues; false when there was none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }
}
