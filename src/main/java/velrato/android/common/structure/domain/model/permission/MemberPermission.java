/*
 * What the club lets a staff member do in the app.
 */
package velrato.android.common.structure.domain.model.permission;

public enum MemberPermission {
    CREATE_MEMBER
}
