// Stand-in for Minecraft's Items: the item kinds the mod and the stand-in commands use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item DIAMOND = new Item("diamond");

    private Items() {
    }
}
