package android.support.v4.app;

/**
 * Stand-in for support-v4's Fragment (served only as an AAR, which Maven puts on no class path):
 * the framework's Fragment does the work.
 */
public class Fragment extends android.app.Fragment {
}
