/*
 * Holds a mount's device, mount point, filesystem type and options, which toString prints as one
 * line.
 */
package s.lib.core.RootTools.containers;

import java.io.File;
import java.util.Set;

public class Mount {

    File device;
    File mountPoint;
    String fsType;
    Set options;

    @Override
    public String toString() {
	return String.format("%s on %s type %s %s", device, mountPoint, fsType, options);
    }
}
