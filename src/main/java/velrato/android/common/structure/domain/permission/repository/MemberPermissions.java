/*
 * The signed-in member's permissions, kept in the preference store as "permission.<NAME>".
 */
package velrato.android.common.structure.domain.permission.repository;

import javax.inject.Inject;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.domain.model.permission.MemberPermission;

public class MemberPermissions {

    @Inject
    public MemberPermissions() {
    }

    public static boolean hasPermission(MemberPermission permission) {
        return CommonApplication.prefs.getBoolean("permission." + permission.name(), false);
    }
}
