// Stand-in for Minecraft's player Inventory: 36 slots of item stacks.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        for (int i = 0; i < items.length; i++) items[i] = new ItemStack(Items.AIR, 0);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }

    /** Tops up stacks of the item first, then fills empty slots; returns how many did not fit. */
    public int add(Item item, int count) {
        for (ItemStack stack : items) {
            if (count == 0) break;
            if (!stack.is(item)) continue;
            int moved = Math.min(count, ItemStack.MAX_STACK_SIZE - stack.getCount());
            stack.grow(moved);
            count -= moved;
        }
        for (int i = 0; i < items.length && count > 0; i++) {
            if (!items[i].isEmpty()) continue;
            int moved = Math.min(count, ItemStack.MAX_STACK_SIZE);
            items[i] = new ItemStack(item, moved);
            count -= moved;
        }
        return count;
    }
}
