package io.flutter.plugin.platform;

/**
 * Stand-in for Flutter's platform views controller: g keeps the flag.
 */
public final class r_2 {
    public boolean flag;

    public void g(boolean flag) {
        this.flag = flag;
    }
}
