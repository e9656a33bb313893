/*
 * Tests the interventions map against an in-process back end loaded with DATA, with Geocoder
 * shadowed so only the three addresses in ADDRESSES resolve. For each test, setUp turns GPS on
 * with a last known location, then the test logs in through home and opens the map from the
 * toolbar button. The first test grants location and walks through the markers, the cards, the
 * navigation Intent and the detail screens. The second denies the permission request and still
 * expects markers. The third turns GPS off and expects a dialog pointing to the location settings
 * instead of the map.
 */
package it.velralio.easytask.ui.screens.mappa;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackEndServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import it.velralio.easytask.R;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.home.HomePageFragment;
import it.velralio.easytask.ui.screens.login.AuthActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* The map of interventions, from the home screen's map button. Robolectric's Geocoder does not answer the
   blocking getFromLocationName, so a small address book stands in for it (ShadowAddressBook below). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsFragmentTest.ShadowAddressBook.class)
public class MapsFragmentTest {

    /**
     * Positions the shadow geocoder returns for the three known addresses: MISSED is yesterday's
     * intervention 1, while NEXT and OTHER are today's interventions 2 and 3.
     */
    private static final LatLng MISSED = new LatLng(45.4849, 9.2055);
    private static final LatLng NEXT = new LatLng(45.4553, 9.1946);
    private static final LatLng OTHER = new LatLng(45.4588, 9.1817);
    /**
     * Lookup table for ShadowAddressBook, filled in the static block; its values are also the set
     * of marker positions expected on the map.
     */
    private static final Map<String, LatLng> ADDRESSES = new HashMap<>();

    static {
        ADDRESSES.put("Corso Buenos Aires 33, Milano", MISSED);
        ADDRESSES.put("Corso di Porta Romana 10, Milano", NEXT);
        ADDRESSES.put("Via Torino 51, Milano", OTHER);
    }

    /* yesterday's and the day before's interventions are missed; today's three are at the day's last seconds, so still to
       come; the first missed and the first of today have an address that the geocoder does not find */
    private static final String DATA = "{\"tecnici\": [{\"id_tecnico\": 1, \"nome\": \"Marco\", \"cognome\": \"Bianchi\","
            + " \"username\": \"mbianchi\", \"email\": \"marco.bianchi@example.it\", \"password\": \"Bianchi2024\"}],"
            + " \"interventi\": ["
            + "{\"id_intervento\": 4, \"id_tecnico\": 1, \"giorno\": -2, \"ora\": \"09:00:00\", \"cliente\": \"Officina Lambrate\","
            + " \"indirizzo\": \"Via Sconosciuta 1, Milano\", \"attrezzatura\": \"Compressore\"},"
            + "{\"id_intervento\": 5, \"id_tecnico\": 1, \"giorno\": 0, \"ora\": \"23:59:57\", \"cliente\": \"Bar Centrale\","
            + " \"indirizzo\": \"Via Inesistente 2, Milano\", \"attrezzatura\": \"Affettatrice\"},"
            + "{\"id_intervento\": 1, \"id_tecnico\": 1, \"giorno\": -1, \"ora\": \"10:30:00\", \"cliente\": \"Panificio Rossi\","
            + " \"indirizzo\": \"Corso Buenos Aires 33, Milano\", \"attrezzatura\": \"Forno\"},"
            + "{\"id_intervento\": 2, \"id_tecnico\": 1, \"giorno\": 0, \"ora\": \"23:59:58\", \"cliente\": \"Hotel Porta Romana\","
            + " \"indirizzo\": \"Corso di Porta Romana 10, Milano\", \"attrezzatura\": \"Caldaia\"},"
            + "{\"id_intervento\": 3, \"id_tecnico\": 1, \"giorno\": 0, \"ora\": \"23:59:59\", \"cliente\": \"Lavanderia Torino\","
            + " \"indirizzo\": \"Via Torino 51, Milano\", \"attrezzatura\": \"Lavatrice\"}]}";

    private static BackEndServer sServer;

    @Implements(Geocoder.class)
    public static class ShadowAddressBook {

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            LatLng latLng = ADDRESSES.get(locationName);
            if (latLng == null) {
                return Collections.emptyList();
            }
            // Only latitude and longitude are set, and the marker positions are compared on these;
            // the locale plays no part in the lookup.
            Address address = new Address(Locale.ITALY);
            address.setLatitude(latLng.latitude);
            address.setLongitude(latLng.longitude);
            return Collections.singletonList(address);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // today's interventions are at the day's last seconds: a run in the day's last two minutes waits for the next day
        long toMidnight = Duration.between(LocalTime.now(), LocalTime.MAX).toMillis();
        // For example, at 23:59:00 about 60000 ms remain, which is under 120000, so the class
        // sleeps about 61 seconds and starts after midnight, where giorno 0 is the new day.
        if (toMidnight < 120000) {
            Thread.sleep(toMidnight + 1000);
        }
        // The data is written under target so the server can load it from a file path. Port 0 is
        // passed in, and the port actually used is read back from getPort for the base URL
        // property.
        File data = new File("target/maps-data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        sServer = BackEndServer.start(0, data.getPath());
        // Set only after the server is up, so the property carries its actual port.
        System.setProperty("easytask.baseUrl", "http://127.0.0.1:" + sServer.getPort() + "/api/v1/");
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private LocationManager mLocationManager;

    @Before
    public void setUp() {
        // Picasso's provider is set up before any activity is built.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        mLocationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled with a fixed last known location. The first test expects the camera on
        // exactly this point before any marker is clicked, and the GPS test turns the provider off
        // again.
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.19);
        shadowOf(mLocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /* logs in as mbianchi and waits for the home page to load */
    private static ApplicationActivity home() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.et_login)).setText("mbianchi");
        ((EditText) auth.findViewById(R.id.et_password)).setText("Bianchi2024");
        click(auth.findViewById(R.id.btn_login));
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        // Returns when the latest dialog is not a progress dialog or is no longer showing; having
        // no dialog at all also passes the check.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static Fragment screen(ApplicationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static GoogleMap map(ApplicationActivity activity) {
        // A one-element array lets the lambda store the map. Idling the main looper runs the
        // getMapAsync callback, and the element stays null if the callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen(activity).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Marker markerAt(GoogleMap map, LatLng position) {
        // Positions are compared with LatLng.equals, so a marker must sit exactly on the geocoded
        // coordinates; if none matches, the test fails with that position.
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + position);
    }

    private static String text(ApplicationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /* clicks the marker at the position: its card shows the client */
    private static void assertCard(ApplicationActivity activity, LatLng position, int client, String name) {
        GoogleMap map = map(activity);
        map.performMarkerClick(markerAt(map, position));
        assertEquals(name, text(activity, client));
    }

    /* the card opens its intervention's detail; back on the map */
    private static void openCard(ApplicationActivity activity, int card, int id) {
        click(activity.findViewById(card));
        // After the click, the detail fragment has replaced the map in frame_layout and carries
        // the intervention id as an argument. Pressing back and idling the main looper pops it, so
        // the next step finds MapsFragment again.
        Fragment detail = screen(activity);
        assertTrue(detail instanceof ReportReferenceFragment);
        assertEquals(id, detail.getArguments().getInt("ReportReferenceFragment.intervention.id"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof MapsFragment);
    }

    @Test
    public void theMapShowsTheInterventionsAndAMarkerOpensItsCardTheDetailAndTheRoute() {
        // Both location permissions are granted before login for this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ApplicationActivity activity = home();

        click(activity.findViewById(R.id.ll_toolbar_map));
        // Both the fragment swap and the closing of the loading dialog are awaited before the
        // markers are read.
        waitUntil(() -> screen(activity) instanceof MapsFragment && !ShadowDialog.getLatestDialog().isShowing());

        GoogleMap map = map(activity);
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            positions.add(marker.getPosition());
        }
        // There are five interventions but only three markers: the two with unknown addresses are
        // left out, and the positions must be exactly the geocoded ones.
        assertEquals(3, positions.size());
        assertEquals(new HashSet<>(ADDRESSES.values()), new HashSet<>(positions));
        // Before any marker click, the camera sits on the last known location set in setUp.
        assertEquals(new LatLng(45.4642, 9.19), map.getCameraTarget());

        map.performMarkerClick(markerAt(map, OTHER));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_marker_information).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_marker_info).getVisibility());
        assertEquals("Lavanderia Torino", text(activity, R.id.tv_client));
        assertEquals("Via Torino 51, Milano", text(activity, R.id.tv_address));
        assertEquals("Lavatrice", text(activity, R.id.tv_equipment));
        // An ora of 23:59:59 is shown as hours and minutes only.
        assertEquals("23:59", text(activity, R.id.tv_time));
        assertEquals(OTHER, map.getCameraTarget());

        // A missed intervention swaps the card: the missed layout shows, with its own client, date
        // and equipment fields, and the upcoming layout is hidden.
        map.performMarkerClick(markerAt(map, MISSED));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_marker_info_missed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_marker_info).getVisibility());
        assertEquals("Panificio Rossi", text(activity, R.id.tv_client_missed));
        // Only the time part is fixed; the date before it is yesterday's, in a format this test
        // does not pin down.
        assertTrue(text(activity, R.id.tv_date_missed).endsWith(" 10:30"));
        assertEquals("Forno", text(activity, R.id.tv_equipment_missed));

        click(activity.findViewById(R.id.ll_route));
        // The route button starts a navigation Intent for the maps app package, aimed at the
        // selected marker's coordinates.
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("google.navigation:q=" + MISSED.latitude + "," + MISSED.longitude, route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getPackage());

        // Each card must open the detail of its own intervention: the missed card opens 1, then
        // NEXT's card opens 2 and OTHER's card opens 3, coming back to the map each time.
        openCard(activity, R.id.ll_marker_info_missed, 1);
        assertCard(activity, NEXT, R.id.tv_client, "Hotel Porta Romana");
        openCard(activity, R.id.ll_marker_info, 2);
        assertCard(activity, OTHER, R.id.tv_client, "Lavanderia Torino");
        openCard(activity, R.id.ll_marker_info, 3);
        // The toolbar back arrow leaves the map for the home page.
        click(activity.findViewById(R.id.iv_toolbar_back));
        assertTrue(screen(activity) instanceof HomePageFragment);
    }

    @Test
    public void withoutTheLocationPermissionsTheMapAsksForThemAndWhenDeniedShowsTheMarkersWithoutTheLocation() {
        // The permissions are denied, so the fragment has to request them; the request is read
        // from the shadow and answered by hand as denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ApplicationActivity activity = home();

        click(activity.findViewById(R.id.ll_toolbar_map));
        waitUntil(() -> screen(activity) instanceof MapsFragment);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        GoogleMap map = map(activity);
        assertEquals(3, map.getMarkers().size());
        // With permissions denied, the markers remain but there is no my-location layer, the
        // screen stays on the map, and the fragment logs the refusal under the MapsFragment tag.
        assertFalse(map.isMyLocationEnabled());
        assertTrue(screen(activity) instanceof MapsFragment);
        assertTrue(ShadowLog.getLogsForTag("MapsFragment").stream()
                .anyMatch(log -> log.msg.equals("onRequestPermissionsResult : grant result isn't granted")));
    }

    @Test
    public void withTheGpsOffTheMapButtonAsksToTurnItOn() {
        // Overrides the provider state from setUp for this test only.
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ApplicationActivity activity = home();

        click(activity.findViewById(R.id.ll_toolbar_map));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Instead of the map, a dialog is shown and the home page stays; the dialog's positive
        // button must start the location source settings screen.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("Il tuo GPS sembra essere disabilitato, abilitalo.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(screen(activity) instanceof HomePageFragment);
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
