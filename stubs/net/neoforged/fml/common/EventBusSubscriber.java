// Stand-in for NeoForge's annotation that registers a class's static handlers on the game's event bus.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * Not kept at run time, unlike NeoForge's RUNTIME retention.
 */
public @interface EventBusSubscriber {
    String modid();

    Dist[] value();
}
