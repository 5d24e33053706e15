/*
 * Holds a site's text attributes, its coordinates and its parent site id, plus a selection flag
 * for lists, and passes through Android Parcels. Ids and attributes are Strings. The Parcel
 * constructor reads seven strings and two doubles in the same order writeToParcel writes them.
 */
package melriria.com.traccar.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteModel implements Parcelable {
    private String name, id, allocatedVehicle, gpsInstalled,
            cardColor, siteName, parentSiteId;
    /**
     * Selection state for lists. writeToParcel does not include it, so an unparceled copy starts
     * as false.
     */
    private boolean isSelected = false;

    /**
     * Both stay 0 until coordinates are set or read from a Parcel.
     */
    private double site_lat = 0, site_lng = 0;


    /**
     * The read order must match writeToParcel field for field: name, id, allocatedVehicle,
     * gpsInstalled, cardColor, siteName, the two coordinates, then parentSiteId.
     */
    protected SiteModel(Parcel in) {
        name = in.readString();
        id = in.readString();
        allocatedVehicle = in.readString();
        gpsInstalled = in.readString();
        cardColor = in.readString();
        siteName = in.readString();
        site_lat = in.readDouble();
        site_lng = in.readDouble();
        parentSiteId = in.readString();
    }

    /**
     * Parcelable requires this so Android can rebuild SiteModel objects and arrays.
     */
    public static final Creator<SiteModel> CREATOR = new Creator<SiteModel>() {
        @Override
        public SiteModel createFromParcel(Parcel in) {
            return new SiteModel(in);
        }

        @Override
        public SiteModel[] newArray(int size) {
            return new SiteModel[size];
        }
    };

    public String getParentSiteId() {
        return parentSiteId;
    }

    public void setParentSiteId(String parentSiteId) {
        this.parentSiteId = parentSiteId;
    }

    /**
     * Returns the same CREATOR instance held in the static field.
     */
    public static Creator<SiteModel> getCREATOR() {
        return CREATOR;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public double getSite_lat() {
        return site_lat;
    }

    public void setSite_lat(double site_lat) {
        this.site_lat = site_lat;
    }

    public double getSite_lng() {
        return site_lng;
    }

    public void setSite_lng(double site_lng) {
        this.site_lng = site_lng;
    }

    public SiteModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAllocatedVehicle() {
        return allocatedVehicle;
    }

    public void setAllocatedVehicle(String allocatedVehicle) {
        this.allocatedVehicle = allocatedVehicle;
    }

    public String getGpsInstalled() {
        return gpsInstalled;
    }

    public void setGpsInstalled(String gpsInstalled) {
        this.gpsInstalled = gpsInstalled;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }

    public String getCardColor() {
        return cardColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeString(allocatedVehicle);
        parcel.writeString(gpsInstalled);
        parcel.writeString(cardColor);
        parcel.writeString(siteName);
        // The coordinates sit between siteName and parentSiteId. Adding a field means changing
        // both this method and the Parcel constructor at the same position.
        parcel.writeDouble(site_lat);
        parcel.writeDouble(site_lng);
        parcel.writeString(parentSiteId);
    }

    public void setSelected(boolean selected)
    {
        this.isSelected=selected;
    }
    public boolean isSelected()
    {
        return isSelected;
    }
}
