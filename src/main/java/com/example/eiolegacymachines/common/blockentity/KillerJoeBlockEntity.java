/*
 * Runs a melee machine that, once every attack interval, hits one living entity in the box in
 * front of it with the weapon in slot 0. The hit is made by a fake player holding that weapon, so
 * the weapon's damage counts and the weapon wears. Each hit is paid with energy and Nutrient
 * Distillation. The redstone mode, line of sight, the player and PvP rules, the configured
 * blacklists and an entity filter in slot 1 decide what may be hit. A damaged Mending weapon is
 * repaired from XP orbs nearby. Per-side mode arrays gate the sided item, fluid and energy
 * wrappers. All state is saved to NBT and pushed to clients through setChangedAndSync.
 */
package com.example.eiolegacymachines.common.blockentity;

import com.enderio.api.filter.EntityFilter;
import com.enderio.api.io.IOMode;
import com.enderio.base.common.init.EIOCapabilities;
import com.enderio.machines.common.blockentity.base.MachineBlockEntity;
import com.example.eiolegacymachines.common.block.KillerJoeBlock;
import com.example.eiolegacymachines.common.config.EIOLegacyMachinesConfig;
import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.menu.KillerJoeMenu;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Owns all machine state. The slot constants are public so other code can address the same slot
 * layout.
 */
public class KillerJoeBlockEntity extends MachineBlockEntity {
    public static final int WEAPON_SLOT = 0;
    public static final int FILTER_SLOT = 1;
    public static final int SLOT_COUNT = 2;

    /**
     * Menu data layout: indices 0-16 are base values, 17-34 are side modes (six directions times
     * three kinds, 18 entries) and 35 is the selected side, for 36 entries in total, the order
     * KillerJoeMenu reads.
     */
    private static final int SIDE_DATA_START = 17;
    private static final int DATA_SELECTED_SIDE = SIDE_DATA_START + Direction.values().length * 3;
    private static final int DATA_COUNT = DATA_SELECTED_SIDE + 1;
    private static final int MIN_REACH = 1;
    /**
     * The per-machine costs stay within the ranges EIOLegacyMachinesConfig defines for their
     * defaults.
     */
    private static final int MAX_NUTRIENT_PER_ATTACK = 1000;
    private static final int MAX_ENERGY_PER_ATTACK = 100000;

    /**
     * Receiving is limited to one hundredth of capacity with a floor of 1, as on the Farming
     * Station. The machine's own draw is not limited, since one attack may cost more than that.
     */
    private final StoredEnergyStorage energy = new StoredEnergyStorage(
            EIOLegacyMachinesConfig.KILLER_JOE_ENERGY_CAPACITY.get(),
            Math.max(1, EIOLegacyMachinesConfig.KILLER_JOE_ENERGY_CAPACITY.get() / 100)
    );
    /**
     * Accepts only Nutrient Distillation, known by its registry id. Every content change, including
     * the draw made by an attack, marks the block dirty and resyncs it.
     */
    private final FluidTank nutrientTank = new FluidTank(EIOLegacyMachinesConfig.KILLER_JOE_TANK_CAPACITY_MB.get(),
            stack -> new ResourceLocation("enderio", "nutrient_distillation")
                    .equals(ForgeRegistries.FLUIDS.getKey(stack.getFluid()))) {
        @Override
        protected void onContentsChanged() {
            setChangedAndSync();
        }
    };
    /**
     * Slot 0 takes a weapon, anything with attack damage in the main hand, and slot 1 an entity
     * filter, as the menu's slots do. Every slot change triggers a save and a client sync.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChangedAndSync();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (slot == WEAPON_SLOT) {
                return stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
            }
            return slot == FILTER_SLOT && isEntityFilter(stack);
        }
    };
    private final LazyOptional<IEnergyStorage> energyCapability = LazyOptional.of(() -> energy);
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> nutrientTank);
    private final LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    private final LazyOptional<IItemHandler>[] sidedItemCapabilities = new LazyOptional[Direction.values().length];
    private final LazyOptional<IFluidHandler>[] sidedFluidCapabilities = new LazyOptional[Direction.values().length];
    private final LazyOptional<IEnergyStorage>[] sidedEnergyCapabilities = new LazyOptional[Direction.values().length];
    private final FarmingStationSideMode[] itemSideModes = new FarmingStationSideMode[Direction.values().length];
    private final FarmingStationSideMode[] fluidSideModes = new FarmingStationSideMode[Direction.values().length];
    private final FarmingStationSideMode[] energySideModes = new FarmingStationSideMode[Direction.values().length];
    /**
     * Read-only view for menu syncing. The setter ignores writes, so all changes come through the
     * explicit change, cycle and toggle methods.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            int energyStored = energy.getEnergyStored();
            int maxEnergy = energy.getMaxEnergyStored();
            // Energy values are split into 16-bit halves for menu data syncing
            return switch (index) {
                case 0 -> energyStored & 0xFFFF;
                case 1 -> (energyStored >>> 16) & 0xFFFF;
                case 2 -> maxEnergy & 0xFFFF;
                case 3 -> (maxEnergy >>> 16) & 0xFFFF;
                case 4 -> nutrientTank.getFluidAmount();
                case 5 -> nutrientTank.getCapacity();
                case 6 -> attackTimer;
                case 7 -> redstoneMode.ordinal();
                case 8 -> attackWidth;
                case 9 -> attackHeight;
                case 10 -> attackLength;
                case 11 -> nutrientPerAttack;
                case 12 -> energyPerAttack;
                case 13 -> mustSeeTarget ? 1 : 0;
                case 14 -> showingRange ? 1 : 0;
                case 15 -> attackPlayers ? 1 : 0;
                case 16 -> respectPvp ? 1 : 0;
                default -> getExtendedData(index);
            };
        }

        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            return DATA_COUNT;
        }
    };

    /**
     * Every setting starts from its config default. attackTimer counts ticks toward the attack
     * interval. lastSwingGameTime is the game time of the last hit, Long.MIN_VALUE before the
     * first, and drives the renderer's swing.
     */
    private KillerJoeRedstoneMode redstoneMode = KillerJoeRedstoneMode.IGNORE;
    private int attackWidth = clampReach(EIOLegacyMachinesConfig.KILLER_JOE_DEFAULT_ATTACK_WIDTH.get());
    private int attackHeight = clampReach(EIOLegacyMachinesConfig.KILLER_JOE_DEFAULT_ATTACK_HEIGHT.get());
    private int attackLength = clampReach(EIOLegacyMachinesConfig.KILLER_JOE_DEFAULT_ATTACK_LENGTH.get());
    private int nutrientPerAttack = EIOLegacyMachinesConfig.KILLER_JOE_NUTRIENT_PER_ATTACK_MB.get();
    private int energyPerAttack = EIOLegacyMachinesConfig.KILLER_JOE_ENERGY_PER_ATTACK.get();
    private boolean mustSeeTarget = EIOLegacyMachinesConfig.KILLER_JOE_MUST_SEE_TARGET.get();
    private boolean attackPlayers = EIOLegacyMachinesConfig.KILLER_JOE_ATTACK_PLAYERS.get();
    private boolean respectPvp = EIOLegacyMachinesConfig.KILLER_JOE_RESPECT_SERVER_PVP.get();
    private boolean showingRange;
    private int attackTimer;
    private long lastSwingGameTime = Long.MIN_VALUE;
    private FakePlayer fakePlayer;
    private Direction selectedSide = Direction.NORTH;

    /**
     * Fills the default side modes before creating the sided wrappers that read those arrays.
     */
    public KillerJoeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.KILLER_JOE.get(), pos, state);
        initSideModes();
        initSidedCapabilities();
    }

    /**
     * The XP hoover runs every tick. The attack timer counts up every tick, and when it reaches
     * the interval it restarts and one attack is tried, gated by the redstone mode, a held weapon
     * and enough energy and nutrient for one attack.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, KillerJoeBlockEntity killerJoe) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        killerJoe.hooverXp(serverLevel);
        if (++killerJoe.attackTimer < EIOLegacyMachinesConfig.KILLER_JOE_ATTACK_INTERVAL_TICKS.get()) {
            return;
        }
        killerJoe.attackTimer = 0;
        if (!killerJoe.redstoneMode.allowsRun(level, pos)
                || !killerJoe.hasWeapon()
                || killerJoe.energy.getEnergyStored() < killerJoe.energyPerAttack
                || killerJoe.nutrientTank.getFluidAmount() < killerJoe.nutrientPerAttack) {
            return;
        }
        LivingEntity target = killerJoe.findTarget(serverLevel);
        if (target != null) {
            killerJoe.attack(serverLevel, target);
        }
    }

    public ItemStackHandler items() {
        return items;
    }

    public ContainerData dataAccess() {
        return dataAccess;
    }

    public boolean showingRange() {
        return showingRange;
    }

    public int attackWidth() {
        return attackWidth;
    }

    public int attackHeight() {
        return attackHeight;
    }

    public int attackLength() {
        return attackLength;
    }

    public long lastSwingGameTime() {
        return lastSwingGameTime;
    }

    public boolean hasWeapon() {
        return !items.getStackInSlot(WEAPON_SLOT).m_41619_();
    }

    public boolean hasFilter() {
        return !items.getStackInSlot(FILTER_SLOT).m_41619_();
    }

    public boolean tryInsertWeapon(ItemStack stack) {
        return tryInsert(WEAPON_SLOT, stack);
    }

    public boolean tryInsertFilter(ItemStack stack) {
        return tryInsert(FILTER_SLOT, stack);
    }

    public ItemStack removeWeapon() {
        return remove(WEAPON_SLOT);
    }

    public ItemStack removeFilter() {
        return remove(FILTER_SLOT);
    }

    /**
     * A stack counts as an entity filter when it carries the filter capability and its filter
     * tests entities.
     */
    public static boolean isEntityFilter(ItemStack stack) {
        return !stack.m_41619_() && stack.getCapability(EIOCapabilities.FILTER).map(filter -> filter instanceof EntityFilter).orElse(false);
    }

    public void cycleRedstoneMode() {
        redstoneMode = redstoneMode.next();
        setChangedAndSync();
    }

    public void changeAttackWidth(int delta) {
        attackWidth = clampReach(attackWidth + delta);
        setChangedAndSync();
    }

    public void changeAttackHeight(int delta) {
        attackHeight = clampReach(attackHeight + delta);
        setChangedAndSync();
    }

    public void changeAttackLength(int delta) {
        attackLength = clampReach(attackLength + delta);
        setChangedAndSync();
    }

    public void changeNutrientCost(int delta) {
        nutrientPerAttack = clamp(nutrientPerAttack + delta, 0, MAX_NUTRIENT_PER_ATTACK);
        setChangedAndSync();
    }

    public void changeEnergyCost(int delta) {
        energyPerAttack = clamp(energyPerAttack + delta, 0, MAX_ENERGY_PER_ATTACK);
        setChangedAndSync();
    }

    public void toggleMustSeeTarget() {
        mustSeeTarget = !mustSeeTarget;
        setChangedAndSync();
    }

    public void toggleShowingRange() {
        showingRange = !showingRange;
        setChangedAndSync();
    }

    public void toggleAttackPlayers() {
        attackPlayers = !attackPlayers;
        setChangedAndSync();
    }

    public void toggleRespectPvp() {
        respectPvp = !respectPvp;
        setChangedAndSync();
    }

    public void cycleSelectedSide() {
        // Wraps from the last direction back to the first.
        selectedSide = Direction.values()[(selectedSide.ordinal() + 1) % Direction.values().length];
        setChangedAndSync();
    }

    public void cycleSelectedItemSide() {
        int index = selectedSide.ordinal();
        // Items cycle with nextItem, while fluid and energy use nextInputOnly, matching the
        // wrappers, which never extract fluid or energy.
        itemSideModes[index] = itemSideModes[index].nextItem();
        setChangedAndSync();
    }

    public void cycleSelectedFluidSide() {
        int index = selectedSide.ordinal();
        fluidSideModes[index] = fluidSideModes[index].nextInputOnly();
        setChangedAndSync();
    }

    public void cycleSelectedEnergySide() {
        int index = selectedSide.ordinal();
        energySideModes[index] = energySideModes[index].nextInputOnly();
        setChangedAndSync();
    }

    /**
     * The box KillerJoeBlockEntityRenderer draws, placed at the block: width to each side, height
     * above and below, and length in front along FACING, the machine's own block included.
     */
    private AABB areaInFront(int width, int height, int length) {
        BlockState state = m_58900_();
        Direction facing = state.m_61138_(KillerJoeBlock.FACING) ? state.m_61143_(KillerJoeBlock.FACING) : Direction.NORTH;
        AABB area = switch (facing) {
            case SOUTH -> new AABB(-width, -height, 0.0D, width + 1, height + 1, length + 1);
            case EAST -> new AABB(0.0D, -height, -width, length + 1, height + 1, width + 1);
            case WEST -> new AABB(-length, -height, -width, 1.0D, height + 1, width + 1);
            default -> new AABB(-width, -height, -length, width + 1, height + 1, 1.0D);
        };
        return area.m_82338_(f_58858_);
    }

    /**
     * The nearest valid target in the attack box, or null.
     */
    private LivingEntity findTarget(ServerLevel level) {
        Vec3 centre = Vec3.m_82512_(f_58858_);
        return level.m_6443_(LivingEntity.class, areaInFront(attackWidth, attackHeight, attackLength),
                        entity -> isValidTarget(level, entity))
                .stream().min(Comparator.comparingDouble(entity -> entity.m_20238_(centre))).orElse(null);
    }

    /**
     * Checks, in order: alive; for players, attack-players on, not creative or spectator, and with
     * respect-PvP on, PvP allowed by the server; type id not blacklisted; no blacklisted type tag;
     * accepted by the entity filter in slot 1, if any; and, with must-see on, in sight.
     */
    private boolean isValidTarget(ServerLevel level, LivingEntity entity) {
        if (!entity.m_6084_()) {
            return false;
        }
        if (entity instanceof Player player) {
            if (!attackPlayers || player.m_7500_() || player.m_5833_()) {
                return false;
            }
            MinecraftServer server = level.m_7654_();
            if (respectPvp && (server == null || !server.m_129799_())) {
                return false;
            }
        }
        ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (typeId != null && EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_BLACKLIST.get().contains(typeId.toString())) {
            return false;
        }
        for (String tagId : EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_TAG_BLACKLIST.get()) {
            if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(tagId)))) {
                return false;
            }
        }
        boolean filtered = items.getStackInSlot(FILTER_SLOT).getCapability(EIOCapabilities.FILTER)
                .map(filter -> filter instanceof EntityFilter entityFilter && !entityFilter.test(entity)).orElse(false);
        return !filtered && (!mustSeeTarget || canSee(level, entity));
    }

    /**
     * The sight line runs from the centre of the block in front, so the machine's own block does
     * not hide the target, to the target's eyes, and only blocks with collision stop it.
     */
    private boolean canSee(ServerLevel level, LivingEntity entity) {
        BlockState state = m_58900_();
        Direction facing = state.m_61138_(KillerJoeBlock.FACING) ? state.m_61143_(KillerJoeBlock.FACING) : Direction.NORTH;
        ClipContext sight = new ClipContext(Vec3.m_82512_(f_58858_.m_121945_(facing)), entity.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null);
        return level.m_45547_(sight).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * The fake player holds the weapon stack itself for the hit, so the wear lands on the stack in
     * slot 0; a weapon that broke is left as an empty slot. A fake player never ticks, so the
     * weapon's main-hand modifiers are put on its attribute map for the hit only, and it hits at
     * full attack strength. Then the costs are drawn and the swing time is synced.
     */
    private void attack(ServerLevel level, LivingEntity target) {
        ItemStack weapon = items.getStackInSlot(WEAPON_SLOT);
        var modifiers = weapon.m_41638_(EquipmentSlot.MAINHAND);
        FakePlayer fakePlayer = fakePlayer(level);
        fakePlayer.m_21008_(InteractionHand.MAIN_HAND, weapon);
        fakePlayer.m_21204_().m_22178_(modifiers);
        fakePlayer.m_5706_(target);
        fakePlayer.m_21204_().m_22161_(modifiers);
        fakePlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        items.setStackInSlot(WEAPON_SLOT, weapon.m_41619_() ? ItemStack.f_41583_ : weapon);
        energy.extractEnergy(energyPerAttack, false);
        nutrientTank.drain(nutrientPerAttack, IFluidHandler.FluidAction.EXECUTE);
        lastSwingGameTime = level.m_46467_();
        setChangedAndSync();
    }

    /**
     * Repairs at vanilla Mending's rate: each XP point mends 2 durability, and the XP used leaves
     * the orb, rounded down as Mending does. An emptied orb is removed. Runs only with the hoover
     * on and a damaged Mending weapon.
     */
    private void hooverXp(ServerLevel level) {
        ItemStack weapon = items.getStackInSlot(WEAPON_SLOT);
        if (!EIOLegacyMachinesConfig.KILLER_JOE_MENDING_XP_HOOVER.get() || !weapon.m_41768_()
                || weapon.getEnchantmentLevel(Enchantments.f_44962_) <= 0) {
            return;
        }
        AABB area = areaInFront(EIOLegacyMachinesConfig.KILLER_JOE_XP_HOOVER_WIDTH.get(),
                EIOLegacyMachinesConfig.KILLER_JOE_XP_HOOVER_HEIGHT.get(), EIOLegacyMachinesConfig.KILLER_JOE_XP_HOOVER_LENGTH.get());
        for (ExperienceOrb orb : level.m_45976_(ExperienceOrb.class, area)) {
            if (!weapon.m_41768_()) {
                break;
            }
            int repair = Math.min(orb.f_20770_ * 2, weapon.m_41773_());
            weapon.m_41721_(weapon.m_41773_() - repair);
            orb.f_20770_ -= repair / 2;
            if (orb.f_20770_ <= 0) {
                orb.m_146870_();
            }
            // Set again after the change in place so that the handler saves and syncs it.
            items.setStackInSlot(WEAPON_SLOT, weapon);
        }
    }

    /**
     * Puts one item of the stack into the slot when the slot is empty and takes it. The caller
     * shrinks the stack.
     */
    private boolean tryInsert(int slot, ItemStack stack) {
        if (!items.getStackInSlot(slot).m_41619_() || !items.isItemValid(slot, stack)) {
            return false;
        }
        ItemStack single = stack.m_41777_();
        single.m_41764_(1);
        items.setStackInSlot(slot, single);
        return true;
    }

    private ItemStack remove(int slot) {
        ItemStack removed = items.getStackInSlot(slot);
        items.setStackInSlot(slot, ItemStack.f_41583_);
        return removed;
    }

    /**
     * The UUID is built from the dimension id and the packed position, so each machine always
     * gets the same profile. The machine makes its fake player once, one whose attack strength is
     * always full, and moves it to the block centre on every call.
     */
    private FakePlayer fakePlayer(ServerLevel level) {
        if (fakePlayer == null) {
            String key = "eio_legacy_machines:killer_joe:" + level.m_46472_().m_135782_() + ":" + f_58858_.m_121878_();
            UUID uuid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
            fakePlayer = new FakePlayer(level, new GameProfile(uuid, "[Killer Joe]")) {
                @Override
                public float m_36403_(float adjustTicks) {
                    return 1.0F;
                }
            };
        }
        fakePlayer.m_6027_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                f_58858_.m_123343_() + 0.5);
        return fakePlayer;
    }

    /**
     * Index 23 falls in the fluid range and reads fluidSideModes[23 - 17 - 6], which is entry 0.
     * Indices past 35 return 0.
     */
    private int getExtendedData(int index) {
        if (index >= SIDE_DATA_START && index < SIDE_DATA_START + 6) {
            return itemSideModes[index - SIDE_DATA_START].ordinal();
        }
        if (index >= SIDE_DATA_START + 6 && index < SIDE_DATA_START + 12) {
            return fluidSideModes[index - SIDE_DATA_START - 6].ordinal();
        }
        if (index >= SIDE_DATA_START + 12 && index < DATA_SELECTED_SIDE) {
            return energySideModes[index - SIDE_DATA_START - 12].ordinal();
        }
        if (index == DATA_SELECTED_SIDE) {
            return selectedSide.ordinal();
        }
        return 0;
    }

    /**
     * Defaults: items may move both ways, and fluid and energy are input only.
     */
    private void initSideModes() {
        for (int index = 0; index < Direction.values().length; index++) {
            itemSideModes[index] = FarmingStationSideMode.BOTH;
            fluidSideModes[index] = FarmingStationSideMode.INPUT;
            energySideModes[index] = FarmingStationSideMode.INPUT;
        }
    }

    private void initSidedCapabilities() {
        for (Direction direction : Direction.values()) {
            int index = direction.ordinal();
            sidedItemCapabilities[index] = LazyOptional.of(() -> new SidedItemHandler(direction));
            sidedFluidCapabilities[index] = LazyOptional.of(() -> new SidedFluidHandler(direction));
            sidedEnergyCapabilities[index] = LazyOptional.of(() -> new SidedEnergyStorage(direction));
        }
    }

    private int[] modesToArray(FarmingStationSideMode[] modes) {
        int[] result = new int[modes.length];
        for (int index = 0; index < modes.length; index++) {
            result[index] = modes[index].ordinal();
        }
        return result;
    }

    /**
     * Entries missing from a short or absent array fall back to the given default.
     */
    private void loadModes(int[] saved, FarmingStationSideMode[] target, FarmingStationSideMode fallback) {
        for (int index = 0; index < target.length; index++) {
            target[index] = saved.length > index ? FarmingStationSideMode.byOrdinal(saved[index]) : fallback;
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.eio_legacy_machines.killer_joe");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new KillerJoeMenu(this, inventory, containerId);
    }

    /**
     * Fluid and energy cannot be output on any side, so an output mapping becomes DISABLED for
     * them.
     */
    @Override
    protected void onIOConfigChanged(Direction side, IOMode oldMode, IOMode newMode) {
        super.onIOConfigChanged(side, oldMode, newMode);
        FarmingStationSideMode mapped = sideModeFromIOMode(newMode);
        itemSideModes[side.ordinal()] = mapped;
        fluidSideModes[side.ordinal()] = mapped == FarmingStationSideMode.OUTPUT ? FarmingStationSideMode.DISABLED : mapped;
        energySideModes[side.ordinal()] = mapped == FarmingStationSideMode.OUTPUT ? FarmingStationSideMode.DISABLED : mapped;
        setChangedAndSync();
    }

    private static FarmingStationSideMode sideModeFromIOMode(IOMode mode) {
        if (mode == IOMode.PULL) {
            return FarmingStationSideMode.INPUT;
        }
        if (mode == IOMode.PUSH) {
            return FarmingStationSideMode.OUTPUT;
        }
        if (mode == IOMode.BOTH) {
            return FarmingStationSideMode.BOTH;
        }
        return FarmingStationSideMode.DISABLED;
    }

    /**
     * The side modes are stored as arrays of ordinals, in Direction order.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Energy", energy.serializeNBT());
        tag.m_128365_("Tank", nutrientTank.writeToNBT(new CompoundTag()));
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128405_("RedstoneMode", redstoneMode.ordinal());
        tag.m_128405_("AttackWidth", attackWidth);
        tag.m_128405_("AttackHeight", attackHeight);
        tag.m_128405_("AttackLength", attackLength);
        tag.m_128405_("NutrientPerAttack", nutrientPerAttack);
        tag.m_128405_("EnergyPerAttack", energyPerAttack);
        tag.m_128379_("MustSeeTarget", mustSeeTarget);
        tag.m_128379_("AttackPlayers", attackPlayers);
        tag.m_128379_("RespectPvp", respectPvp);
        tag.m_128379_("ShowingRange", showingRange);
        tag.m_128405_("AttackTimer", attackTimer);
        tag.m_128356_("LastSwing", lastSwingGameTime);
        tag.m_128405_("SelectedSide", selectedSide.ordinal());
        tag.m_128385_("ItemSideModes", modesToArray(itemSideModes));
        tag.m_128385_("FluidSideModes", modesToArray(fluidSideModes));
        tag.m_128385_("EnergySideModes", modesToArray(energySideModes));
    }

    /**
     * Reach and costs are clamped to their limits, and the selected side to 0-5 so a bad value
     * cannot index past the direction array. A missing swing time means no swing yet.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        energy.deserializeNBT(tag.m_128423_("Energy"));
        nutrientTank.readFromNBT(tag.m_128469_("Tank"));
        items.deserializeNBT(tag.m_128469_("Items"));
        redstoneMode = KillerJoeRedstoneMode.byOrdinal(tag.m_128451_("RedstoneMode"));
        attackWidth = clampReach(tag.m_128451_("AttackWidth"));
        attackHeight = clampReach(tag.m_128451_("AttackHeight"));
        attackLength = clampReach(tag.m_128451_("AttackLength"));
        nutrientPerAttack = clamp(tag.m_128451_("NutrientPerAttack"), 0, MAX_NUTRIENT_PER_ATTACK);
        energyPerAttack = clamp(tag.m_128451_("EnergyPerAttack"), 0, MAX_ENERGY_PER_ATTACK);
        mustSeeTarget = tag.m_128471_("MustSeeTarget");
        attackPlayers = tag.m_128471_("AttackPlayers");
        respectPvp = tag.m_128471_("RespectPvp");
        showingRange = tag.m_128471_("ShowingRange");
        attackTimer = tag.m_128451_("AttackTimer");
        lastSwingGameTime = tag.m_128441_("LastSwing") ? tag.m_128454_("LastSwing") : Long.MIN_VALUE;
        selectedSide = Direction.values()[clamp(tag.m_128451_("SelectedSide"), 0, Direction.values().length - 1)];
        loadModes(tag.m_128465_("ItemSideModes"), itemSideModes, FarmingStationSideMode.BOTH);
        loadModes(tag.m_128465_("FluidSideModes"), fluidSideModes, FarmingStationSideMode.INPUT);
        loadModes(tag.m_128465_("EnergySideModes"), energySideModes, FarmingStationSideMode.INPUT);
    }

    /**
     * The update tag carries the full saved state, including items, energy and tank.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCapability.invalidate();
        fluidCapability.invalidate();
        itemCapability.invalidate();
        for (Direction direction : Direction.values()) {
            sidedItemCapabilities[direction.ordinal()].invalidate();
            sidedFluidCapabilities[direction.ordinal()].invalidate();
            sidedEnergyCapabilities[direction.ordinal()].invalidate();
        }
    }

    /**
     * A null side returns the unrestricted handlers. A specific side returns the wrapper for that
     * side, which is gated by its mode.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ENERGY) {
            return side == null ? energyCapability.cast() : sidedEnergyCapabilities[side.ordinal()].cast();
        }
        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            return side == null ? fluidCapability.cast() : sidedFluidCapabilities[side.ordinal()].cast();
        }
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return side == null ? itemCapability.cast() : sidedItemCapabilities[side.ordinal()].cast();
        }
        return super.getCapability(capability, side);
    }

    /**
     * Marks the block dirty, and only when a level is attached and its f_46443_ flag is false,
     * sends a block update with flag 3 using the same old and new state.
     */
    private void setChangedAndSync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    private static int clampReach(int value) {
        return clamp(value, MIN_REACH, EIOLegacyMachinesConfig.KILLER_JOE_MAX_ATTACK_REACH.get());
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Item wrapper for one side. It inserts into the weapon and filter slots when the side allows
     * input and the slot takes the stack, and never extracts, as the machine has no outputs.
     */
    private class SidedItemHandler implements IItemHandler {
        private final Direction side;

        private SidedItemHandler(Direction side) {
            this.side = side;
        }

        @Override
        public int getSlots() {
            return items.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return items.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return isItemValid(slot, stack) ? items.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot) {
            return items.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return itemSideModes[side.ordinal()].allowsInput() && items.isItemValid(slot, stack);
        }
    }

    /**
     * Fluid wrapper for one side. Filling is gated by the side mode, and draining always returns
     * empty.
     */
    private class SidedFluidHandler implements IFluidHandler {
        private final Direction side;

        private SidedFluidHandler(Direction side) {
            this.side = side;
        }

        @Override
        public int getTanks() {
            return nutrientTank.getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return nutrientTank.getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) {
            return nutrientTank.getTankCapacity(tank);
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return fluidSideModes[side.ordinal()].allowsInput() && nutrientTank.isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return fluidSideModes[side.ordinal()].allowsInput() ? nutrientTank.fill(resource, action) : 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }

    /**
     * Energy wrapper for one side. Receiving is gated by the side mode, and extraction always
     * yields 0.
     */
    private class SidedEnergyStorage implements IEnergyStorage {
        private final Direction side;

        private SidedEnergyStorage(Direction side) {
            this.side = side;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return energySideModes[side.ordinal()].allowsInput() ? energy.receiveEnergy(maxReceive, simulate) : 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return energy.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return energy.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return energySideModes[side.ordinal()].allowsInput();
        }
    }

    /**
     * An inner class so it can call setChangedAndSync. Inside it, energy and capacity are the
     * inherited fields of EnergyStorage, not the outer energy field.
     */
    private class StoredEnergyStorage extends EnergyStorage {
        StoredEnergyStorage(int capacity, int transfer) {
            super(capacity, transfer, capacity);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                setChangedAndSync();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) {
                setChangedAndSync();
            }
            return extracted;
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Energy", energy);
            return tag;
        }

        @Override
        public void deserializeNBT(Tag tag) {
            if (tag instanceof CompoundTag compound) {
                energy = Math.min(capacity, compound.m_128451_("Energy"));
            }
        }
    }
}
