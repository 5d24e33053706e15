/*
 * Wraps either a stop or a single position as one movement entry; the stop flag says which model
 * is filled. The factories fromStop and fromPosition keep the flag and the model paired, and
 * getLastTimestamp relies on that pairing.
 */
package melriria.com.traccar.models;

public class MovementModel {

    private boolean stop;
    private StopModel stopModel;
    private PositionModel positionModel;

    /**
     * Leaves both models null, so the flag and the matching model must be set before
     * getLastTimestamp is called.
     */
    public MovementModel() {
    }

    public MovementModel(boolean stop, StopModel stopModel) {
        this.stop = stop;
        this.stopModel = stopModel;
    }

    public MovementModel(boolean stop, PositionModel positionModel) {
        this.stop = stop;
        this.positionModel = positionModel;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public StopModel getStopModel() {
        return stopModel;
    }

    public void setStopModel(StopModel stopModel) {
        this.stopModel = stopModel;
    }

    public PositionModel getPositionModel() {
        return positionModel;
    }

    public void setPositionModel(PositionModel positionModel) {
        this.positionModel = positionModel;
    }

    public static MovementModel fromPosition(PositionModel positionModel) {
        return new MovementModel(false, positionModel);
    }

    public static MovementModel fromStop(StopModel stopModel) {
        return new MovementModel(true, stopModel);
    }

    /**
     * For a stop, returns its end time from getEndTimestampTraccar; otherwise returns the
     * position's timestamp. The model that matches the flag must be non-null.
     */
    public long getLastTimestamp() {
        return isStop() ? stopModel.getEndTimestampTraccar() : positionModel.getTimestamp();
    }

    @Override
    public String toString() {
        return "ReportModel{" +
                "stop=" + stop +
                ", stopModel=" + stopModel +
                ", positionModel=" + positionModel +
                '}';
    }
}
