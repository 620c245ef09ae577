// Stand-in for android_serialport_api.SerialPortFinder from the outside serial-port library (not
// served by any registry): lists the serial device files under /dev, or under the directory that
// the system property serialport.dir names (so a run can offer temp files as serial ports).
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {
    private static final String[] PREFIXES = {"ttyS", "ttyUSB", "ttyACM", "ttyGS", "ttyMT", "ttyHS"};

    /**
     * Matches names by prefix here; the library reads /proc/tty/drivers.
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<String>();
        String dir = System.getProperty("serialport.dir", "/dev");
        String[] names = new File(dir).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                for (String prefix : PREFIXES) {
                    if (name.startsWith(prefix)) {
                        paths.add(new File(dir, name).getPath());
                        break;
                    }
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
