package com.weldara.fitness.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Calls CoursePreDetailActivity.needsPmSuccess only when camera permission is held, and otherwise
 * asks the system for it under request code 0. The activity passes its permission results to
 * onRequestPermissionsResult, which calls needsPmSuccess on a grant, cameraNeverAsk when no
 * rationale should be shown, and cameraDenied otherwise.
 */
final class CoursePreDetailActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDSPMSUCCESS = 0;

  private static final String[] PERMISSION_NEEDSPMSUCCESS = new String[] {"android.permission.CAMERA"};

  private CoursePreDetailActivityPermissionsDispatcher() {
  }

  static void needsPmSuccessWithCheck(CoursePreDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPMSUCCESS)) {
      target.needsPmSuccess();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPMSUCCESS, REQUEST_NEEDSPMSUCCESS);
    }
  }

  static void onRequestPermissionsResult(CoursePreDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPMSUCCESS:
        // For a target SDK below 23 the current permission state is checked directly, and a
        // missing permission is treated as denied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPMSUCCESS)) {
          target.cameraDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPmSuccess();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // cameraNeverAsk is called instead of cameraDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPMSUCCESS)) {
            target.cameraNeverAsk();
          } else {
            target.cameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
