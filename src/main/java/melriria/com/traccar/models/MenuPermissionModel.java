/*
 * Mutable entry holding an id, a name and a visibility flag. The flag stays false until setVisible
 * is called.
 */
package melriria.com.traccar.models;

public class MenuPermissionModel {

    private int id;

    private String name;

    private boolean isVisible;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
