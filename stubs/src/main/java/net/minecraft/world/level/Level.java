// Stand-in for Minecraft's net.minecraft.world.level.Level: holds block states, block entities and
// entities and answers from them; tick() runs the block entity tickers and advances game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps block states, block entities and entities in plain maps and a list, and answers queries
 * from them; a position with no entry reads as the default state of the first block in Blocks.
 * tick() runs the block entity tickers before it advances game time. Unlike Minecraft's level, it
 * has no chunks, no neighbour updates and no server.
 */
public class Level {
    private static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public final boolean f_46443_;
    /**
     * Seeded with 0, so every run draws the same numbers, unlike Minecraft's level random.
     */
    public final RandomSource f_46441_ = new RandomSource(0L);
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    // The update tags sent to the client, the latest per position.
    public final Map<BlockPos, CompoundTag> clientUpdates = new HashMap<>();
    private long gameTime;
    private boolean raining;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60713_(Blocks.f_50016_);
    }

    /*
     * Replaces the state. A block entity stays while its block does and gets the new state;
     * otherwise it is removed, and a block that holds one gets a new one.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60713_(Blocks.f_50016_)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && !blockEntity.m_58900_().m_60713_(state.m_60734_())) {
            blockEntities.remove(pos).setRemoved();
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof BaseEntityBlock entityBlock) {
            blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        // Always true and the flags are ignored here; Minecraft returns false when nothing
        // changes.
        return true;
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            // Stores the tag instead of sending a packet as Minecraft would.
            clientUpdates.put(pos, packet.getTag());
        }
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public MinecraftServer m_7654_() {
        // Always null here, whereas Minecraft's server-side level returns its server.
        return null;
    }

    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockState neighbour = m_8055_(pos.m_121945_(direction));
            // Any adjacent signal source counts whatever its power; Minecraft asks each neighbour
            // for its signal.
            if (neighbour.m_60734_().isSignalSource(neighbour)) {
                return true;
            }
        }
        return false;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    // Rain reaches a position when nothing stands at or above it in its column.
    public boolean m_46758_(BlockPos pos) {
        return raining && states.keySet().stream().noneMatch(other -> other.x() == pos.x() && other.z() == pos.z() && other.y() >= pos.y());
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(area) && predicate.test(entity)).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, entity -> !entity.m_5833_());
    }

    // Steps along the ray a twentieth of a block at a time; the first block with collision hits.
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        double length = Math.sqrt(Math.pow(to.f_82479_ - from.f_82479_, 2) + Math.pow(to.f_82480_ - from.f_82480_, 2)
                + Math.pow(to.f_82481_ - from.f_82481_, 2));
        // Samples fixed points and tests each block's collision flag, not its shape as Minecraft
        // does.
        int steps = Math.max(1, (int) Math.ceil(length * 20));
        for (int step = 0; step <= steps; step++) {
            double t = (double) step / steps;
            BlockPos pos = new BlockPos((int) Math.floor(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t),
                    (int) Math.floor(from.f_82480_ + (to.f_82480_ - from.f_82480_) * t),
                    (int) Math.floor(from.f_82481_ + (to.f_82481_ - from.f_82481_) * t));
            if (m_8055_(pos).m_60734_().hasCollision()) {
                return new BlockHitResult(HitResult.Type.BLOCK);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS);
    }

    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.m_58900_().m_60734_() instanceof BaseEntityBlock block) {
                runTicker(block, blockEntity);
            }
        }
        gameTime++;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void runTicker(BaseEntityBlock block, T blockEntity) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, blockEntity.m_58900_(), (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.m_58899_(), blockEntity.m_58900_(), blockEntity);
        }
    }
}
