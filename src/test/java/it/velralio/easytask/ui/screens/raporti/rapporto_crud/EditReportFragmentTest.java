/*
 * End-to-end tests of writing a report: log in through AuthActivity, open a client's card and its
 * report, and fill the fields through date and time pickers, a spare-part row dialog and the
 * ImagePicker activities, driven by hand. Sending or saving then returns to home. Results are
 * checked on the back end through the app's own API, and uploaded photos are downloaded from the
 * host in the easytask.photoUrl property. The back end and that property are shared by all tests,
 * and the Realm file is deleted before each one. Helpers such as logIn, openReport and takePhotos
 * are static and package-visible, so other tests can reuse them.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackEndServer;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.AppTesting;
import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.data.db.InterventionReportsSent;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.home.HomePageFragment;
import it.velralio.easytask.ui.screens.login.AuthActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit.EditReportFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static it.velralio.easytask.AppTesting.click;
import static it.velralio.easytask.AppTesting.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditReportFragmentTest {

    private static BackEndServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = startBackEndAndPhotos();
    }

    /* The back end's stand-in, and the photos' host pointed at it (the app loads a sent report's photos from there). */
    static BackEndServer startBackEndAndPhotos() throws Exception {
        BackEndServer server = AppTesting.startBackEnd();
        System.setProperty("easytask.photoUrl", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        // A fresh Realm before each test keeps saved or queued reports from earlier tests out of
        // the drawer counts.
        Realm.deleteRealm(new RealmConfiguration.Builder().name("easytask.realm").build());
        // Registering PicassoProvider gives Picasso its context under Robolectric, so photo
        // thumbnails and previews can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Types the credentials, waits for AuthActivity to start the next activity, and builds
     * ApplicationActivity from that intent; returns once the home loading dialog is gone.
     */
    static ApplicationActivity logIn() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.et_login)).setText("mbianchi");
        ((EditText) auth.findViewById(R.id.et_password)).setText("Bianchi2024");
        click(auth.findViewById(R.id.btn_login));
        // The login answer arrives asynchronously, so the started intent only appears after
        // polling.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        waitForHome();
        return activity;
    }

    static void waitForHome() {
        // Done when the latest dialog is not a ProgressDialog or is no longer showing; with no
        // dialog at all, null instanceof is false, so it returns at once.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument exactly, so "Client
     * 1" does not match "Client 11"; returns null when none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the fragment shown in frame_layout, not the whole activity.
     */
    static <T extends View> T view(ApplicationActivity activity, int id) {
        return screen(activity).getView().findViewById(id);
    }

    static Fragment screen(ApplicationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Climbs from the client's text to its enclosing linear_layout, the clickable card; a missing
     * text or ancestor ends in an exception.
     */
    static void openCard(ApplicationActivity activity, String client) {
        View card = findText(screen(activity).getView(), client);
        while (card.getId() != R.id.linear_layout) {
            card = (View) card.getParent();
        }
        click(card);
    }

    static void openReport(ApplicationActivity activity, String client) {
        openCard(activity, client);
        click(view(activity, R.id.btn_report));
    }

    static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so pickDate(field, 2025, 3, 10) sets 10 March
        // 2025.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Fills the open spare-part dialog; an empty string leaves that field blank, as the Dosatore
     * row does for its price.
     */
    static void fillRow(String code, String description, String quantity, String price) {
        ((EditText) inDialog(R.id.et_dialog_code)).setText(code);
        ((EditText) inDialog(R.id.et_dialog_description)).setText(description);
        ((EditText) inDialog(R.id.et_dialog_quantity)).setText(quantity);
        ((EditText) inDialog(R.id.et_dialog_price)).setText(price);
        click(inDialog(R.id.tv_save));
    }

    static View item(ApplicationActivity activity, int list, int position) {
        // recycler_view is the drawer's list, outside the current screen, so it is looked up on
        // the activity; every other list belongs to the screen.
        RecyclerView recyclerView = list == R.id.recycler_view ? activity.findViewById(list) : view(activity, list);
        // Running pending main-looper work lays out the list, so the view holder for the position
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a square JPEG of size by size pixels into the app's files dir; different sizes give
     * different bytes, so each photo can be told apart.
     */
    static String writePhoto(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * The first tap on the photo slot may only ask for permissions; if it did, they are granted
     * and the result is reported before the picker is driven.
     */
    static List<String> takePhotos(ApplicationActivity activity, String... paths) throws Exception {
        click(item(activity, R.id.recycler_view_photo, 0).findViewById(R.id.iv_take_pick_photo));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // 0 is PackageManager.PERMISSION_GRANTED.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        }
        return pickPhotos(activity, paths);
    }

    /* The picker's activity that ImagePicker started, if any (the permission request is an activity for a result too). */
    static Intent picker(ApplicationActivity activity) {
        // Drains the activities started for a result until ImagePicker's request code turns up;
        // any others are discarded, and null means the picker was not started.
        IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
                return started.intent;
            }
        }
        return null;
    }

    /* The host starts the picker's activity, the device's gallery answers it with the files' Uris, and the host hands
       the picker's answer back to the app: the paths of the files that the picker wrote. */
    static List<String> pickPhotos(ApplicationActivity activity, String... paths) throws Exception {
        Intent started = picker(activity);
        // Starts the picker's own activity class, named in the intent, with that intent, as the
        // system would.
        Activity picking = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        // The picker asks for the images through a chooser, answered here in place of the gallery.
        Intent gallery = shadowOf(picking).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The first Uri creates the ClipData and each further path is added as an item, so several
        // files come back in one answer.
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(picking).receiveResult(gallery, Activity.RESULT_OK, answer);
        // Having handled the answer, the picker finishes and holds the result that is relayed to
        // the app next.
        assertTrue(picking.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(picking).getResultCode(), shadowOf(picking).getResultIntent());
        // Idling lets the app handle the relayed result before the caller checks the photo list.
        shadowOf(Looper.getMainLooper()).idle();
        return (List<String>) shadowOf(picking).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_PATH);
    }

    /**
     * Calls the back end synchronously through the app's API with (1, 0) and returns the
     * intervention with the given id, or null if that result lacks it.
     */
    static InterventionReportsSent sentReport(int id) throws Exception {
        for (InterventionReportsSent report : EasyTaskApplication.apiInterface().getReportsSentPageData(1, 0).execute()
                .body().getResult().getInterventions()) {
            if (report.getIdIntervento() == id) {
                return report;
            }
        }
        return null;
    }

    @Test
    public void aReportWrittenInTheAppIsSentWithItsSparePartsAndPhotos() throws Exception {
        ApplicationActivity activity = logIn();
        openReport(activity, "Ristorante Da Gino");
        assertTrue(screen(activity) instanceof EditReportFragment);

        ((Spinner) view(activity, R.id.spinner)).setSelection(1);
        pickDate(view(activity, R.id.tv_start_date), 2025, 3, 10);
        pickTime(view(activity, R.id.tv_start_hour), 8, 15);
        pickDate(view(activity, R.id.tv_end_date), 2025, 3, 10);
        pickTime(view(activity, R.id.tv_end_hour), 10, 45);
        pickDate(view(activity, R.id.tv_start_date2), 2025, 3, 10);
        pickTime(view(activity, R.id.tv_start_hour2), 9, 0);
        pickDate(view(activity, R.id.tv_end_date2), 2025, 3, 10);
        pickTime(view(activity, R.id.tv_end_hour2), 10, 30);
        ((EditText) view(activity, R.id.et_flaw_detection)).setText("Filtro intasato");
        ((EditText) view(activity, R.id.et_intervention_carried_out)).setText("Filtro sostituito");
        click(view(activity, R.id.switch_diritto_result));
        click(view(activity, R.id.switch_transfer_result));
        ((EditText) view(activity, R.id.et_km_transfer_result)).setText("12");

        // Two rows are added, then the table is switched to edit mode; the first row sits at
        // position 1, so F-100 is edited into F-101 and D-200 at position 2 is deleted.
        click(view(activity, R.id.ll_add));
        fillRow("F-100", "Filtro", "1", "25.5");
        click(view(activity, R.id.ll_add));
        fillRow("D-200", "Dosatore", "2", "");
        click(view(activity, R.id.ll_modify));
        click(item(activity, R.id.recycler_view_table, 1).findViewById(R.id.ib_edit));
        fillRow("F-101", "Filtro inox", "3", "30");
        click(item(activity, R.id.recycler_view_table, 2).findViewById(R.id.ib_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        click(item(activity, R.id.recycler_view_photo, 0).findViewById(R.id.iv_take_pick_photo));
        // The first tap only requests permissions, CAMERA among them; the picker starts only after
        // onRequestPermissionsResult.
        assertNull(picker(activity));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        String photo = pickPhotos(activity, writePhoto("filtro.jpg", 4), writePhoto("other.jpg", 8)).get(0);
        // Three items: the tap slot at position 0 and the two picked photos, so position 2 is
        // other.jpg.
        assertEquals(3, ((RecyclerView) view(activity, R.id.recycler_view_photo)).getAdapter().getItemCount());
        click(item(activity, R.id.recycler_view_photo, 2).findViewById(R.id.iv_take_pick_photo));
        // The preview loads asynchronously, so the test waits for the image before pressing
        // delete.
        waitUntil(() -> ((ImageView) inDialog(R.id.iv_photo)).getDrawable() != null);
        click(inDialog(R.id.btn_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, ((RecyclerView) view(activity, R.id.recycler_view_photo)).getAdapter().getItemCount());

        click(view(activity, R.id.tv_send));
        waitUntil(() -> screen(activity) instanceof HomePageFragment);

        // The back end now holds intervention 102 with the entered outcome, start date and hours,
        // one spare-part row and one photo.
        InterventionReportsSent sent = sentReport(102);
        assertEquals("Non completato", sent.getEsito());
        assertEquals("2025-03-10", sent.getDataInizio());
        // Only hour and minute are picked, so just the prefix is checked.
        assertTrue(sent.getOraInizio().startsWith("08:15:"));
        assertTrue(sent.getOraFine2().startsWith("10:30:"));
        assertEquals("Filtro sostituito", sent.getDescrizione());
        assertEquals("12", sent.getKmTrasferta());
        assertEquals(1, sent.getReportSpareParts().size());
        assertEquals("F-101", sent.getReportSpareParts().get(0).getCodice());
        assertEquals(3, sent.getReportSpareParts().get(0).getQuantita());
        assertEquals(1, sent.getReportPhoto().size());
        // The downloaded photo must equal, byte for byte, the file the picker wrote and the app
        // uploaded.
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), download(sent.getReportPhoto().get(0).getFilename()));
    }

    @Test
    public void aSavedReportIsInCompilationReopensAsSavedAndIsSentFromThere() throws Exception {
        ApplicationActivity activity = logIn();
        openReport(activity, "Supermercato Monza Fresco");
        ((Spinner) view(activity, R.id.spinner)).setSelection(1);
        pickDate(view(activity, R.id.tv_start_date), 2025, 3, 11);
        pickTime(view(activity, R.id.tv_start_hour), 8, 0);
        pickDate(view(activity, R.id.tv_end_date), 2025, 3, 11);
        // 9 March is before the 11 March start date; the toast reports it, and the reopened report
        // still shows 2025-03-11, so the rejected pick leaves the earlier date.
        pickDate(view(activity, R.id.tv_end_date), 2025, 3, 9);
        assertEquals(activity.getString(R.string.end_date_before_begin_error), ShadowToast.getTextOfLatestToast());
        pickTime(view(activity, R.id.tv_end_hour), 9, 30);
        // 07:45 is before the 08:00 start; it is rejected the same way, and 09:30 remains.
        pickTime(view(activity, R.id.tv_end_hour), 7, 45);
        assertEquals(activity.getString(R.string.end_hours_before_begin_error), ShadowToast.getTextOfLatestToast());
        pickDate(view(activity, R.id.tv_start_date3), 2025, 3, 12);
        pickTime(view(activity, R.id.tv_start_hour3), 7, 5);
        ((EditText) view(activity, R.id.et_flaw_detection)).setText("Allarme temperatura");
        ((EditText) view(activity, R.id.et_intervention_carried_out)).setText("Sonda sostituita");
        click(view(activity, R.id.switch_transfer_result));
        ((EditText) view(activity, R.id.et_km_transfer_result)).setText("37");
        ((EditText) view(activity, R.id.et_hour_transfer_hours)).setText("01");
        ((EditText) view(activity, R.id.et_hour_transfer_minutes)).setText("25");
        click(view(activity, R.id.ll_add));
        fillRow("S-1", "Sonda", "1", "12");
        String photo = takePhotos(activity, writePhoto("cella.jpg", 4)).get(0);
        // Saving instead of sending goes back home and counts the report in drawer row 4.
        click(view(activity, R.id.tv_save));
        waitForHome();

        assertTrue(screen(activity) instanceof HomePageFragment);
        assertEquals("1", drawerCount(activity, 4));
        // Drawer row 4 lists the saved report, which reopens with every value kept.
        click(item(activity, R.id.recycler_view, 4).findViewById(R.id.relative_layout));
        openReport(activity, "Supermercato Monza Fresco");
        assertEquals(1, ((Spinner) view(activity, R.id.spinner)).getSelectedItemPosition());
        assertEquals("2025-03-11", ((TextView) view(activity, R.id.tv_start_date)).getText().toString());
        assertEquals("2025-03-11", ((TextView) view(activity, R.id.tv_end_date)).getText().toString());
        assertEquals("09:30", ((TextView) view(activity, R.id.tv_end_hour)).getText().toString());
        assertEquals("01", ((EditText) view(activity, R.id.et_hour_transfer_hours)).getText().toString());
        assertEquals("25", ((EditText) view(activity, R.id.et_hour_transfer_minutes)).getText().toString());
        assertEquals("2025-03-12", ((TextView) view(activity, R.id.tv_start_date3)).getText().toString());
        assertEquals("07:05", ((TextView) view(activity, R.id.tv_start_hour3)).getText().toString());
        assertEquals("Allarme temperatura", ((EditText) view(activity, R.id.et_flaw_detection)).getText().toString());
        assertEquals("S-1", ((TextView) item(activity, R.id.recycler_view_table, 1).findViewById(R.id.text_view_0)).getText().toString());
        // Two items: the tap slot and the one saved photo.
        assertEquals(2, ((RecyclerView) view(activity, R.id.recycler_view_photo)).getAdapter().getItemCount());

        click(view(activity, R.id.tv_send));
        waitUntil(() -> screen(activity) instanceof HomePageFragment);
        waitForHome();

        // After sending, the badge is hidden, so the saved report left row 4.
        assertEquals("", drawerCount(activity, 4));
        InterventionReportsSent sent = sentReport(105);
        assertEquals("Non completato", sent.getEsito());
        assertEquals("2025-03-11", sent.getDataFine());
        assertTrue(sent.getOraFine().startsWith("09:30:"));
        // The transfer fields "01" and "25" are sent as "01:25:00".
        assertEquals("01:25:00", sent.getOreTrasferta());
        assertEquals("37", sent.getKmTrasferta());
        assertEquals("2025-03-12", sent.getDataInizio3());
        assertTrue(sent.getOraInizio3().startsWith("07:05:"));
        assertEquals("S-1", sent.getReportSpareParts().get(0).getCodice());
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), download(sent.getReportPhoto().get(0).getFilename()));
    }

    @Test
    public void aReportAnsweredWithAnErrorPageIsQueuedAsOutgoing() throws Exception {
        ApplicationActivity activity = logIn();
        openReport(activity, "Ristorante Da Gino");
        ((Spinner) view(activity, R.id.spinner)).setSelection(2);
        // With an error page in place of the answer, sending must still go back home and queue the
        // report in drawer row 5.
        HttpServer gateway = AppTesting.failingGateway(sServer);
        try {
            click(view(activity, R.id.tv_send));

            waitUntil(() -> screen(activity) instanceof HomePageFragment);
            assertEquals("1", drawerCount(activity, 5));
        } finally {
            gateway.stop(0);
            // The restart gives a new server and points easytask.photoUrl at it again, so later
            // tests can still download photos.
            sServer = startBackEndAndPhotos();
        }
    }

    @Test
    public void anIncompleteReportShowsTheRequiredFieldsAndIsNotSent() throws Exception {
        ApplicationActivity activity = logIn();
        // Clearing the contact person and leaving dates, hours and work done empty triggers the
        // required-field errors; the filled flaw field gets none.
        openReport(activity, "Hotel Porta Romana");
        ((EditText) view(activity, R.id.et_referente)).setText("");
        ((EditText) view(activity, R.id.et_flaw_detection)).setText("Fumi regolari");

        click(view(activity, R.id.tv_send));

        String required = activity.getString(R.string.this_field_is_required);
        assertEquals(required, ((EditText) view(activity, R.id.et_referente)).getError().toString());
        assertEquals(required, ((TextView) view(activity, R.id.tv_start_date)).getError().toString());
        assertEquals(required, ((TextView) view(activity, R.id.tv_end_hour)).getError().toString());
        assertEquals(required, ((EditText) view(activity, R.id.et_intervention_carried_out)).getError().toString());
        assertNull(((EditText) view(activity, R.id.et_flaw_detection)).getError());
        assertTrue(screen(activity) instanceof EditReportFragment);
        // Intervention 103 did not reach the back end.
        assertNull(sentReport(103));
    }

    @Test
    public void swipingARowOneWayEditsItAndTheOtherWayDeletesIt() {
        ApplicationActivity activity = logIn();
        openReport(activity, "Panificio Rossi S.r.l.");
        click(view(activity, R.id.ll_add));
        fillRow("R-1", "Resistenza", "1", "40");
        click(view(activity, R.id.ll_add));
        fillRow("T-2", "Termostato", "1", "15");
        RecyclerView table = view(activity, R.id.recycler_view_table);

        // Swiping right on row 1 opens the row dialog filled with R-1; saving it replaces the row
        // in place.
        swipe(table, 1, true);
        assertEquals("R-1", ((EditText) inDialog(R.id.et_dialog_code)).getText().toString());
        fillRow("R-2", "Resistenza 3kW", "2", "45");
        assertEquals("R-2", ((TextView) item(activity, R.id.recycler_view_table, 1).findViewById(R.id.text_view_0)).getText().toString());

        // Swiping left on row 2 asks to remove it; confirming leaves two items: position 0 and the
        // one remaining row.
        swipe(table, 2, false);
        assertEquals(activity.getString(R.string.want_remove_row), ((TextView) inDialog(android.R.id.message)).getText().toString());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, table.getAdapter().getItemCount());
    }

    /**
     * Sends a drag across the middle of a row: ten moves 20 ms apart, then the release at 220 ms.
     * With a width of 1000, a right swipe goes from 100 by steps of 80 to 900, and a left swipe
     * from 900 to 100.
     */
    static void swipe(RecyclerView list, int position, boolean right) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() * (right ? 0.1f : 0.9f);
        float step = list.getWidth() * (right ? 0.08f : -0.08f);
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, from + step * 10, y, 0));
        // Idling two seconds lets the swipe animation and its callback finish, so the dialog is up
        // when the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the drawer row's badge text, or "" when the badge is not visible.
     */
    static String drawerCount(ApplicationActivity activity, int row) {
        TextView count = item(activity, R.id.recycler_view, row).findViewById(R.id.tv_notification_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    static byte[] download(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("easytask.photoUrl") + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
