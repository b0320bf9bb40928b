package s.lib.core;

public final class BuildConfig {
}
