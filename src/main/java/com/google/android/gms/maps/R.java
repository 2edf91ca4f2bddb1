package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int ambientEnabled = 2130968626;
        public static int cameraBearing = 2130968720;
        public static int cameraMaxZoomPreference = 2130968721;
        public static int cameraMinZoomPreference = 2130968722;
        public static int cameraTargetLat = 2130968723;
        public static int cameraTargetLng = 2130968724;
        public static int cameraTilt = 2130968725;
        public static int cameraZoom = 2130968726;
        public static int latLngBoundsNorthEastLatitude = 2130969165;
        public static int latLngBoundsNorthEastLongitude = 2130969166;
        public static int latLngBoundsSouthWestLatitude = 2130969167;
        public static int latLngBoundsSouthWestLongitude = 2130969168;
        public static int liteMode = 2130969280;
        public static int mapType = 2130969285;
        public static int uiCompass = 2130969751;
        public static int uiMapToolbar = 2130969752;
        public static int uiRotateGestures = 2130969753;
        public static int uiScrollGestures = 2130969754;
        public static int uiScrollGesturesDuringRotateOrZoom = 2130969755;
        public static int uiTiltGestures = 2130969756;
        public static int uiZoomControls = 2130969757;
        public static int uiZoomGestures = 2130969758;
        public static int useViewLifecycle = 2130969775;
        public static int zOrderOnTop = 2130969811;

        private attr() {
        }
    }

    public static final class id {
        public static int hybrid = 2131296781;
        public static int none = 2131297002;
        public static int normal = 2131297003;
        public static int satellite = 2131297166;
        public static int terrain = 2131297332;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] MapAttrs;
        public static int MapAttrs_ambientEnabled = 0;
        public static int MapAttrs_cameraBearing = 1;
        public static int MapAttrs_cameraMaxZoomPreference = 2;
        public static int MapAttrs_cameraMinZoomPreference = 3;
        public static int MapAttrs_cameraTargetLat = 4;
        public static int MapAttrs_cameraTargetLng = 5;
        public static int MapAttrs_cameraTilt = 6;
        public static int MapAttrs_cameraZoom = 7;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static int MapAttrs_liteMode = 12;
        public static int MapAttrs_mapType = 13;
        public static int MapAttrs_uiCompass = 14;
        public static int MapAttrs_uiMapToolbar = 15;
        public static int MapAttrs_uiRotateGestures = 16;
        public static int MapAttrs_uiScrollGestures = 17;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static int MapAttrs_uiTiltGestures = 19;
        public static int MapAttrs_uiZoomControls = 20;
        public static int MapAttrs_uiZoomGestures = 21;
        public static int MapAttrs_useViewLifecycle = 22;
        public static int MapAttrs_zOrderOnTop = 23;

        private styleable() {
        }

        static {
            int[] attrIds = new int[24];
            attrIds[0] = R.attr.ambientEnabled;
            attrIds[1] = R.attr.cameraBearing;
            attrIds[2] = R.attr.cameraMaxZoomPreference;
            attrIds[3] = R.attr.cameraMinZoomPreference;
            attrIds[4] = R.attr.cameraTargetLat;
            attrIds[5] = R.attr.cameraTargetLng;
            attrIds[6] = R.attr.cameraTilt;
            attrIds[7] = R.attr.cameraZoom;
            attrIds[8] = R.attr.latLngBoundsNorthEastLatitude;
            attrIds[9] = R.attr.latLngBoundsNorthEastLongitude;
            attrIds[10] = R.attr.latLngBoundsSouthWestLatitude;
            attrIds[11] = R.attr.latLngBoundsSouthWestLongitude;
            attrIds[12] = R.attr.liteMode;
            attrIds[13] = R.attr.mapType;
            attrIds[14] = R.attr.uiCompass;
            attrIds[15] = R.attr.uiMapToolbar;
            attrIds[16] = R.attr.uiRotateGestures;
            attrIds[17] = R.attr.uiScrollGestures;
            attrIds[18] = R.attr.uiScrollGesturesDuringRotateOrZoom;
            attrIds[19] = R.attr.uiTiltGestures;
            attrIds[20] = R.attr.uiZoomControls;
            attrIds[21] = R.attr.uiZoomGestures;
            attrIds[22] = R.attr.useViewLifecycle;
            attrIds[23] = R.attr.zOrderOnTop;
            MapAttrs = attrIds;
        }
    }
}
