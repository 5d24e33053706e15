/*
 * Holds a trip's running flag and its current lists of positions and stops, and notifies
 * java.util.Observable observers only when the running flag is set. The two list setters empty the
 * owned list and then refill it with a clone of each incoming item. The getters hand out the owned
 * lists themselves, so callers see and can change the stored objects. The hasNew checks only
 * report whether a list is non-empty.
 */
package melriria.com.traccar.observables;

import java.util.ArrayList;
import java.util.Observable;

import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StopModel;

public class TripObservable extends Observable {
    private boolean running = false;
    private ArrayList<PositionModel> positionModels = new ArrayList<>();
    private ArrayList<StopModel> stopModels = new ArrayList<>();

    public TripObservable() {
        super();
    }

    public boolean isRunning() { return running; }

    public void setRunning(boolean running) {
        this.running = running;
        // Observable ignores notifyObservers unless setChanged was called first, so this pair
        // notifies on every call, even when the value is unchanged.
        setChanged();
        notifyObservers();
    }

    public void clearPositions() {
        positionModels.clear();
    }

    public ArrayList<PositionModel> getPositionModels() {
        return positionModels;
    }

    public boolean hasNewPositions() {
        return positionModels.size() > 0;
    }

    /**
     * An item whose clone throws is skipped with a printed stack trace, so the stored list can end
     * up shorter than the input. Replacing positions or stops does not notify observers.
     */
    public void setPositionModels(ArrayList<PositionModel> positionModels) {
        // Clearing first makes this a replacement, not an append.
        clearPositions();
        for (PositionModel item : positionModels) {
            try {
                this.positionModels.add((PositionModel) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearStops() {
        stopModels.clear();
    }

    public ArrayList<StopModel> getStopModels() {
        return stopModels;
    }

    public boolean hasNewStops() {
        return stopModels.size() > 0;
    }

    public void setStopModels(ArrayList<StopModel> stopModels) {
        clearStops();
        for (StopModel item : stopModels) {
            try {
                this.stopModels.add((StopModel) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
