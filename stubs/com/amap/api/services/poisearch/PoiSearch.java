// Stand-in for the AMap search SDK's PoiSearch (the SDK is not served, and its answers come from
// AMap's servers): it hands the place search on to the platform Geocoder off the main thread —
// names are geocoded, an empty keyword around a point asks for the addresses at that point — keeps
// the places inside the search box, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PoiSearch {

    private static final int CODE_OK = 1000;
    /** The geocoder could not be reached or failed. */
    private static final int CODE_SERVICE_FAILED = 1804;
    /** The device has no geocoder at all. */
    private static final int CODE_NO_SERVICE = 1900;
    private static final long GEOCODER_TIMEOUT_S = 30;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PoiSearch-geocoder");
        t.setDaemon(true);
        return t;
    });

    /** A keyword search in a city, one page at a time (the first page is 0). */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** The type is not used: the platform geocoder knows no place types. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }
    }

    /** A circle around a point; places outside the square around it are dropped. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing in this stub calls onPoiItemSearched; in AMap it is the answer to a search for
         * one place by its id.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        WORKER.execute(() -> {
            ArrayList<PoiItem> page = new ArrayList<>();
            int code;
            if (!Geocoder.isPresent()) {
                code = CODE_NO_SERVICE;
            } else {
                try {
                    page = search(q, b);
                    code = CODE_OK;
                } catch (IOException | IllegalArgumentException e) {
                    code = CODE_SERVICE_FAILED;
                }
            }
            final PoiResult result = new PoiResult(page);
            final int rCode = code;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(result, rCode);
                }
            });
        });
    }

    @SuppressWarnings("deprecation")
    private ArrayList<PoiItem> search(Query q, SearchBound b) throws IOException {
        // AMap pages on its servers. Here each page asks the geocoder for every place up to the
        // end of that page and then slices. For example, pageNum 2 with pageSize 20 requests (2 +
        // 1) * 20 = 60 addresses. A geocoder that returns fewer than that leaves the later pages
        // empty.
        int wanted = (q.pageNum + 1) * q.pageSize;
        Geocoder geocoder = new Geocoder(context);
        List<Address> found;
        boolean nearby = q.keyword.isEmpty() && b != null && b.center != null;
        if (nearby) {
            found = geocoder.getFromLocation(b.center.getLatitude(), b.center.getLongitude(), wanted);
        } else {
            String name = q.city.isEmpty() || q.keyword.contains(q.city) ? q.keyword
                    : (q.city + " " + q.keyword).trim();
            found = name.isEmpty() ? new ArrayList<>() : byName(geocoder, name, wanted);
        }
        List<PoiItem> places = new ArrayList<>();
        for (Address a : found == null ? new ArrayList<Address>() : found) {
            PoiItem item = toPoiItem(a, nearby ? b.center : null, q.keyword);
            if (item != null && inBound(item, b)) {
                places.add(item);
            }
        }
        if (b != null && b.center != null && b.distanceSort) {
            places.sort((x, y) -> Float.compare(distance(b.center, x.getLatLonPoint()),
                    distance(b.center, y.getLatLonPoint())));
        }
        int from = Math.min(places.size(), q.pageNum * q.pageSize);
        int to = Math.min(places.size(), from + q.pageSize);
        return new ArrayList<>(places.subList(from, to));
    }

    @SuppressWarnings("deprecation")
    private static List<Address> byName(Geocoder geocoder, String name, int max) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(name, max);
        }
        final List<List<Address>> answer = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer.add(addresses);
                done.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "geocoder failed" : errorMessage;
                done.countDown();
            }
        });
        try {
            if (!done.await(GEOCODER_TIMEOUT_S, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted");
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return answer.get(0);
    }

    /** An address without coordinates lies at the searched point when one is known, else it is dropped. */
    private static PoiItem toPoiItem(Address a, LatLonPoint at, String keyword) {
        LatLonPoint point;
        if (a.hasLatitude() && a.hasLongitude()) {
            point = new LatLonPoint(a.getLatitude(), a.getLongitude());
        } else if (at != null) {
            point = at;
        } else {
            return null;
        }
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        String snippet = firstOf(line, join(a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()));
        String title = firstOf(a.getFeatureName(), a.getPremises(), a.getThoroughfare(), line, keyword);
        // AMap's ids come from its servers. Here the id is the point rounded to six decimals, so
        // two addresses at the same rounded point share one id.
        String id = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        PoiItem item = new PoiItem(id, point, title, snippet);
        item.setProvinceName(firstOf(a.getAdminArea()));
        item.setCityName(firstOf(a.getLocality()));
        item.setAdName(firstOf(a.getSubLocality()));
        return item;
    }

    /** The box from the center's latitude/longitude plus and minus the radius. */
    private static boolean inBound(PoiItem item, SearchBound b) {
        if (b == null || b.center == null) {
            return true;
        }
        double dLat = b.radius / 111320.0;
        double dLon = b.radius / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(b.center.getLatitude()))));
        LatLonPoint p = item.getLatLonPoint();
        return Math.abs(p.getLatitude() - b.center.getLatitude()) <= dLat
                && Math.abs(p.getLongitude() - b.center.getLongitude()) <= dLon;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] out = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), out);
        return out[0];
    }

    private static String firstOf(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }
}
