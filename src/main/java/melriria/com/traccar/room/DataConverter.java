/*
 * Declares an empty Serializable class with no fields or methods.
 */
package melriria.com.traccar.room;

import java.io.Serializable;

public class DataConverter implements Serializable {

}
