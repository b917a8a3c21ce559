// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb: experience lying in the level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public int f_20770_;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        this.f_20770_ = value;
        m_6027_(x, y, z);
    }
}
