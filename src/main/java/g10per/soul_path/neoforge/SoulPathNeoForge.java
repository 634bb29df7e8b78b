/*
 * Mod entry point for the id soul_path; constructing it runs SoulPath.init.
 */
package g10per.soul_path.neoforge;

import g10per.soul_path.SoulPath;

import net.neoforged.fml.common.Mod;

@Mod("soul_path")
public final class SoulPathNeoForge {
    public SoulPathNeoForge() {
        SoulPath.init();
    }
}
