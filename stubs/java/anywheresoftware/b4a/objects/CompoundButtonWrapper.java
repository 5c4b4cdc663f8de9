// Stand-in for the BASIC runtime's check box (not served by any registry).
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
		public boolean getChecked() {
			return getObject().isChecked();
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}
	}
}
