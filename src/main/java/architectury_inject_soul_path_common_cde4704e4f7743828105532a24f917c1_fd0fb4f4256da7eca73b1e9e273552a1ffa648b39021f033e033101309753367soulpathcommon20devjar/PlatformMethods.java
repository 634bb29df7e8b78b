/*
 * Reports the loader this build targets by always returning the fixed string "neoforge".
 */
package architectury_inject_soul_path_common_cde4704e4f7743828105532a24f917c1_fd0fb4f4256da7eca73b1e9e273552a1ffa648b39021f033e033101309753367soulpathcommon20devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
