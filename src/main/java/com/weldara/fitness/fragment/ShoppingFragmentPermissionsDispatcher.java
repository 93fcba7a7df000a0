/*
 * Drives the camera permission flow for ShoppingFragment. needsPmSuccessWithCheck runs the scan
 * action right away if permission is held, and otherwise requests it with request code 1.
 * onRequestPermissionsResult handles only that code and maps the answer to needsPmSuccess,
 * cameraDenied or cameraNeverAsk on the fragment.
 */
package com.weldara.fitness.fragment;

import permissions.dispatcher.PermissionUtils;

final class ShoppingFragmentPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_NEEDSPMSUCCESS = 1;

  private static final String[] PERMISSION_NEEDSPMSUCCESS = new String[] {"android.permission.CAMERA"};

  private ShoppingFragmentPermissionsDispatcher() {
  }

  static void needsPmSuccessWithCheck(ShoppingFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSPMSUCCESS)) {
      target.needsPmSuccess();
    } else {
      // The fragment's requestPermissions is used, so the answer comes back to
      // ShoppingFragment.onRequestPermissionsResult, which forwards it here.
      target.requestPermissions(PERMISSION_NEEDSPMSUCCESS, REQUEST_NEEDSPMSUCCESS);
    }
  }

  static void onRequestPermissionsResult(ShoppingFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPMSUCCESS:
        // For a target SDK below 23 the actual permission state is checked instead of
        // grantResults, and a missing permission counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSPMSUCCESS)) {
              target.cameraDenied();
              break;
        }else{
              // Any result that is not granted leads to the denial branch below.
              if (PermissionUtils.verifyPermissions(grantResults)) {
                target.needsPmSuccess();
              } else {
                // After a denial, if no rationale should be shown, the user has picked "don't ask
                // again", so cameraNeverAsk runs instead of cameraDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_NEEDSPMSUCCESS)) {
                    target.cameraNeverAsk();
                } else {
                    target.cameraDenied();
                }
              }
            break;
        }
    }
  }
}
