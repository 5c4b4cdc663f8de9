// Stand-in for the BASIC runtime's RuntimePermissions (not served by any registry): asks the
// current activity for a permission; its answer arrives as activity_permissionresult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public void CheckAndRequest(BA ba, String permission) {
		if (ba.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else
			ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[] {permission}, 1);
	}
}
