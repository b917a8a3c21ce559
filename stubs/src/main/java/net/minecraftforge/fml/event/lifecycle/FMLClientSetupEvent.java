// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent. Its queued
// work runs at once, as the one-threaded host has no main thread to wait for.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
