// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult: a block hit, or a miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;

    public BlockHitResult(Type type) {
        this.type = type;
    }

    @Override
    public Type m_6662_() {
        return type;
    }
}
