/*
 * Declares the Retrofit endpoints the app calls, each method returning a Call that sends nothing
 * until the caller runs execute or enqueue. Paths are resolved against the Retrofit instance's
 * base URL, and replies are parsed into the model type named in each Call.
 */
package it.velralio.easytask.data.api;

import it.velralio.easytask.data.model.FAFP;
import it.velralio.easytask.data.model.SendReport;
import it.velralio.easytask.data.model.User;
import it.velralio.easytask.data.model.mainPage.CalendarPage;
import it.velralio.easytask.data.model.mainPage.MainPage;
import it.velralio.easytask.data.model.mainPage.ReportsSentPage;
import it.velralio.easytask.data.model.mainPage.ToBeCompletedPage;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface EasyTaskApi {

    /**
     * FormUrlEncoded sends the annotated Field values as an application/x-www-form-urlencoded
     * body.
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("username") String username, @Field("password") String password, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("retrieve_password")
    Call<FAFP> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("first_login")
    Call<FAFP> firstLogin(@Field("email") String email);

    /**
     * The three calendario methods send identical fields and differ only in the model that parses
     * the reply, so the chosen method must match what the server returns for the given tipo code.
     */
    @FormUrlEncoded
    @POST("calendario")
    Call<MainPage> getMainPageData(@Field("id_tecnico") int technicianId, @Field("data") String date, @Field("tipo") int code);

    @FormUrlEncoded
    @POST("calendario")
    Call<ToBeCompletedPage> getToBeCompletedPageData(@Field("id_tecnico") int technicianId, @Field("data") String date, @Field("tipo") int code);

    @FormUrlEncoded
    @POST("calendario")
    Call<CalendarPage> getCalendarPageData(@Field("id_tecnico") int technicianId, @Field("data") String date, @Field("tipo") int code);

    /**
     * The two named parts go as plain RequestBody values, while the unnamed list must hold
     * MultipartBody.Part items that carry their own part names and file names.
     */
    @Multipart
    @POST("invia_rapporto")
    Call<SendReport> sendReport(@Part("id_tecnico") RequestBody technicianId,
                                @Part("rapporti_param") RequestBody rapporti_param,
                                @Part ArrayList<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("rapporti")
    Call<ReportsSentPage> getReportsSentPageData(@Field("id_tecnico") int technicianId, @Field("page") int page);

}
