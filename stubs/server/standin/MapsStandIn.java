/*
 * Stand-in for the Google Maps map that Play services draws in a SupportMapFragment (Robolectric has no Play services,
 * so getMapAsync never answers). getMapAsync calls back with a map kept in memory, for the calls the app makes
 * (com.lv.imanara.core.base.logic.GoogleMapControl, CouponMainActivity, ShopMapActivity): markers with their
 * position, title, snippet, icon and tag, removed one by one or cleared; camera moves to a position or to fit bounds
 * (in Web Mercator over the fragment's view), each ending in the camera-idle listener; the visible region; the
 * marker-click listener, which tap(marker) calls as a user's tap does. It draws nothing: what the app only switches
 * (UI settings, the my-location layer, info windows) reaches the real classes' unused delegate and does nothing.
 * Robolectric shadows, named in src/test/resources/robolectric.properties (the start command and the tests alike).
 */
package standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class MapsStandIn {

    private MapsStandIn() {
    }

    /** The map of the activity's map fragment, once the app has asked for it; null before. */
    public static GoogleMap map(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportMapFragment) {
                return ((MapFragment) Shadow.extract(fragment)).map;
            }
        }
        return null;
    }

    /** The markers on the map, in the order they were added. */
    public static List<Marker> markers(GoogleMap map) {
        return new ArrayList<>(((Map) Shadow.extract(map)).markers);
    }

    /** The drawable resource a marker shows. */
    public static int icon(Marker marker) {
        return ObjectWrapper.unwrap(((MarkerState) Shadow.extract(marker)).options.getIcon().zzb());
    }

    /** A user's tap on the marker: the map's marker-click listener, else the map's own answer (centre on it). */
    public static void tap(Marker marker) {
        Map map = ((MarkerState) Shadow.extract(marker)).map;
        if (map.markerClick == null || !map.markerClick.onMarkerClick(marker)) {
            // Unlike the real default on a marker tap, no info window opens: the camera only
            // recentres on the marker and keeps its zoom, tilt and bearing.
            map.move(m -> new CameraPosition(marker.getPosition(), m.camera.zoom, m.camera.tilt, m.camera.bearing));
        }
    }

    /**
     * SupportMapFragment: its view is the map's plain frame (Play services would draw in it), and getMapAsync answers
     * later on the main looper, with the fragment's one map.
     */
    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class MapFragment {
        @RealObject
        private SupportMapFragment fragment;
        private GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain empty frame stands where the real fragment returns its map view, so nothing
            // is drawn and touches on it reach no map.
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = new GoogleMap(ReflectionHelpers.createNullProxy(IGoogleMapDelegate.class));
                ((Map) Shadow.extract(map)).fragment = fragment;
            }
            // Each call posts its own answer, always with the same map, so the callback never runs
            // until the main looper is idled.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    /** GoogleMap: markers, camera and listeners in memory. */
    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class Map {
        private SupportMapFragment fragment;
        private final List<Marker> markers = new ArrayList<>();
        private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
        private GoogleMap.OnCameraIdleListener cameraIdle;
        private GoogleMap.OnMarkerClickListener markerClick;
        private boolean idlePending;
        private UiSettings uiSettings;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // a Marker is made with the marker delegate the map's delegate answers addMarker with; not used here
            Class<?> delegate;
            try {
                delegate = IGoogleMapDelegate.class.getMethod("addMarker", MarkerOptions.class).getReturnType();
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
            Marker marker = ReflectionHelpers.callConstructor(Marker.class,
                    ClassParameter.from(delegate, ReflectionHelpers.createNullProxy(delegate)));
            MarkerState state = Shadow.extract(marker);
            state.map = this;
            state.options = options;
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void clear() {
            markers.clear();
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        /** zzb(): what the update wraps, which the real map hands to Play services; here the move itself. */
        @Implementation
        @SuppressWarnings("unchecked")
        protected void moveCamera(CameraUpdate update) {
            move((Function<Map, CameraPosition>) ObjectWrapper.unwrap(update.zzb()));
        }

        void move(Function<Map, CameraPosition> to) {
            camera = to.apply(this);
            // Moves made before the looper runs share one posted idle callback, which then sees
            // only the last camera.
            if (!idlePending) {
                idlePending = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    idlePending = false;
                    if (cameraIdle != null) {
                        cameraIdle.onCameraIdle();
                    }
                });
            }
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            cameraIdle = listener;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClick = listener;
        }

        /** The settings are taken and not used: the stand-in has no gestures or buttons. */
        @Implementation
        protected UiSettings getUiSettings() {
            if (uiSettings == null) {
                // Its delegate is a null proxy, so the setters do nothing and the getters answer
                // false.
                uiSettings = ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettingsDelegate.class,
                        ReflectionHelpers.createNullProxy(IUiSettingsDelegate.class)));
            }
            return uiSettings;
        }

        /** The region the camera shows now over the map's view. */
        @Implementation
        protected Projection getProjection() {
            double[] size = viewDp();
            // At zoom 2 the world is 1024 dp wide, so one dp spans 2π/1024 radians of longitude.
            double perDp = Math.PI * 2 / (256 * Math.pow(2, camera.zoom));
            double y = mercator(camera.target.latitude);
            double halfLon = Math.toDegrees(size[0] / 2 * perDp);
            LatLng southwest = new LatLng(latitude(y - size[1] / 2 * perDp), camera.target.longitude - halfLon);
            LatLng northeast = new LatLng(latitude(y + size[1] / 2 * perDp), camera.target.longitude + halfLon);
            VisibleRegion region = new VisibleRegion(southwest, new LatLng(southwest.latitude, northeast.longitude),
                    new LatLng(northeast.latitude, southwest.longitude), northeast, new LatLngBounds(southwest, northeast));
            IProjectionDelegate delegate = (IProjectionDelegate) Proxy.newProxyInstance(IProjectionDelegate.class.getClassLoader(),
                    new Class<?>[]{IProjectionDelegate.class}, (proxy, method, args) -> region);
            // Every delegate call answers with the region, so only getVisibleRegion gives a true
            // answer, and nothing maps points to or from the screen.
            return ReflectionHelpers.callConstructor(Projection.class, ClassParameter.from(IProjectionDelegate.class, delegate));
        }

        /** The camera that shows the bounds as large as they fit in the view less the padding. */
        CameraPosition fit(LatLngBounds bounds, int padding) {
            // The real update throws while the map view has no size yet; here the bounds are
            // fitted to the display before layout, and the zoom is capped at 21.
            double[] size = viewDp();
            double density = fragment.getResources().getDisplayMetrics().density;
            double width = size[0] - 2 * padding / density;
            double height = size[1] - 2 * padding / density;
            double lonSpan = Math.toRadians((bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360);
            double latSpan = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
            double zoom = Math.min(log2(width * Math.PI * 2 / 256 / lonSpan), log2(height * Math.PI * 2 / 256 / latSpan));
            return new CameraPosition(bounds.getCenter(), (float) Math.min(21, zoom), 0, 0);
        }

        /** The map view's width and height in dp (the map lays out in dp); before layout, the display's. */
        private double[] viewDp() {
            View view = fragment.getView();
            DisplayMetrics display = fragment.getResources().getDisplayMetrics();
            boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
            return new double[]{(laidOut ? view.getWidth() : display.widthPixels) / display.density,
                    (laidOut ? view.getHeight() : display.heightPixels) / display.density};
        }

        private static double mercator(double latitude) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }

        private static double latitude(double mercator) {
            return Math.toDegrees(2 * Math.atan(Math.exp(mercator)) - Math.PI / 2);
        }

        private static double log2(double x) {
            return Math.log(x) / Math.log(2);
        }
    }

    /** Marker: what the marker was added with, its tag, its map. */
    @Implements(value = Marker.class, isInAndroidSdk = false)
    public static class MarkerState {
        @RealObject
        private Marker real;
        private Map map;
        private MarkerOptions options;
        private Object tag;

        @Implementation
        protected LatLng getPosition() {
            return options.getPosition();
        }

        @Implementation
        protected String getTitle() {
            return options.getTitle();
        }

        @Implementation
        protected String getSnippet() {
            return options.getSnippet();
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }

        @Implementation
        protected void remove() {
            map.markers.remove(real);
        }

        @Implementation
        @Override
        public boolean equals(Object other) {
            return other == real;
        }

        @Implementation
        @Override
        public int hashCode() {
            return System.identityHashCode(real);
        }
    }

    /** CameraUpdateFactory: each update is the move it stands for, which the map applies. */
    @Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
    public static class CameraUpdates {
        @Implementation
        protected static CameraUpdate newCameraPosition(CameraPosition position) {
            return update(map -> position);
        }

        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return update(map -> map.fit(bounds, padding));
        }

        private static CameraUpdate update(Function<Map, CameraPosition> move) {
            return ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
        }
    }

    /** BitmapDescriptorFactory: a descriptor holds the drawable resource it was made from. */
    @Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
    public static class Icons {
        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            // There is no check that the maps library has been initialized, which the real factory
            // throws on; the descriptor only wraps the resource id.
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }
}
