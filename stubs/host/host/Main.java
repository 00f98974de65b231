package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Runs {@link AppHost} (a Robolectric test) without JUnitCore's own output; scripts/start.sh calls this. */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) {
            System.out.println("host failed: " + f.getException());
            Throwable t = f.getException();
            while (t.getCause() != null && t.getCause() != t) t = t.getCause();
            if (t != f.getException()) System.out.println("  caused by: " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("    at " + st[i]);
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
