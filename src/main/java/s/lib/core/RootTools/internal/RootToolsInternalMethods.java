package s.lib.core.RootTools.internal;

/**
 * RootTools only declares a field of this type; it holds no methods yet.
 */
public class RootToolsInternalMethods {
}
