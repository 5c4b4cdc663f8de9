// Stand-in for the BASIC runtime's EditText (not served by any registry).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}
}
