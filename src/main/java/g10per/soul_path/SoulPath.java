package g10per.soul_path;

/**
 * Shared setup of the mod, run by each loader's entry point.
 */
public final class SoulPath {
    /**
     * The mod registers nothing of its own yet; its client parts are hooked in by the loader.
     */
    public static void init() {
    }
}
