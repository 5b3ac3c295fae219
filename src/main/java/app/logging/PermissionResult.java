/*
 * Immutable value that pairs a permission name with whether it was granted, and bases equality,
 * hashing and its text form on both fields.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

/** The result of a permission request. */
public final class PermissionResult {
    /** The permission that was either granted or denied. */
    public final String permission;

    /** True if the permission was granted, false otherwise. */
    public final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        // A null permission fails here with Kotlin's null-parameter exception, so equals and
        // hashCode can dereference it without checks.
        Intrinsics.checkNotNullParameter(permission, "permission");
        this.permission = permission;
        this.granted = granted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionResult)) {
            return false;
        }
        PermissionResult other = (PermissionResult) o;
        if (!Intrinsics.areEqual(this.permission, other.permission)) {
            return false;
        }
        return this.granted == other.granted;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the permission's hash, plus 1 when granted and 0 when not; for
        // example, a permission hashing to 10 gives 311 when granted and 310 when denied.
        int hc = this.permission.hashCode() * 31;
        boolean z = this.granted;
        if (z) {
            z = true;
        }
        return hc + (z ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "PermissionResult(permission=" + this.permission + ", granted=" + this.granted + ')';
    }
}
