/*
 * Host for the start command (README): Robolectric stands in for the device. It starts the REST
 * server stand-in on 127.0.0.1, then runs StartHost under Robolectric, which starts the app as
 * Android does and prints its first screen.
 */
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.server.StandInServer;

public class Start {

    /** System property through which StartHost learns the server's address. */
    static final String BASE_URL = "standin.baseUrl";

    public static void main(String[] args) throws Exception {
        // As in the test run (pom.xml): Retrofit then answers on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandInServer server = new StandInServer().start();
        System.setProperty(BASE_URL, server.baseUrl());
        System.out.println("REST server stand-in: " + server.baseUrl());
        Result result;
        try {
            result = JUnitCore.runClasses(StartHost.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
