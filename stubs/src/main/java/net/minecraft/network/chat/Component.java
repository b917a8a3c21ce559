// Stand-in for Minecraft's net.minecraft.network.chat.Component: text, plain or translated.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        // Formatted by String.format; the game accepts only %s and %% specifiers.
        return new MutableComponent(null, key, args);
    }
}
