// Stand-in for Minecraft's net.minecraft.world.InteractionResult.
package net.minecraft.world;

/**
 * Lacks Minecraft's FAIL value.
 */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS;

    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
