/*
 * Gates each feature on its Android runtime permissions. Every ...WithPermissionCheck method calls
 * the MAActivity handler directly when the permissions are already held. Otherwise it asks the
 * system using a request code unique to that feature. For the four feature requests it first
 * stores a GrantableRequest in a static slot. onRequestPermissionsResult later matches the code,
 * runs the stored request's grant() on success or the activity's denial handler on failure, and
 * clears the slot. The notification request made for FCM setup stores nothing and calls
 * initFCMUtil again directly.
 */
package com.lv.imanara.core.base.logic;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MAActivityPermissionsDispatcher {
  /**
   * Holds at most one waiting audio request; a second call before the result arrives replaces the
   * first, so only the latest callback runs on grant. The same applies to the three slots below.
   */
  private static GrantableRequest PENDING_ONNEEDSRECORDAUDIO;

  private static GrantableRequest PENDING_ONNEEDSCAMERA;

  private static GrantableRequest PENDING_ONNEEDSPOSTNOTIFICATIONS;

  private static GrantableRequest PENDING_ONNEEDSACCESSFINELOCATION;

  /**
   * Request codes must stay distinct, since onRequestPermissionsResult routes on them alone; code
   * 0 and code 3 ask for the same permission but lead to different handlers.
   */
  private static final int REQUEST_INITFCMUTIL = 0;

  private static final int REQUEST_ONNEEDSRECORDAUDIO = 4;

  private static final int REQUEST_ONNEEDSCAMERA = 2;

  private static final int REQUEST_ONNEEDSPOSTNOTIFICATIONS = 3;

  private static final int REQUEST_ONNEEDSACCESSFINELOCATION = 1;

  private static final String[] PERMISSION_INITFCMUTIL = new String[] {"android.permission.POST_NOTIFICATIONS"};

  private static final String[] PERMISSION_ONNEEDSRECORDAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

  private static final String[] PERMISSION_ONNEEDSCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_ONNEEDSPOSTNOTIFICATIONS = new String[] {"android.permission.POST_NOTIFICATIONS"};

  /**
   * Both location permissions are requested together; hasSelfPermissions and verifyPermissions
   * need every entry granted, so a user who allows only coarse location takes the denied path.
   */
  private static final String[] PERMISSION_ONNEEDSACCESSFINELOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"};

  private MAActivityPermissionsDispatcher() {
  }

  /**
   * Unlike the other entry points, keeps no pending object: on grant the result switch calls
   * initFCMUtil again, and on denial it reports notifications as denied.
   */
  static void initFCMUtilWithPermissionCheck(@NonNull final MAActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITFCMUTIL)) {
      target.initFCMUtil();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITFCMUTIL, REQUEST_INITFCMUTIL);
    }
  }

  /**
   * Runs onNeedsRecordAudio at once when RECORD_AUDIO is held; otherwise the callback is parked in
   * a pending request before the system dialog opens, because the answer arrives later through
   * onRequestPermissionsResult.
   */
  static void onNeedsRecordAudioWithPermissionCheck(@NonNull final MAActivity target,
      final PermissionsCallback permissionsCallback) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO)) {
      target.onNeedsRecordAudio(permissionsCallback);
    } else {
      // Stored before requestPermissions so the slot is already filled when the result comes back.
      PENDING_ONNEEDSRECORDAUDIO = new MAActivityOnNeedsRecordAudioPermissionRequest(target, permissionsCallback);
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO, REQUEST_ONNEEDSRECORDAUDIO);
    }
  }

  static void onNeedsCameraWithPermissionCheck(@NonNull final MAActivity target,
      final PermissionsCallback permissionsCallback) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSCAMERA)) {
      target.onNeedsCamera(permissionsCallback);
    } else {
      PENDING_ONNEEDSCAMERA = new MAActivityOnNeedsCameraPermissionRequest(target, permissionsCallback);
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSCAMERA, REQUEST_ONNEEDSCAMERA);
    }
  }

  static void onNeedsPostNotificationsWithPermissionCheck(@NonNull final MAActivity target,
      final PermissionsCallback permissionsCallback) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPOSTNOTIFICATIONS)) {
      target.onNeedsPostNotifications(permissionsCallback);
    } else {
      PENDING_ONNEEDSPOSTNOTIFICATIONS = new MAActivityOnNeedsPostNotificationsPermissionRequest(target, permissionsCallback);
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPOSTNOTIFICATIONS, REQUEST_ONNEEDSPOSTNOTIFICATIONS);
    }
  }

  static void onNeedsAccessFineLocationWithPermissionCheck(@NonNull final MAActivity target,
      final PermissionsCallback permissionsCallback) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION)) {
      target.onNeedsAccessFineLocation(permissionsCallback);
    } else {
      PENDING_ONNEEDSACCESSFINELOCATION = new MAActivityOnNeedsAccessFineLocationPermissionRequest(target, permissionsCallback);
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION, REQUEST_ONNEEDSACCESSFINELOCATION);
    }
  }

  /**
   * Matches requestCode to the feature that asked: code 2 with all results granted runs the stored
   * camera request's grant(), which calls onNeedsCamera with the saved callback, while any denied
   * or empty result array runs onDeniedCamera instead. Unknown codes are ignored.
   */
  static void onRequestPermissionsResult(@NonNull final MAActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITFCMUTIL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initFCMUtil();
        } else {
          target.onDeniedPostNotifications();
        }
        break;
      case REQUEST_ONNEEDSRECORDAUDIO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // The slot can be empty when no audio request was stored, for instance after an earlier
          // result for this code already cleared it; then a grant does nothing.
          if (PENDING_ONNEEDSRECORDAUDIO != null) {
            PENDING_ONNEEDSRECORDAUDIO.grant();
          }
        } else {
          target.onDeniedRecordAudio();
        }
        // Cleared on grant and denial alike so the stored activity and callback are not reused by
        // a later result.
        PENDING_ONNEEDSRECORDAUDIO = null;
        break;
      case REQUEST_ONNEEDSCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONNEEDSCAMERA != null) {
            PENDING_ONNEEDSCAMERA.grant();
          }
        } else {
          target.onDeniedCamera();
        }
        PENDING_ONNEEDSCAMERA = null;
        break;
      case REQUEST_ONNEEDSPOSTNOTIFICATIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONNEEDSPOSTNOTIFICATIONS != null) {
            PENDING_ONNEEDSPOSTNOTIFICATIONS.grant();
          }
        } else {
          target.onDeniedPostNotifications();
        }
        PENDING_ONNEEDSPOSTNOTIFICATIONS = null;
        break;
      case REQUEST_ONNEEDSACCESSFINELOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONNEEDSACCESSFINELOCATION != null) {
            PENDING_ONNEEDSACCESSFINELOCATION.grant();
          }
        } else {
          target.onDeniedAccessFineLocation();
        }
        PENDING_ONNEEDSACCESSFINELOCATION = null;
        break;
      default:
        break;
    }
  }

  /**
   * Keeps the activity only through a WeakReference, since the pending slot is static and would
   * otherwise hold a finished activity; each method does nothing once the activity has been
   * collected. grant() forwards the saved callback, proceed() asks again with the same code,
   * cancel() reports denial.
   */
  private static final class MAActivityOnNeedsRecordAudioPermissionRequest implements GrantableRequest {
    private final WeakReference<MAActivity> weakTarget;

    private final PermissionsCallback permissionsCallback;

    private MAActivityOnNeedsRecordAudioPermissionRequest(@NonNull MAActivity target,
        PermissionsCallback permissionsCallback) {
      this.weakTarget = new WeakReference<MAActivity>(target);
      this.permissionsCallback = permissionsCallback;
    }

    @Override
    public void proceed() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO, REQUEST_ONNEEDSRECORDAUDIO);
    }

    @Override
    public void cancel() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedRecordAudio();
    }

    @Override
    public void grant() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onNeedsRecordAudio(permissionsCallback);
    }
  }

  /**
   * Same pattern as the audio request, bound to the camera permission, request code 2 and the
   * camera handlers.
   */
  private static final class MAActivityOnNeedsCameraPermissionRequest implements GrantableRequest {
    private final WeakReference<MAActivity> weakTarget;

    private final PermissionsCallback permissionsCallback;

    private MAActivityOnNeedsCameraPermissionRequest(@NonNull MAActivity target,
        PermissionsCallback permissionsCallback) {
      this.weakTarget = new WeakReference<MAActivity>(target);
      this.permissionsCallback = permissionsCallback;
    }

    @Override
    public void proceed() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSCAMERA, REQUEST_ONNEEDSCAMERA);
    }

    @Override
    public void cancel() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }

    @Override
    public void grant() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onNeedsCamera(permissionsCallback);
    }
  }

  /**
   * Same pattern again, bound to POST_NOTIFICATIONS under request code 3 and the notification
   * handlers.
   */
  private static final class MAActivityOnNeedsPostNotificationsPermissionRequest implements GrantableRequest {
    private final WeakReference<MAActivity> weakTarget;

    private final PermissionsCallback permissionsCallback;

    private MAActivityOnNeedsPostNotificationsPermissionRequest(@NonNull MAActivity target,
        PermissionsCallback permissionsCallback) {
      this.weakTarget = new WeakReference<MAActivity>(target);
      this.permissionsCallback = permissionsCallback;
    }

    @Override
    public void proceed() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPOSTNOTIFICATIONS, REQUEST_ONNEEDSPOSTNOTIFICATIONS);
    }

    @Override
    public void cancel() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedPostNotifications();
    }

    @Override
    public void grant() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onNeedsPostNotifications(permissionsCallback);
    }
  }

  /**
   * Same pattern for the two location permissions under request code 1; proceed() asks for both
   * again.
   */
  private static final class MAActivityOnNeedsAccessFineLocationPermissionRequest implements GrantableRequest {
    private final WeakReference<MAActivity> weakTarget;

    private final PermissionsCallback permissionsCallback;

    private MAActivityOnNeedsAccessFineLocationPermissionRequest(@NonNull MAActivity target,
        PermissionsCallback permissionsCallback) {
      this.weakTarget = new WeakReference<MAActivity>(target);
      this.permissionsCallback = permissionsCallback;
    }

    @Override
    public void proceed() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION, REQUEST_ONNEEDSACCESSFINELOCATION);
    }

    @Override
    public void cancel() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedAccessFineLocation();
    }

    @Override
    public void grant() {
      MAActivity target = weakTarget.get();
      if (target == null) return;
      target.onNeedsAccessFineLocation(permissionsCallback);
    }
  }
}
