/*
 * Builds one Forge config spec with two sections, killer_joe and farming_station, and exposes
 * every entry as a static handle. All handles are assigned in the static initializer in definition
 * order. SPEC is built only after the second section is popped, so it holds every entry. Range
 * bounds passed to defineInRange limit each numeric setting, and both entity blacklists validate
 * their elements with isString.
 */
package com.example.eiolegacymachines.common.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class EIOLegacyMachinesConfig {
    /**
     * Assigned last in the static block, after both sections are closed, so it holds every handle
     * declared below.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Killer Joe settings; their keys, defaults and ranges are all given in the killer_joe section
     * of the static block.
     */
    public static final ForgeConfigSpec.IntValue KILLER_JOE_ENERGY_CAPACITY;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_ENERGY_PER_ATTACK;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_NUTRIENT_PER_ATTACK_MB;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_TANK_CAPACITY_MB;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_ATTACK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_DEFAULT_ATTACK_WIDTH;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_DEFAULT_ATTACK_HEIGHT;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_DEFAULT_ATTACK_LENGTH;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_MAX_ATTACK_REACH;
    public static final ForgeConfigSpec.BooleanValue KILLER_JOE_MUST_SEE_TARGET;
    public static final ForgeConfigSpec.BooleanValue KILLER_JOE_ATTACK_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue KILLER_JOE_RESPECT_SERVER_PVP;
    public static final ForgeConfigSpec.BooleanValue KILLER_JOE_MENDING_XP_HOOVER;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_XP_HOOVER_WIDTH;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_XP_HOOVER_HEIGHT;
    public static final ForgeConfigSpec.IntValue KILLER_JOE_XP_HOOVER_LENGTH;
    /**
     * Lists of plain id strings; the default is an empty list, so nothing is blacklisted until
     * configured.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLER_JOE_ENTITY_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLER_JOE_ENTITY_TAG_BLACKLIST;

    /**
     * Farming Station settings, defined in the farming_station section of the static block.
     */
    public static final ForgeConfigSpec.IntValue FARMING_STATION_ENERGY_CAPACITY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_WATER_TANK_MB;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_TICK_INTERVAL;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_DEFAULT_RANGE;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_MAX_RANGE;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_HARVEST_ENERGY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_AXE_HARVEST_ENERGY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_FERTILIZE_ENERGY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_PLANT_ENERGY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_TILL_ENERGY;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_WATER_PER_TILL_MB;
    public static final ForgeConfigSpec.DoubleValue FARMING_STATION_TOOL_DAMAGE_CHANCE;
    public static final ForgeConfigSpec.BooleanValue FARMING_STATION_STOP_ON_NO_OUTPUT;
    public static final ForgeConfigSpec.DoubleValue FARMING_STATION_RAIN_FILL_CHANCE;
    public static final ForgeConfigSpec.IntValue FARMING_STATION_RAIN_FILL_MB;

    static {
        // push and pop nest the following keys under a section name. This lets both machines use
        // the key "energyCapacity" without clashing, as killer_joe.energyCapacity and
        // farming_station.energyCapacity.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("killer_joe");
        // The minimum of 1 keeps the buffer from being configured to zero capacity.
        KILLER_JOE_ENERGY_CAPACITY = builder.comment("Internal FE buffer for Killer Joe.")
                .defineInRange("energyCapacity", 100000, 1, Integer.MAX_VALUE);
        // A value of 0 is accepted, so attacks can be configured to cost no FE.
        KILLER_JOE_ENERGY_PER_ATTACK = builder.comment("FE consumed after a successful Killer Joe attack.")
                .defineInRange("energyPerAttack", 160, 0, 100000);
        KILLER_JOE_NUTRIENT_PER_ATTACK_MB = builder.comment("Nutrient Distillation consumed after a successful Killer Joe attack, in mB.")
                .defineInRange("nutrientPerAttackMb", 10, 0, 1000);
        KILLER_JOE_TANK_CAPACITY_MB = builder.comment("Internal Nutrient Distillation tank capacity, in mB.")
                .defineInRange("tankCapacityMb", 4000, 1, 64000);
        // At 20 ticks per second, the range of 1 to 200 spans 0.05 to 10 seconds between attempts.
        KILLER_JOE_ATTACK_INTERVAL_TICKS = builder.comment("Ticks between attack attempts. 20 ticks is roughly one second.")
                .defineInRange("attackIntervalTicks", 20, 1, 200);
        KILLER_JOE_DEFAULT_ATTACK_WIDTH = builder.comment("Default reach to each side of Killer Joe.")
                .defineInRange("defaultAttackWidth", 4, 1, 32);
        KILLER_JOE_DEFAULT_ATTACK_HEIGHT = builder.comment("Default reach above and below Killer Joe.")
                .defineInRange("defaultAttackHeight", 2, 1, 32);
        KILLER_JOE_DEFAULT_ATTACK_LENGTH = builder.comment("Default reach in front of Killer Joe.")
                .defineInRange("defaultAttackLength", 4, 1, 32);
        // This cap is a separate setting from the three defaults above, each of which has its own
        // range of 1 to 32.
        KILLER_JOE_MAX_ATTACK_REACH = builder.comment("Maximum per-machine GUI reach for width, height, and length.")
                .defineInRange("maxAttackReach", 8, 1, 64);
        KILLER_JOE_MUST_SEE_TARGET = builder.comment("Default line-of-sight requirement for newly placed Killer Joes.")
                .define("mustSeeTarget", true);
        KILLER_JOE_ATTACK_PLAYERS = builder.comment("Default player-targeting state for newly placed Killer Joes.")
                .define("attackPlayers", false);
        KILLER_JOE_RESPECT_SERVER_PVP = builder.comment("When true, Killer Joe will not hit players if server PvP is disabled.")
                .define("respectServerPvp", true);
        KILLER_JOE_MENDING_XP_HOOVER = builder.comment("When true, Killer Joe pulls XP orbs to repair damaged Mending weapons, matching the legacy mending behavior.")
                .define("mendingXpHoover", true);
        // The defaults of 5, 3 and 5 are one block larger in each direction than the attack
        // defaults of 4, 2 and 4.
        KILLER_JOE_XP_HOOVER_WIDTH = builder.comment("XP hoover reach to each side of Killer Joe.")
                .defineInRange("xpHooverWidth", 5, 1, 32);
        KILLER_JOE_XP_HOOVER_HEIGHT = builder.comment("XP hoover reach above and below Killer Joe.")
                .defineInRange("xpHooverHeight", 3, 1, 32);
        KILLER_JOE_XP_HOOVER_LENGTH = builder.comment("XP hoover reach in front of Killer Joe.")
                .defineInRange("xpHooverLength", 5, 1, 32);
        // The method reference serves as the per-element validator, so only String entries are
        // accepted.
        KILLER_JOE_ENTITY_BLACKLIST = builder.comment("Entity type ids Killer Joe must never attack, for example minecraft:villager.")
                .defineList("entityBlacklist", List.of(), EIOLegacyMachinesConfig::isString);
        KILLER_JOE_ENTITY_TAG_BLACKLIST = builder.comment("Entity type tag ids Killer Joe must never attack, for example minecraft:raiders.")
                .defineList("entityTagBlacklist", List.of(), EIOLegacyMachinesConfig::isString);
        builder.pop();

        builder.push("farming_station");
        FARMING_STATION_ENERGY_CAPACITY = builder.comment("Internal FE buffer for Farming Station.")
                .defineInRange("energyCapacity", 100000, 1, Integer.MAX_VALUE);
        // Unlike the energy buffers, the minimum here is 0, so the tank can be configured with no
        // capacity.
        FARMING_STATION_WATER_TANK_MB = builder.comment("Internal water tank capacity, in mB.")
                .defineInRange("waterTankMb", 4000, 0, 64000);
        // The default of 10 ticks is half a second at 20 ticks per second.
        FARMING_STATION_TICK_INTERVAL = builder.comment("Ticks between farming work attempts.")
                .defineInRange("tickInterval", 10, 1, 200);
        FARMING_STATION_DEFAULT_RANGE = builder.comment("Default farming radius around the machine.")
                .defineInRange("defaultRange", 4, 1, 32);
        FARMING_STATION_MAX_RANGE = builder.comment("Maximum GUI-configurable farming radius, before the capacitor's range bonus.")
                .defineInRange("maxRange", 8, 1, 64);
        FARMING_STATION_HARVEST_ENERGY = builder.comment("FE used when harvesting a normal crop.")
                .defineInRange("harvestEnergy", 80, 0, 100000);
        // The default tree cost of 160 is twice the default crop harvest cost of 80.
        FARMING_STATION_AXE_HARVEST_ENERGY = builder.comment("FE used when harvesting a tree.")
                .defineInRange("axeHarvestEnergy", 160, 0, 100000);
        FARMING_STATION_FERTILIZE_ENERGY = builder.comment("FE used when applying bonemeal.")
                .defineInRange("fertilizeEnergy", 80, 0, 100000);
        FARMING_STATION_PLANT_ENERGY = builder.comment("FE used when planting.")
                .defineInRange("plantEnergy", 40, 0, 100000);
        FARMING_STATION_TILL_ENERGY = builder.comment("FE used when tilling dirt into farmland.")
                .defineInRange("tillEnergy", 40, 0, 100000);
        FARMING_STATION_WATER_PER_TILL_MB = builder.comment("Water consumed when tilling farmland. Set to 0 to disable water use.")
                .defineInRange("waterPerTillMb", 10, 0, 1000);
        // A probability from 0.0 to 1.0; the default of 1.0 means every use is a candidate for
        // damage.
        FARMING_STATION_TOOL_DAMAGE_CHANCE = builder.comment("Chance that a farming tool takes durability damage when used.")
                .defineInRange("toolDamageChance", 1.0, 0.0, 1.0);
        FARMING_STATION_STOP_ON_NO_OUTPUT = builder.comment("When true, the farm will not harvest if all drops cannot fit in output slots.")
                .define("stopOnNoOutput", true);
        // With the default of 0.05, rain fills about one in 20 work ticks. At the default interval
        // of 10 ticks, that averages one fill per 200 game ticks, about 10 seconds.
        FARMING_STATION_RAIN_FILL_CHANCE = builder.comment("Chance per work tick to collect rain water.")
                .defineInRange("rainFillChance", 0.05, 0.0, 1.0);
        // The upper bound of 4000 equals the default tank size, so one fill can at most fill a
        // default tank from empty.
        FARMING_STATION_RAIN_FILL_MB = builder.comment("Water collected from rain when the rain fill chance succeeds.")
                .defineInRange("rainFillMb", 333, 0, 4000);
        builder.pop();

        // Calling build() after the final pop closes the builder over both sections.
        SPEC = builder.build();
    }

    /**
     * No instances; the class only holds the static handles.
     */
    private EIOLegacyMachinesConfig() {
    }

    /**
     * Receives each list element as an Object; anything other than a String fails validation.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }
}
