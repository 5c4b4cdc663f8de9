// Stand-in for the BASIC runtime's Intent object (not served by any registry).
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
