/*
 * Stand-in for Google Play services on the device (a program of the device, which Robolectric has not), for what the
 * app asks of it besides the map (see MapsStandIn): the availability check, and the fused location provider that
 * com.lv.imanara.core.model.view.component.LocationManager reaches through GoogleApiClient and
 * LocationServices.FusedLocationApi. Play services is there and current; the provider's fix is the device's own
 * last known position on Robolectric's location stand-in (ShadowLocationManager): GPS, else the network provider.
 * It also issues the install's push token, where firebase-iid asks Play services for it (InstanceIdService).
 * Robolectric shadows, named in src/test/resources/robolectric.properties (the start command and the tests alike).
 */
package standin;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class PlayServicesStandIn {

    private PlayServicesStandIn() {
    }

    /** The device stands there (its GPS fix, which the fused provider hands on), and the user lets the app use it. */
    public static void deviceAt(double latitude, double longitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    /** GoogleApiAvailability: Play services is installed and up to date. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Always SUCCESS whatever the context, where the real check looks at the installed
            // Play services and can report it missing, disabled or out of date.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The instance-id service of Play services, as firebase-iid 20.1.5 reaches it (its request to the service,
     * com.google.firebase.iid.zzau's Bundle zza(Bundle)): a token request gets the push token of this install (the
     * request's appid, its Firebase installation id) for the sender, the same each time it is asked; firebase-iid
     * keeps it in its store across starts, as on a device.
     */
    @Implements(className = "com.google.firebase.iid.zzau", isInAndroidSdk = false)
    public static class InstanceIdService {
        /** The token issued last (the start command prints it). */
        public static volatile String issued;

        @Implementation
        protected Bundle zza(Bundle request) throws IOException {
            String install = request.getString("appid");
            try {
                // The token is worked out on the device from appid, sender and gmp_app_id, so
                // nothing is sent and it never fails for lack of network, as the real service can.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((install + "|" + request.getString("sender")
                        + "|" + request.getString("gmp_app_id")).getBytes(StandardCharsets.UTF_8));
                String token = install + ":" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                issued = token;
                Bundle answer = new Bundle();
                answer.putString("registration_id", token);
                return answer;
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
    }

    /** GoogleApiClient.Builder: keeps the connection callbacks and builds a client of the stand-in. */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ClientBuilder {
        @RealObject
        private GoogleApiClient.Builder builder;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            // Only the connection callbacks reach the client; APIs, failure listeners and the
            // builder's other settings stay on the real builder and are never used.
            return new Client(callbacks);
        }
    }

    /** A client of Play services: connect() answers later on the main looper, as the service does. */
    static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connecting;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            connecting = true;
            // Connecting always succeeds and passes a null Bundle to onConnected, so no failure
            // listener is ever called; a disconnect before this post runs cancels the answer.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                        callback.onConnected(null);
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        // not called by the app
        @Override public boolean hasConnectedApi(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect() { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect(long l, TimeUnit t) { throw new UnsupportedOperationException(); }
        @Override public void reconnect() { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(FragmentActivity a) { throw new UnsupportedOperationException(); }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks c) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks c) { throw new UnsupportedOperationException(); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks c) { throw new UnsupportedOperationException(); }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener l) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener l) { throw new UnsupportedOperationException(); }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener l) { throw new UnsupportedOperationException(); }
        @Override public void dump(String s, FileDescriptor f, PrintWriter w, String[] a) { throw new UnsupportedOperationException(); }
    }

    /** The FusedLocationProviderApi that LocationServices.FusedLocationApi is (its class in play-services-location 17.0.0). */
    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class FusedLocation {
        private final Set<LocationListener> requested = new HashSet<>();

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            // The client is not looked at, so a fix comes back even before connect has answered.
            return devicePosition();
        }

        /** The listener gets the device's position, if it has one, once the request is in. */
        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                               LocationListener listener) {
            requested.add(listener);
            Location fix = devicePosition();
            if (fix != null) {
                // The request's interval and priority are ignored and the listener gets one
                // position only, not the repeated updates Play services sends while the request
                // stands.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (requested.contains(listener)) {
                        listener.onLocationChanged(new Location(fix));
                    }
                });
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            requested.remove(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        private static Location devicePosition() {
            android.location.LocationManager device = (android.location.LocationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location gps = device.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            return gps != null ? gps : device.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        }
    }
}
