import android.preference.PreferenceManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import hospital.HospitalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host in tests: the server stand-in on a free port with the app pointed at it, and the
 * main looper run until the background answers are in.
 */
public class AppHost {
    public static HospitalServer startServer() throws Exception {
        HospitalServer server = new HospitalServer(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://localhost:" + server.getPort() + "/").commit();
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        return condition.getAsBoolean();
    }
}
