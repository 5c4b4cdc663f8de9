// Stand-in for the BASIC runtime's Timer (not served by any registry): raises "<name>_tick" on
// the main thread every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;

	public void Initialize(BA ba, String EventName, long Interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = EventName.toLowerCase(BA.cul) + "_tick";
		this.interval = Interval;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		BA.handler.removeCallbacks(this);
		enabled = value;
		if (value)
			BA.handler.postDelayed(this, interval);
	}

	@Override
	public void run() {
		BA.handler.postDelayed(this, interval);
		ba.raiseEvent(this, eventName);
	}
}
