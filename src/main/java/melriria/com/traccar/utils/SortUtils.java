/*
 * Stateless comparators, each sorting tracking models in ascending order for use with
 * Collections.sort or List.sort. Nearby results sort by distance, statuses by parsed server time,
 * stops by start time, and positions by timestamp or by id. Mixed movement entries sort by
 * whichever time each entry carries.
 */
package melriria.com.traccar.utils;

import java.util.Comparator;

import melriria.com.traccar.models.MovementModel;
import melriria.com.traccar.models.NearbyModel;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.models.StopModel;

public final class SortUtils {
    private SortUtils() {
        //Not called
    }

    public static final String TAG = SortUtils.class.getCanonicalName();


    /**
     * Float.compare places NaN distances after all numbers.
     */
    public static final class NearbySort implements Comparator<NearbyModel> {
        public int compare(NearbyModel o1, NearbyModel o2) {
            return Float.compare((o1.getDistance()), o2.getDistance());
        }
    }

    /**
     * Server times are strings converted with VehicleAnimationUtils on every comparison, so each
     * of the n log n comparisons parses two strings.
     */
    public static final class StatusSort implements Comparator<StatusModel> {
        public int compare(StatusModel o1, StatusModel o2) {
            return Long.compare(VehicleAnimationUtils.convertTraccarStringToTraccarMillis(o1.getServerTime()), VehicleAnimationUtils.convertTraccarStringToTraccarMillis(o2.getServerTime()));
        }
    }

    /**
     * An entry is either a stop or a position. Stops use their start time and positions their
     * timestamp, so the two kinds interleave by time as long as both values use the same unit.
     */
    public static final class ReportSort implements Comparator<MovementModel> {
        public int compare(MovementModel o1, MovementModel o2) {
            long time1 = o1.isStop() ? o1.getStopModel().getStartTimestampTraccar() : o1.getPositionModel().getTimestamp();
            long time2 = o2.isStop() ? o2.getStopModel().getStartTimestampTraccar() : o2.getPositionModel().getTimestamp();
            return Long.compare(time1, time2);
        }
    }

    public static final class StopSort implements Comparator<StopModel> {
        public int compare(StopModel o1, StopModel o2) {
            return Long.compare(o1.getStartTimestampTraccar(), o2.getStartTimestampTraccar());
        }
    }

    public static final class SortPositionTime implements Comparator<PositionModel> {
        public int compare(PositionModel o1, PositionModel o2) {
            return Long.compare(o1.getTimestamp(), o2.getTimestamp());
        }
    }

    /**
     * Orders by id rather than time, which matches time order only where ids grow with time.
     */
    public static final class PositionSort implements Comparator<PositionModel> {
        public int compare(PositionModel o1, PositionModel o2) {
            return Long.compare(o1.getId(), o2.getId());
        }
    }
}
