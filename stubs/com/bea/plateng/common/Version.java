// Stand-in for the upgrade wizard's class (not the wizard's code): a four-part version, written dotted.
package com.bea.plateng.common;

public class Version {
    private final int[] _parts;

    public Version(int major, int minor, int micro, int patch) {
        _parts = new int[] { major, minor, micro, patch };
    }

    @Override
    public String toString() {
        return _parts[0] + "." + _parts[1] + "." + _parts[2] + "." + _parts[3];
    }
}
