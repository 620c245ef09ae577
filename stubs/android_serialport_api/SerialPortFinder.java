// Stand-in for android_serialport_api.SerialPortFinder from the outside serial-port library (not
// served by any registry): lists the serial device files under /dev.
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {
    private static final String[] PREFIXES = {"ttyS", "ttyUSB", "ttyACM", "ttyGS", "ttyMT", "ttyHS"};

    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<String>();
        String[] names = new File("/dev").list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                for (String prefix : PREFIXES) {
                    if (name.startsWith(prefix)) {
                        paths.add("/dev/" + name);
                        break;
                    }
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
