package com.almenex.usercost;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform geocoder for tests (@Config(shadows = GeoShadow.class)): every Geocoder answers with
 * ADDRESSES, which a test fills. Robolectric's own shadow keeps addresses per Geocoder instance,
 * and the place search stand-in makes its own. Covers the forms the stand-in calls: by name and
 * by point, with and without a listener.
 */
@Implements(Geocoder.class)
public class GeoShadow {
    public static final List<Address> ADDRESSES = new CopyOnWriteArrayList<>();

    @Resetter
    public static void reset() {
        ADDRESSES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer(maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return answer(maxResults);
    }

    @Implementation(minSdk = 33)
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(answer(maxResults));
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(answer(maxResults));
    }

    private static List<Address> answer(int maxResults) {
        return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
    }
}
