/*
 * Switches the map to the layer whose id is in map.dialogId, then centres on and shows the point
 * held in map.layerPoi. The layer step is skipped in two cases: when the chosen id equals the
 * view's selected index, and when the tmb layer is chosen while a layer is already active. A
 * switch to the parking, gas station or tmb layer first turns off the tmc layer and the previous
 * selection, then turns on the new layer. The point step picks its display call from the exact
 * runtime class of layerPoi.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.minimap.map.GeoPoint;

final class MapLayerTask implements Runnable {

    final ActvyMap map;

    MapLayerTask(ActvyMap map) {
        this.map = map;
    }

    public final void run() {
        // Example: with a layer active and dialogId equal to tbr_tmb_layer, the first test is
        // false and nothing is switched. With dialogId equal to getSelectedIndex(), the second
        // test is false, so choosing the current layer again changes nothing.
        if (((!map.mapView.isLayerActive()) || (map.dialogId != R.id.tbr_tmb_layer))
                && (map.dialogId != map.mapView.getSelectedIndex())) {
            switch (map.dialogId) {
            case R.id.tbr_parking_layer:
                // Order matters here: the tmc layer and the old selection are turned off before
                // the new layer is turned on.
                if (map.mapView.isLayerActive()) {
                    map.setLayerEnabled(R.id.tbr_tmc_layer, false);
                }
                // A selected index of -1 means no layer is selected. Any other value is itself a
                // layer id, which is passed back to setLayerEnabled to turn that layer off.
                if (map.mapView.getSelectedIndex() != -1) {
                    map.setLayerEnabled(map.mapView.getSelectedIndex(), false);
                }
                map.setLayerEnabled(R.id.tbr_parking_layer, true);
                break;

            case R.id.tbr_gas_station_layer:
                if (map.mapView.isLayerActive()) {
                    map.setLayerEnabled(R.id.tbr_tmc_layer, false);
                }
                if (map.mapView.getSelectedIndex() != -1) {
                    map.setLayerEnabled(map.mapView.getSelectedIndex(), false);
                }
                map.setLayerEnabled(R.id.tbr_gas_station_layer, true);
                break;

            case R.id.tbr_tmb_layer:
                if (map.mapView.isLayerActive()) {
                    map.setLayerEnabled(R.id.tbr_tmc_layer, false);
                }
                if (map.mapView.getSelectedIndex() != -1) {
                    map.setLayerEnabled(map.mapView.getSelectedIndex(), false);
                }
                map.setLayerEnabled(R.id.tbr_tmb_layer, true);
                break;

            case R.id.tbr_weather_layer:
                // Weather leaves the tmc layer and the selected layer alone. If weather is already
                // shown, it is turned off and then on again, so it ends up enabled in both cases.
                if (map.mapView.isWeatherShown()) {
                    map.setLayerEnabled(R.id.tbr_weather_layer, false);
                }
                map.setLayerEnabled(R.id.tbr_weather_layer, true);
                break;

            // Any other id switches no layer, but the point step below still runs.
            default:
                break;
            }
        }
        // A null layerPoi skips the point step; any layer switch above has already happened.
        if (map.layerPoi != null) {
            // getClass().equals matches only the exact class, so a subclass of any of these four
            // types is not shown. Parking records read their coordinates from the nested f_info
            // and are shown with true; favourites are shown with false.
            if (map.layerPoi.getClass().equals(
                    com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking.class)) {
                // Each branch converts longitude and latitude with MapUtils.toGeoPoint, centres
                // the view on the result, and only then asks the view to show the point.
                GeoPoint mappoint2 = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) (map.layerPoi)).f_info.f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) (map.layerPoi)).f_info.f_latitude);
                map.mapView.setCenter(mappoint2.x, mappoint2.y);
                map.mapView
                        .showParking((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) map.layerPoi,
                                true);
            } else if (map.layerPoi.getClass()
                    .equals(
                            com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas.class)) {
                GeoPoint mappoint1 = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) (map.layerPoi)).f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) (map.layerPoi)).f_latitude);
                map.mapView.setCenter(mappoint1.x, mappoint1.y);
                map.mapView.showGas((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) map.layerPoi);
            } else if (map.layerPoi.getClass()
                    .equals(
                            com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search.Poi_list.class)) {
                GeoPoint mappoint = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search.Poi_list) (map.layerPoi)).f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search.Poi_list) (map.layerPoi)).f_latitude);
                map.mapView.setCenter(mappoint.x, mappoint.y);
                map.mapView
                        .showVehiclePoi((com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search.Poi_list) map.layerPoi);
            } else if (map.layerPoi
                    .getClass()
                    .equals(
                            com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse.Favor_Browse.class)) {
                GeoPoint mappoint3 = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse.Favor_Browse) (map.layerPoi)).f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse.Favor_Browse) (map.layerPoi)).f_latitude);
                map.mapView.setCenter(mappoint3.x, mappoint3.y);
                map.mapView
                        .showFavorite((com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse.Favor_Browse) map.layerPoi,
                                false);
            }
        }
    }
}
