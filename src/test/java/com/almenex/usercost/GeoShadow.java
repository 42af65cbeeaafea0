package com.almenex.usercost;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's geocoder for tests, shared by every Geocoder instance (the AMap stand-ins make their
 * own): PLACES is the map's content. Reverse geocoding answers the places nearest the point; a name
 * matches a place when each of its words is in the place's city, name or address line.
 * Register with @Config(shadows = GeoShadow.class) and fill PLACES with {@link #place}.
 */
@Implements(Geocoder.class)
public class GeoShadow {
    public static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    public static Address place(String province, String city, String district, String name, String line,
                                double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setSubLocality(district);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lon, int max) {
        List<Address> near = new ArrayList<>(PLACES);
        near.sort((x, y) -> Float.compare(distance(lat, lon, x), distance(lat, lon, y)));
        return new ArrayList<>(near.subList(0, Math.min(max, near.size())));
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            String text = a.getLocality() + a.getFeatureName() + a.getAddressLine(0);
            boolean all = true;
            for (String word : name.trim().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all && found.size() < max) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }

    private static float distance(double lat, double lon, Address a) {
        float[] out = new float[1];
        Location.distanceBetween(lat, lon, a.getLatitude(), a.getLongitude(), out);
        return out[0];
    }
}
