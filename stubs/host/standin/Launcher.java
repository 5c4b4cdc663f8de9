// The start (stand-in for the device, not part of the app): starts the web service stand-in,
// launches the main activity under Robolectric, grants the permission it asks for, runs the clock
// past the splash and prints the screen.
package standin;

import com.meldenia.meldeniaGE.main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Launcher.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String data = System.getProperty("soapdata", "");
		ActivityController<main> c = Device.launch(data.isEmpty() ? null : data);
		Device.answerPermission(c.get(), true);
		Device.startServices();
		Device.run(3100);
		Device.print(c.get().getWindow().getDecorView().findViewById(android.R.id.content), "");
		Device.stopServer();
	}
}
