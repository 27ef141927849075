package standin.gateway;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the gateway stand-in before any test of a run (the program's start included) and stops
 * it at the end; registered as surefire's JUnit listener in pom.xml.
 */
public class GatewayStandInListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        GatewayStandIn.start();
    }

    @Override
    public void testRunFinished(Result result) {
        GatewayStandIn.stop();
    }
}
