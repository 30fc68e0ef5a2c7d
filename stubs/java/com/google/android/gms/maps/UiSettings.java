// Stand-in for Google Play services maps: the map's UI switches.
package com.google.android.gms.maps;

public class UiSettings {

    boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
