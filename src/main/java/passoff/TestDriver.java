/*
 * Runs the JUnit tests in ServerTest against a server at a host and port given on the command
 * line, then prints a short list of failures and a pass count. main first passes the host and port
 * to ServerTest through getArguments. It then builds a discovery request from getSelectors, runs
 * it through the JUnit Platform launcher with a summary listener, and reports the results. Any
 * arguments after the first two name single test methods to run instead of the whole class. The
 * process exits with status 1 unless every test found succeeded.
 */
package passoff;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.discovery.MethodSelector;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;

public class TestDriver {
    /**
     * These ANSI escape sequences colour console output, and ANSI_RESET returns to the default
     * colour after each coloured span.
     */
    private static final String BLUE = "\u001B[34m";
    private static final String RED = "\u001B[31m";
    private static final String ANSI_RESET = "\u001B[0m";
    /**
     * getArguments overwrites these defaults before any test runs, because main stops early when
     * no host and port are given.
     */
    static String host = "localhost";
    static String port = "8080";

    public static void main(String[] args) {
        // With fewer than two arguments, main prints the usage line and returns before any test is
        // launched.
        if (!getArguments(args)) {return;}
        ServerTest.setDisplayCurrentTest(true);
        long startTime = System.currentTimeMillis();
        LauncherDiscoveryRequest request = LauncherDiscoveryRequestBuilder.request()
                .selectors(getSelectors(args))
                .build();

        Launcher launcher = LauncherFactory.create();
        SummaryGeneratingListener listener = new SummaryGeneratingListener();
        launcher.registerTestExecutionListeners(listener);
        launcher.execute(request);
        TestExecutionSummary summary = listener.getSummary();
        // The found count also includes skipped or aborted tests, so those also lead to the
        // non-zero exit below.
        long totalTests = summary.getTestsFoundCount();
        printFailures(summary.getFailures());
        System.out.print(BLUE + "Passed: " + summary.getTestsSucceededCount() + " of " + totalTests + " tests." + ANSI_RESET);
        System.out.println();
        long endTime = System.currentTimeMillis();
        // Dividing milliseconds by 1000.0 gives seconds as a decimal; for example, 2345 ms prints
        // as 2.345.
        System.out.println("Total execution time: " + ((endTime - startTime) / 1000.0) + " seconds");
        if (summary.getTestsSucceededCount() != totalTests) {System.exit(1);}
    }

    /**
     * Prints one line per failure: the test's display name, the exception message cut at " ==>",
     * and the file and line of the first stack frame that mentions Test.java.
     */
    private static void printFailures(List<TestExecutionSummary.Failure> failures) {
        if (failures.size() > 0) {System.out.println("Summary of Failures");}
        for (TestExecutionSummary.Failure f : failures) {
            StringBuilder buffer;
            if (f.getException().getMessage() != null) {
                buffer = new StringBuilder(f.getException().getMessage());
                // Cuts off the detail that follows " ==>"; for example, "bad status ==> expected:
                // <200> but was: <500>" becomes "bad status".
                int extraIdx = buffer.indexOf(" ==>");
                if (extraIdx >= 0) {buffer.delete(extraIdx, buffer.length());}
                buffer.insert(0, RED);
                buffer.append(ANSI_RESET);
            } else {buffer = new StringBuilder();}
            int i = 0;
            // Scans the frames until one mentions Test.java; if none does, i ends equal to the
            // length and no location is added.
            while (i < f.getException().getStackTrace().length && !f.getException().getStackTrace()[i].toString().contains("Test.java")) {i ++;}
            if (i != f.getException().getStackTrace().length) {
                buffer.append(" - Test File: ").append(f.getException().getStackTrace()[i].getFileName()).append(" Line: ").append(f.getException().getStackTrace()[i].getLineNumber());
            }
            System.out.println(RED + "  failure" + ANSI_RESET + " - " + f.getTestIdentifier().getDisplayName() + " - " + buffer.toString());
        }
    }

    private static DiscoverySelector[] getSelectors(String[] args) {
        if (args.length <= 2) {
            return new ClassSelector[] { DiscoverySelectors.selectClass(ServerTest.class) };
        }
        Method[] methods = ServerTest.class.getDeclaredMethods();
        Set<String> testNames = new HashSet<>();
        List<DiscoverySelector> selected = new ArrayList<>();
        for (Method method : methods) {
            Annotation[] annotations = method.getDeclaredAnnotations();
            for (Annotation annotation : annotations) {
                // Only methods that carry JUnit's @Test are collected, so other ServerTest methods
                // cannot be selected by name.
                if (annotation.annotationType().equals(Test.class)) { testNames.add(method.getName());
                    break;
                }
            }
        }
        boolean reportedTestFailure = false;
        // Names start at index 2 because indexes 0 and 1 hold the host and port; unknown names are
        // skipped, and the list of valid names is printed only for the first unknown one.
        for (int i = 2; i < args.length; i++) {
            if (testNames.contains(args[i])) {
                selected.add(DiscoverySelectors.selectMethod("passoff.ServerTest#" + args[i]));
            } else {
                if (!reportedTestFailure) {
                    System.out.println(args[i] + " is not a test in ServerTest.java. Please select only methods from the following list:\n  " + testNames);
                    reportedTestFailure = true;
                } else {
                    System.out.println(args[i] + " is not a test in ServerTest.java.");
                }
            }
        }
        // If every name was unknown, the returned array is empty.
        return selected.toArray(new MethodSelector[0]);
    }

    private static boolean getArguments(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: java -jar FMSTesting.jar <host> <port>");
            return false;
        }
        host = args[0];
        port = args[1];
        ServerTest.setHost(host);
        ServerTest.setPort(port);
        return true;
    }
}
