// Stand-in for the AMap location SDK's AMapLocationClient (the SDK is not served, and its fixes come
// from AMap's servers): it asks the device itself, through the platform LocationManager (GPS and
// network providers) and Geocoder, and answers each fix or failure on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {

    private static final int CODE_NO_PERMISSION = 12;
    private static final int CODE_NO_FIX = 13;
    private static final int CODE_MOCK_LOCATION = 15;
    private static final int CODE_AIRPLANE_MODE = 18;

    /** Reverse geocoding blocks, so it runs here; the answers go back to the main thread in order. */
    private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AMapLocationClient-geocoder");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationListener platformListener = this::onPlatformFix;
    private final Runnable noFixInTime = this::onNoFixInTime;
    private final Runnable retry = this::attempt;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /** Raised by every start and stop; answers of an earlier run are dropped. */
    private int run;
    private boolean listening;
    private boolean hadFix;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        run++;
        hadFix = false;
        attempt();
    }

    /**
     * Starts listening; when that can't be done (no permission, no provider) the failure is
     * answered, and in continuous mode tried again after the interval, as the situation may change.
     */
    private void attempt() {
        final int thisRun = run;
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            answerError(thisRun, CODE_NO_PERMISSION, "缺少定位权限");
            retryLater();
            return;
        }
        LocationManager manager = locationManager();
        List<String> providers = manager == null ? new ArrayList<>() : enabledProviders(manager, fine);
        if (providers.isEmpty()) {
            answerNoFix(thisRun);
            retryLater();
            return;
        }
        Location last = option.onceLocationLatest() ? null : lastKnown(manager, providers);
        if (last != null) {
            hadFix = true;
            answerFix(thisRun, last);
            if (option.onceLocation()) {
                return;
            }
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.interval(), 0f, platformListener,
                    Looper.getMainLooper());
        }
        listening = true;
        if (last == null) {
            // In the AMap SDK httpTimeOut bounds its network requests, while here it bounds the
            // wait for a first platform fix before the no-fix error is answered.
            mainHandler.postDelayed(noFixInTime, option.httpTimeOut());
        }
    }

    private void retryLater() {
        if (!option.onceLocation()) {
            mainHandler.postDelayed(retry, Math.max(1000, option.interval()));
        }
    }

    public void stopLocation() {
        run++;
        endListening();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void endListening() {
        mainHandler.removeCallbacks(noFixInTime);
        mainHandler.removeCallbacks(retry);
        if (listening) {
            listening = false;
            LocationManager manager = locationManager();
            if (manager != null) {
                manager.removeUpdates(platformListener);
            }
        }
    }

    private void onPlatformFix(Location fix) {
        if (!listening) {
            return;
        }
        hadFix = true;
        mainHandler.removeCallbacks(noFixInTime);
        if (option.onceLocation()) {
            endListening();
        }
        answerFix(run, fix);
    }

    private void onNoFixInTime() {
        if (hadFix) {
            return;
        }
        if (option.onceLocation()) {
            endListening();
        }
        answerNoFix(run);
    }

    private void answerFix(int thisRun, Location fix) {
        boolean mock = Build.VERSION.SDK_INT >= 31 ? fix.isMock() : fix.isFromMockProvider();
        if (mock && !option.mockEnable()) {
            answerError(thisRun, CODE_MOCK_LOCATION, "定位结果来自模拟位置");
            return;
        }
        // The fix keeps the platform's WGS-84 coordinates, while the AMap SDK reports GCJ-02
        // coordinates inside mainland China, so positions from this stub are offset from ones
        // given by the SDK there.
        AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress()) {
            answer(thisRun, location);
            return;
        }
        GEOCODING.execute(() -> {
            fillAddress(location);
            answer(thisRun, location);
        });
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                location.setAddress(found.get(0));
            }
        } catch (IOException | IllegalArgumentException e) {
            // the fix is answered without its address
        }
    }

    private void answerNoFix(int thisRun) {
        if (airplaneMode()) {
            answerError(thisRun, CODE_AIRPLANE_MODE, "飞行模式下无法定位");
        } else {
            answerError(thisRun, CODE_NO_FIX, "定位失败，GPS与网络定位均无结果");
        }
    }

    private void answerError(int thisRun, int code, String info) {
        answer(thisRun, new AMapLocation(code, info));
    }

    private void answer(int thisRun, AMapLocation location) {
        mainHandler.post(() -> {
            if (thisRun == run && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** High accuracy listens to GPS and network; GPS needs the fine permission. */
    private List<String> enabledProviders(LocationManager manager, boolean fine) {
        List<String> providers = new ArrayList<>();
        switch (option.locationMode()) {
            // Only high accuracy exists in this stub; the AMap SDK also has Battery_Saving
            // (network only) and Device_Sensors (GPS only) modes.
            case Hight_Accuracy:
                if (fine && option.gpsFirst()) {
                    addIfEnabled(manager, providers, LocationManager.GPS_PROVIDER);
                }
                addIfEnabled(manager, providers, LocationManager.NETWORK_PROVIDER);
                if (fine && !option.gpsFirst()) {
                    addIfEnabled(manager, providers, LocationManager.GPS_PROVIDER);
                }
                break;
        }
        return providers;
    }

    private static void addIfEnabled(LocationManager manager, List<String> providers, String provider) {
        if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
            providers.add(provider);
        }
    }

    /** The newest last known fix, or with gpsFirst the first provider's that has one. */
    private Location lastKnown(LocationManager manager, List<String> providers) {
        Location best = null;
        for (String provider : providers) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || (!option.gpsFirst() && l.getTime() > best.getTime()))) {
                best = l;
            }
        }
        return best;
    }

    private boolean airplaneMode() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
