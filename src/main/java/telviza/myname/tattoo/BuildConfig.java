package telviza.myname.tattoo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
