// Stand-in for Forge's net.minecraftforge.energy.EnergyStorage: a buffer whose transfers are
// limited per call.
package net.minecraftforge.energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity, int maxReceive, int maxExtract) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.min(energy, Math.min(this.maxExtract, maxExtract));
        if (!simulate) {
            energy -= extracted;
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    /**
     * Writes a compound with an Energy key; Forge writes a bare IntTag.
     */
    public Tag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Energy", energy);
        return tag;
    }

    /**
     * Casts to a compound; Forge expects an IntTag and throws on any other tag.
     */
    public void deserializeNBT(Tag tag) {
        energy = ((CompoundTag) tag).m_128451_("Energy");
    }
}
