package melriria.com.traccar.constants;

import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.StatusModel;

/**
 * Title - Variables
 * Descriptions - create this common java file for maintaining values of global variables
 */
public final class Variables {

    /*
     * This constant variable is for the single device selection
     * */
    public static DeviceModel deviceModel;

    /*
     * This constant variable is for the device status bar filter
     * */
    public static StatusModel statusModel;

}
