// Stand-in for Minecraft's ItemStack: a count of one item kind in an inventory slot.
package net.minecraft.world.item;

public class ItemStack {
    public static final int MAX_STACK_SIZE = 64;

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
}
