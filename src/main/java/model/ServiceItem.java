package model;

/** A tile of the home services grid: its type picks the screen it opens. */
public class ServiceItem {

    /**
     * icon is a drawable resource id, which the grid passes to setImageResource.
     */
    private final int serviceType, icon;
    /**
     * id is set by the constructor but has no getter here.
     */
    private final String title, id;

    public ServiceItem(int serviceType, int icon, String title, String id) {
        this.serviceType = serviceType;
        this.icon = icon;
        this.title = title;
        this.id = id;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
