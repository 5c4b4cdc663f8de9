package de.torviro;

import anywheresoftware.b4a.BA;

/** Launcher icon badge counter; the app only constructs it. */
@BA.Version(1.0f)
@BA.ShortName("ShortcutBadger")
public class ShortcutBadgerWrapper {
}
