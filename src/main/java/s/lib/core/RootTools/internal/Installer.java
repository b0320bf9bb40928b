/*
 * Declares an empty package-private class with no members.
 */
package s.lib.core.RootTools.internal;

class Installer {
}
