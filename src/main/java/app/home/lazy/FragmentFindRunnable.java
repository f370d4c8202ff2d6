/*
 * When the map-click flag is set on the owner's fragment, clears it and stops; otherwise it
 * requests location permission with request code 103.
 */
package app.home.lazy;

import com.ralrinor.faceshadow.home.FragmentFind;

public class FragmentFindRunnable implements Runnable {
    public final FragmentFind.LocationTask owner;

    public FragmentFindRunnable(FragmentFind.LocationTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FragmentFind.isMapClicked(owner.fragment)) {
            FragmentFind.setMapClicked(owner.fragment, false);
            return;
        }
        FragmentFind.requestLocationPermission(owner.fragment, 103);
    }
}
