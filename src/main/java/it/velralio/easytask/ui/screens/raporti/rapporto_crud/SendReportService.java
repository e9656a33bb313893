/*
 * Uploads intervention reports that are stored locally but not yet sent, driven by a repeating
 * alarm broadcast. setAlarm schedules this receiver about every fifteen minutes. onReceive holds a
 * partial wake lock, calls goAsync and runs sendReport, which opens the Realm database and
 * enqueues one multipart request per queued report: the user id, a JSON string from createJson,
 * and any photo files that exist. Each response or failure calls reportAnswered, which counts down
 * the shared mReportsToAnswer and, at zero, closes the Realm, releases the lock and finishes the
 * broadcast. Reports the server accepts are deleted, others stay stored, and an empty queue
 * cancels the alarm.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.InterventionOutgoingReports;
import it.velralio.easytask.data.db.ReportPhoto;
import it.velralio.easytask.data.db.ReportSpareParts;
import it.velralio.easytask.data.model.SendReport;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendReportService extends BroadcastReceiver {
    private static final String TAG = "SendReportService";
    /**
     * Opened in sendReport and closed only after the last callback, because the callbacks still
     * use it to delete reports that were sent.
     */
    private Realm mRealm;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Keeps the broadcast alive after onReceive returns so the enqueued network calls can
     * complete; it is finished together with the wake lock release.
     */
    private PendingResult mPendingResult;
    /**
     * Requests still waiting for a response or failure. It is set to the query size before any
     * call is enqueued, so an early answer cannot reach zero too soon; three queued reports start
     * it at 3, and the third answer, success or failure, brings it to 0.
     */
    private int mReportsToAnswer;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG,"onReceive");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        //Acquire the lock
        wl.acquire();
        mWakeLock = wl;
        // goAsync has to be called inside onReceive; without it the broadcast counts as done as
        // soon as onReceive returns, while uploads are still running.
        mPendingResult = goAsync();
        sendReport(context);
        //The lock is released once every report has its answer (reportAnswered)
    }

    /**
     * Inexact repeating alarm, first trigger now, with RTC_WAKEUP so it fires while the device
     * sleeps. Request code 0 and the same explicit intent let the cancel in sendReport match this
     * PendingIntent, and repeated calls replace the alarm instead of adding one.
     */
    public void setAlarm(Context context) {
        Log.d(TAG,"setAlarm");
        Intent i = new Intent(context, SendReportService.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);
    }

    public void sendReport(final Context context) {
        Log.d(TAG,"sendReport");
        RealmConfiguration config = new RealmConfiguration.Builder().name("easytask.realm").build();
        mRealm = Realm.getInstance(config);
        final RealmResults<InterventionOutgoingReports> interventionNotSends = CRUD.getInterventionsOutgoingReports(mRealm);
        mReportsToAnswer = interventionNotSends.size();
        if (interventionNotSends.size() == 0){
            Log.d(TAG,"sendReport : interventionNotSends.size() == 0");
            // Nothing left to send: stop the periodic alarm
            Intent i = new Intent(context, SendReportService.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,0);
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);
            // With zero reports the counter goes from 0 to -1, which still meets the <= 0 test, so
            // resources are released at once.
            reportAnswered();
        } else {
            // Each report gets its own request and none waits for another, so answers can arrive
            // in any order; the final loop variable lets each callback delete its own report.
            for (final InterventionOutgoingReports interventionOutgoingReports : interventionNotSends) {
                Log.d(TAG,"sendReport : " + interventionOutgoingReports.getIdIntervento());
                String json = createJson(interventionOutgoingReports).toString();
                Log.d(TAG,"sendReport json : " + json);
                final ArrayList<MultipartBody.Part> partsPhoto = new ArrayList<>();
                // Part names use the index in the photo list, not a count of files found, so a
                // missing file leaves a gap: with photos 0, 1 and 2 and file 1 absent, the parts
                // are rapporti_foto[0] and rapporti_foto[2].
                for (int i = 0; i < interventionOutgoingReports.getReportPhoto().size(); i++) {
                    Log.d(TAG,"sendReport foto : " + interventionOutgoingReports.getReportPhoto().size());
                    ReportPhoto reportPhotos = interventionOutgoingReports.getReportPhoto().get(i);
                    String filename = reportPhotos.getFilename();
                    File file = new File(filename);
                    // A photo whose file is gone from disk is skipped, and the report is still
                    // sent without it.
                    if (file.exists()) {
                        Log.d(TAG,"sendReport foto : file.exists()");
                        partsPhoto.add(MultipartBody.Part.createFormData("rapporti_foto" + "[" + i + "]", file.getName(),
                                RequestBody.create(MediaType.parse("image/jpg"), file)));
                    }
                }
                // The user id and the report JSON go as plain form fields next to the list of
                // photo parts.
                RequestBody requestBodyIdTecnico = RequestBody.create(MultipartBody.FORM, String.valueOf(EasyTaskApplication.getInstance().getUserId()));
                RequestBody requestBodyRapportiParam = RequestBody.create(MultipartBody.FORM, json);
                Call<SendReport> responseBodyCall = EasyTaskApplication.apiInterface().sendReport(requestBodyIdTecnico,
                        requestBodyRapportiParam,
                        partsPhoto);

                responseBodyCall.enqueue(new Callback<SendReport>() {
                    @Override
                    public void onResponse(Call<SendReport> call, Response<SendReport> response) {
                        Log.d(TAG,"onResponse");
                        if (response.isSuccessful()) {
                            Log.d(TAG,"onResponse : response.isSuccessful()");
                            // A report is removed only for a successful HTTP response with a
                            // non-null body whose status is exactly "ok"; any other answer leaves
                            // it stored for a later alarm.
                            if (response.body() != null && response.body().getStatus().equals("ok")) {
                                Log.d(TAG,"true : response.body() != null && response.body().getStatus().equals(\"ok\")");
                                // The id is read while the report object still exists, before the
                                // report itself is deleted on the next line.
                                CRUD.deleteInterventionInCompilationById(mRealm, interventionOutgoingReports.getIdIntervento());
                                CRUD.deleteInterventionOutgoingReports(mRealm,interventionOutgoingReports);
                            }
                        }
                        reportAnswered();
                    }
                    @Override
                    public void onFailure(Call<SendReport> call, Throwable t) {
                        // A network failure leaves the report stored but still counts as an
                        // answer, so the countdown can finish.
                        Log.d(TAG,"responseBodyCall error : " + t.getMessage());
                        reportAnswered();
                    }
                });
            }
        }

    }

    // After the last answer (or at once with nothing to send) the database is closed and the alarm's wake lock released
    private void reportAnswered() {
        mReportsToAnswer--;
        if (mReportsToAnswer <= 0) {
            mRealm.close();
            // Only onReceive sets the wake lock and pending result, so a direct call to sendReport
            // closes the Realm but skips this release.
            if (mWakeLock != null) {
                mWakeLock.release();
                mPendingResult.finish();
            }
        }
    }

    /**
     * Builds the report object: outcome, fields, and start and end date and time for up to three
     * periods, plus a rapporti_ricambi array with one object per spare part. A JSONException is
     * only printed, so a failed put leaves whatever fields were put before it.
     */
    private JSONObject createJson(InterventionOutgoingReports interventionOutgoingReports){
        Log.d(TAG,"createJson");
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("id_intervento", interventionOutgoingReports.getIdIntervento());
            jsonObject.put("esito", interventionOutgoingReports.getEsito());
            jsonObject.put("data_inizio", interventionOutgoingReports.getDataInizio());
            jsonObject.put("ora_inizo", interventionOutgoingReports.getOraInizio());
            jsonObject.put("data_fine", interventionOutgoingReports.getDataFine());
            jsonObject.put("ora_fine", interventionOutgoingReports.getOraFine());
            jsonObject.put("difetto", interventionOutgoingReports.getDifetto());
            jsonObject.put("descrizione", interventionOutgoingReports.getDescrizione());
            jsonObject.put("diritto_di_chiamata", interventionOutgoingReports.getDirittoDiChiamata());
            jsonObject.put("ore_trasferta", interventionOutgoingReports.getOreTrasferta());
            jsonObject.put("km_trasferta", interventionOutgoingReports.getKmTrasferta());
            jsonObject.put("preventivo_richiesto", interventionOutgoingReports.getPreventivoRichiesto());
            jsonObject.put("referente", interventionOutgoingReports.getReferente());
            jsonObject.put("data_inizio2", interventionOutgoingReports.getDataInizio2());
            jsonObject.put("ora_inizio2", interventionOutgoingReports.getOraInizio2());
            jsonObject.put("data_fine2", interventionOutgoingReports.getDataFine2());
            jsonObject.put("ora_fine2", interventionOutgoingReports.getOraFine2());
            jsonObject.put("data_inizio3", interventionOutgoingReports.getDataInizio3());
            jsonObject.put("ora_inizio3", interventionOutgoingReports.getOraInizio3());
            jsonObject.put("data_fine3", interventionOutgoingReports.getDataFine3());
            jsonObject.put("ora_fine3", interventionOutgoingReports.getOraFine3());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();

        // A spare part enters the array only after all four of its puts succeed; a failure drops
        // that part and the loop goes on.
        for (ReportSpareParts reportSpareParts: interventionOutgoingReports.getReportSpareParts()){
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("codice", reportSpareParts.getCodice());
                jsonObj.put("descrizione", reportSpareParts.getDescrizione());
                jsonObj.put("prezzo", reportSpareParts.getPrezzo());
                jsonObj.put("quantita", reportSpareParts.getQuantita());
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // The array is attached last, and is still sent when the report has no spare parts.
            jsonObject.put("rapporti_ricambi", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
