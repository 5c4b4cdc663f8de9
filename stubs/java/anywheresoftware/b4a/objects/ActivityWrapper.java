// Stand-in for the BASIC runtime's Activity object (not served by any registry): the activity's
// root panel.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}
}
