// Stand-in for TedPermission (gun0912.ted:tedpermission 2.x), which is not served on Maven Central.
package com.gun0912.tedpermission;

import java.util.ArrayList;

/**
 * Told whether every requested permission is granted, or which of them are denied.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
