/*
 * Acts as the process-wide Application singleton: onCreate sets up the default Realm database, a
 * private SharedPreferences store, four Roboto typefaces from assets and one shared Retrofit
 * instance whose OkHttp client adds headers to every request. Other code reaches it through
 * getInstance and apiInterface, which only work once onCreate has run. The getters and setters are
 * thin wrappers over single preference keys holding session flags, the access token and user
 * details. getMenu lazily builds the navigation rows.
 */
package it.velralio.easytask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.velralio.easytask.data.api.EasyTaskApi;
import it.velralio.easytask.data.model.ListViewRow;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EasyTaskApplication extends Application {

    /**
     * Assigned in onCreate; every preference accessor below dereferences it, so none may be called
     * before the Application has been created.
     */
    private static SharedPreferences sSharedPreferences;
    private static EasyTaskApplication sInstance;

    private static Retrofit sRetrofit;

    private Typeface mTypefaceBold;
    private Typeface mTypefaceMedium;
    private Typeface mTypefaceLight;
    private Typeface mTypefaceRegular;

    private ArrayList<ListViewRow> mListViewRows;

    public static EasyTaskApplication getInstance() {
        return sInstance;
    }

    /**
     * Creates a new service proxy on each call from the shared Retrofit; sRetrofit is set only in
     * onCreate, so calling earlier throws a NullPointerException.
     */
    public static EasyTaskApi apiInterface() {
        return sRetrofit.create(EasyTaskApi.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getInstance already works for anything that runs later in onCreate or
        // afterwards.
        sInstance = this;

        // Realm.init must come before building the configuration and before any default-instance
        // lookup; the name replaces Realm's default file name.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("easytask.realm")
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        // The file is named after the runtime class's simple name, and every accessor below reads
        // and writes this one private store.
        sSharedPreferences = getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);

        mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        mTypefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        mTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // initialize retrofit
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each phase gets 60 seconds, so a stalled call can wait up to a minute per phase before
        // failing.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order added, so this logger wraps the header
        // interceptor below and sees the request before those headers are attached; BASIC logs
        // only request and response lines.
        builder.addInterceptor(logging);

        builder.addInterceptor(chain -> {
            // add access_token to request
            Request original = chain.request();

            // getToken is read on every request, so a token saved later with setToken applies to
            // the next call without rebuilding the client; with nothing stored the header carries
            // "no token".
            Request request = original.newBuilder()
                    .addHeader("AuthorizationT", "YOUR_AUTHORIZATION_TOKEN")
                    .addHeader("Access-Token", getToken())
                    .method(original.method(), original.body())
                    .build();

            Response response = chain.proceed(request);

            // Returns a rebuilt copy of the response with nothing changed.
            return response.newBuilder().build();
        });

        OkHttpClient client = builder.build();

        // The easytask.baseUrl system property can override the base URL, which Retrofit requires
        // to end in a slash. Scalars is registered before Gson so String and primitive bodies are
        // read as plain text, and Gson handles every other type.
        sRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("easytask.baseUrl", "https://api.example/api/v1/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public Typeface getTypefaceMedium() {
        return mTypefaceMedium;
    }

    public Typeface getTypefaceBold() {
        return mTypefaceBold;
    }

    public Typeface getTypefaceRegular() {
        return mTypefaceRegular;
    }

    public Typeface getTypefaceLight() {
        return mTypefaceLight;
    }

    public boolean isRunning() {
        return sSharedPreferences.getBoolean("running", false);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public void setRunning(boolean isRunning) {
        sSharedPreferences.edit()
                .putBoolean("running", isRunning)
                .apply();
    }

    /**
     * Defaults to true, so a fresh install with no stored key reports a first launch; the other
     * flags default to false.
     */
    public boolean isFirstLaunch() {
        return sSharedPreferences.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        sSharedPreferences.edit()
                .putBoolean("firstLaunch", isFirstLaunch)
                .apply();
    }

    public String getToken() {
        return sSharedPreferences.getString("Access_Token", "no token");
    }

    public void setToken(String accessToken) {
        sSharedPreferences.edit()
                .putString("Access_Token", accessToken)
                .apply();
    }

    public boolean isLoggedIn() {
        return sSharedPreferences.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        sSharedPreferences.edit()
                .putBoolean("loggedIn", isLoggedIn)
                .apply();
    }

    /**
     * All three keys go in one edit, so they are stored together.
     */
    public void setCredentials(String username, String password, String email) {
        sSharedPreferences.edit()
                .putString("username", username)
                .putString("password", password)
                .putString("email", email)
                .apply();
    }

    public void setUserPassword(String password) {
        sSharedPreferences.edit()
                .putString("password", password)
                .apply();
    }

    public void setUserUsername(String username) {
        // Unlike apply in the other setters, commit writes to disk synchronously on the calling
        // thread.
        sSharedPreferences.edit()
                .putString("username", username)
                .commit();
    }

    public void setUserEmail(String email) {
        sSharedPreferences.edit()
                .putString("email", email)
                .apply();
    }

    /**
     * Missing string keys read as an empty string rather than null.
     */
    public String getUsername() {
        return sSharedPreferences.getString("username", "");
    }

    public String getPassword() {
        return sSharedPreferences.getString("password", "");
    }

    public String getEmail() {
        return sSharedPreferences.getString("email", "");
    }

    public void setUserData(String name, String surname, int userId) {
        sSharedPreferences.edit()
                .putString("firstName", name)
                .putString("lastName", surname)
                .putInt("userId", userId)
                .apply();
    }

    public String getFirstName() {
        return sSharedPreferences.getString("firstName", "");
    }

    public String getLastName() {
        return sSharedPreferences.getString("lastName", "");
    }

    /**
     * Returns -1 when setUserData has never been called.
     */
    public int getUserId() {
        return sSharedPreferences.getInt("userId", -1);
    }

    public void setRememberPassword(boolean isRememberPassword) {
        sSharedPreferences.edit()
                .putBoolean("rememberedPassword", isRememberPassword)
                .apply();
    }

    public boolean isRememberedPassword() {
        return sSharedPreferences.getBoolean("rememberedPassword", false);
    }

    public ArrayList<ListViewRow> getMenu() {
        // Built only on the first call; only the home row starts with its flag true. The same list
        // instance goes to every caller, so any change one caller makes is seen by all later ones.
        if (mListViewRows == null) {
            mListViewRows = new ArrayList<>();
            mListViewRows.add(new ListViewRow(R.drawable.ic_home, R.string.homepage, true));
            mListViewRows.add(new ListViewRow(R.drawable.ic_calendar, R.string.calendar, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_rapport, R.string.rapport, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_do_compilare, R.string.do_compilare, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_in_compilation, R.string.in_compilation, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_in_manufacture, R.string.in_manufacture, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_posted, R.string.posted, false));
            mListViewRows.add(new ListViewRow(R.drawable.ic_credits, R.string.credits, false));
        }
        return mListViewRows;
    }
}
