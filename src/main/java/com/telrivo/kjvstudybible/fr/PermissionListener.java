/*
 * Reports the outcome of a permission request as a grant or a denial.
 */
package com.telrivo.kjvstudybible.fr;

public interface PermissionListener {

    void onPermissionGrant();

    void onPermissionDeny();

}
