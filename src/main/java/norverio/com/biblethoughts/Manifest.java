/*
 * Exposes this package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package norverio.com.biblethoughts;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="norverio.com.biblethoughts.permission.C2D_MESSAGE";
    }
}
