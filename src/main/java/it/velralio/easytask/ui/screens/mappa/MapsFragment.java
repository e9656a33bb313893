/*
 * Shows a map with one marker per scheduled intervention read from a Realm database, split into
 * upcoming and missed by comparing each date with the current time. onCreateView binds views,
 * opens Realm, loads and splits the data, sets fonts and checks location permissions. Whichever
 * permission path runs then calls initMap, whose asynchronous callback onMapReady geocodes each
 * address, builds CustomMarker entries and draws them. Every marker icon is rendered from one
 * shared inflated layout that setMarks reconfigures before each draw. Tapping a marker redraws all
 * markers with the new selection and fills an information card, whose buttons open the
 * intervention report or start navigation toward the selected marker held in mCurrentMarker.
 */
package it.velralio.easytask.ui.screens.mappa;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import it.velralio.easytask.EasyTaskApplication;
import it.velralio.easytask.R;
import it.velralio.easytask.common.InterventionType;
import it.velralio.easytask.common.Utils;
import it.velralio.easytask.data.db.CRUD;
import it.velralio.easytask.data.db.Intervention;
import it.velralio.easytask.data.model.CustomMarker;
import it.velralio.easytask.ui.main_activity.ApplicationActivity;
import it.velralio.easytask.ui.screens.login.AuthActivity;
import it.velralio.easytask.ui.screens.raporti.rapporto_crud.ReportReferenceFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so initMap can pass this fragment to getMapAsync and receive the
 * map in onMapReady.
 */
public class MapsFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "MapsFragment";

    /**
     * Both location permissions are requested together, and getPermissions sets
     * mLocationPermissionsGranted only when both are already granted.
     */
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; a result with any
     * other request code is ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 12345;
    /**
     * Zoom used when centring on the device location; SELECTED_ZOOM 15 brings the camera much
     * closer on a marker tap, since a larger map zoom level shows a smaller area.
     */
    private static final float DEFAULT_ZOOM = 6f;
    private static final float SELECTED_ZOOM = 15f;

    /**
     * vars
     */
    private ApplicationActivity mActivity;
    /**
     * Set in intFields to the host activity, which is also cast and kept in mActivity.
     */
    private Context mContext;
    /**
     * Opened in intFields on the file named easytask.realm and closed in onDestroyView; the
     * interventions read through it are only usable while it stays open.
     */
    private Realm mRealm;
    private LayoutInflater mLayoutInflater;

    private View mView;
    /**
     * One marker layout inflated once and reused for every marker: setMarks rewrites its
     * visibility, size, image and text, then snapshots it into a bitmap, so each draw must set
     * every part it relies on.
     */
    private View mViewMark;
    private RelativeLayout mRelativeLayout;
    private TextView mTVTime;
    private ImageView mMarkerMissed;
    private RelativeLayout mMarkerWithTime;
    private ImageView mIVWithTime;

    private GoogleMap mMap;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * True only when both permissions were granted; onMapReady uses it to decide whether the
     * device location is fetched and shown.
     */
    private boolean mLocationPermissionsGranted = false;
    private Location mMyLocation;

    /**
     * Filled by getData, past-dated interventions here and the rest in mInterventions; getMarks
     * reads both to build markers.
     */
    private static RealmList<Intervention> mInterventionsMissed;
    private static RealmList<Intervention> mInterventions;
    /**
     * Rebuilt by each getMarks call; the marker click listener walks it to find the entries at the
     * tapped position and redraw every entry.
     */
    private ArrayList<CustomMarker> mCustomMarkers;

    private SupportMapFragment mMapFragment;

    /**
     * The last entry that setMarks drew while selected; the card and route buttons read the
     * intervention and coordinates from it.
     */
    private CustomMarker mCurrentMarker;

    /**
     * binds
     */
    private Unbinder mUnbinder;
    /**
     * Resolved by ButterKnife.bind in intFields against mView and released through mUnbinder in
     * onDestroyView.
     */
    @BindView(R.id.tv_toolbar_title) TextView mTVToolbarTitle;
    @BindView(R.id.tv_route_name) TextView mTVRouteName;
    @BindView(R.id.marker_information_riseshadow) View mVMarkerInformationRiseShadow;
    @BindView(R.id.rl_marker_information) RelativeLayout mRLMarkerInformation;
    @BindView(R.id.tv_cancel) TextView mTVCancel;
    @BindView(R.id.tv_client) TextView mTVCardClient;
    @BindView(R.id.tv_address) TextView mTVCardAddress;
    @BindView(R.id.tv_equipment) TextView mTVCardEquipment;
    @BindView(R.id.tv_time) TextView mTVCardTime;
    @BindView(R.id.tv_client_missed) TextView mTVCardClientMissed;
    @BindView(R.id.tv_date_missed) TextView mTVCardDateMissed;
    @BindView(R.id.tv_equipment_missed) TextView mTVCardEquipmentMissed;
    @BindView(R.id.ll_marker_info) LinearLayout mLLMarkerInfo;
    @BindView(R.id.ll_marker_info_missed) LinearLayout mLLMarkerInfoMissed;

    /**
     * required constructor
     * */
    public MapsFragment(){}

    public static MapsFragment newInstance() {
        MapsFragment fragment = new MapsFragment();
        return fragment;
    }

    /** life cycle */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_maps, container, false);
        // intFields must run first: it binds the views setFonts uses and opens the Realm getData
        // reads. getPermissions comes last because it can start the map, whose callback reads the
        // lists getData filled.
        intFields();
        getData();
        setFonts();
        getPermissions();
        return mView;
    }

    /** get data */
    private void getData() {
        Log.d(TAG, "getInterventionsFromDB");
        // New lists on every view creation, so entries from an earlier view are dropped.
        mInterventionsMissed = new RealmList<>();
        mInterventions = new RealmList<>();
        RealmResults<Intervention> _realmResults = CRUD.getInterventions(mRealm);
        // now
        long _currentTime = System.currentTimeMillis();
        // Each result is compared against one timestamp taken before the loop, so a date equal to
        // now counts as upcoming; e.g. with now at 10:00, an intervention at 09:59 goes to the
        // missed list and one at 10:00 to the upcoming list. getDate must be non-null for every
        // result.
        for (Intervention _intervento : _realmResults) {
            if (_currentTime > _intervento.getDate().getTime()) {
                // missed
                mInterventionsMissed.add(_intervento);
            } else {
                mInterventions.add(_intervento);
            }
        }
    }

    /** init data */
    private void intFields() {
        Log.d(TAG, "intFields");
        Log.d(TAG, "intFields START");
        // Binding ButterKnife
        mUnbinder = ButterKnife.bind(this, mView);

        mActivity = (ApplicationActivity)getActivity();
        mContext = mActivity;

        // Opens the database by file name on each view creation; onDestroyView closes this
        // instance.
        RealmConfiguration _realmConfiguration = new RealmConfiguration.Builder().name("easytask.realm").build();
        mRealm = Realm.getInstance(_realmConfiguration);

        // layout
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is never attached to the screen, only drawn into
        // marker bitmaps.
        mViewMark = mLayoutInflater.inflate(R.layout.map_marker, null, false);
        mRelativeLayout = mViewMark.findViewById(R.id.rl_main);
        mMarkerWithTime = mViewMark.findViewById(R.id.marker_with_time);
        mMarkerMissed = mViewMark.findViewById(R.id.marker_missed);

        mIVWithTime = mViewMark.findViewById(R.id.iv_marker);
        mTVTime = mViewMark.findViewById(R.id.tv_time);
        Log.d(TAG, "intFields END");
    }

    /** set fonts */
    private void setFonts() {
        Log.d(TAG, "setFonts");
        Log.d(TAG, "setFonts START");
        // Needs the ButterKnife bindings from intFields; mTVTime belongs to the off-screen marker
        // layout, so its font shows in every rendered timed marker.
        mTVToolbarTitle.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVRouteName.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVCancel.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVCardTime.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVCardClient.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVCardClientMissed.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        mTVCardAddress.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVCardDateMissed.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVCardEquipment.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVCardEquipmentMissed.setTypeface(EasyTaskApplication.getInstance().getTypefaceRegular());
        mTVTime.setTypeface(EasyTaskApplication.getInstance().getTypefaceMedium());
        Log.d(TAG, "setFonts END");
    }

    /** get permissions */
    private void getPermissions() {
        Log.d(TAG, "getPermissions");
        Log.d(TAG, "getPermissions START");
        String[] permissions = {
                FINE_LOCATION,
                COURSE_LOCATION
        };

        // Both permissions are requested again if either one is missing; only when both are
        // already granted does the map start at once, otherwise initMap waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                mContext, FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    mContext, COURSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "getPermissions: permissions granted");
                mLocationPermissionsGranted = true;
                initMap();
            } else {
                Log.d(TAG, "getPermissions: COURSE_LOCATION permission denied");
                requestPermissions(
                        permissions,
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            Log.d(TAG, "getPermissions: FINE_LOCATION permission denied");
            requestPermissions(
                    permissions,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
        Log.d(TAG, "getPermissions END");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        Log.d(TAG, "onRequestPermissionsResult START");
        // Reset first so that a result granting nothing leaves location off.
        mLocationPermissionsGranted = false;

        switch(requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                // An empty result array, which Android delivers when the request is interrupted,
                // skips initMap entirely, so the map stays blank until the view is created again.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // A single denial is enough: the flag stays false and the map is still
                        // initialised, only without the device location.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "onRequestPermissionsResult : grant result isn't granted");
                            mLocationPermissionsGranted = false;
                            // the map and its markers are shown without the device's location
                            initMap();
                            return;
                        }
                    }
                    Log.d(TAG, "onRequestPermissionsResult : grant result is granted");
                    mLocationPermissionsGranted = true;
                    //initialize our map
                    initMap();
                }
            }
        }
        Log.d(TAG, "onRequestPermissionsResult START");
    }

    /** get marks */
    private void getMarks() {
        Log.d(TAG, "getMarks");
        Log.d(TAG, "getMarks START");
        mCustomMarkers = new ArrayList<>();
        Geocoder _geocoder = new Geocoder(mContext);
        // Addresses are turned into coordinates by the device geocoder; without a geocoder backend
        // no markers are drawn and a dialog offering logout is shown instead.
        if (Geocoder.isPresent()) {

            // get coords
            List<Address> _listCoordsIntMissed = new ArrayList<>();
            List<Address> _listCoordsInt = new ArrayList<>();
            List<Intervention> _listIntMissed = new ArrayList<>();
            List<Intervention> _listInt = new ArrayList<>();
            for (Intervention _intervention : mInterventionsMissed) {
                List<Address> addressList = null;
                // Asks for at most one match; an IOException, a null address or an empty result
                // skips this intervention, so it gets no marker. Coordinates and interventions are
                // appended together, keeping index i of both lists on the same intervention.
                try {
                    if(_intervention.getIndirizzo() != null)
                        addressList = _geocoder.getFromLocationName(_intervention.getIndirizzo(), 1);
                } catch (IOException e) {
                    Log.d(TAG, "geolocation IOException : " + e.getMessage());
                }
                if (addressList != null && addressList.size() > 0) {
                    _listCoordsIntMissed.add(addressList.get(0));
                    _listIntMissed.add(_intervention);
                }
            }
            for (Intervention _intervention : mInterventions) {
                List<Address> addressList = null;
                try {
                    if(_intervention.getIndirizzo() != null)
                        addressList = _geocoder.getFromLocationName(_intervention.getIndirizzo(), 1);
                } catch (IOException e) {
                    Log.d(TAG, "geolocation IOException : " + e.getMessage());
                }
                if (addressList != null && addressList.size() > 0) {
                    _listCoordsInt.add(addressList.get(0));
                    _listInt.add(_intervention);
                }
            }

            // add marks to map
            for (int i = 1; i < _listCoordsInt.size(); i++) {
                Address _address = _listCoordsInt.get(i);
                mCustomMarkers.add(new CustomMarker(
                        new LatLng(_address.getLatitude(), _address.getLongitude()), // coords
                        CustomMarker.MarkerType.OTHER, // type
                        _listInt.get(i).getOra().substring(0, _listInt.get(i).getOra().length() - 3), // data
                        false,
                        _listInt.get(i)
                        ));
            }
            // When nothing upcoming was geocoded, missed index 0 is held back and added below in
            // its place; e.g. with 0 upcoming and 3 missed, this loop adds missed 1 and 2, then
            // the else branch adds missed 0. With any upcoming entry, all missed ones are added
            // here from index 0.
            for (int i = _listCoordsInt.size() > 0 ? 0 : 1; i < _listCoordsIntMissed.size(); i++) {
                Address _address = _listCoordsIntMissed.get(i);
                mCustomMarkers.add(new CustomMarker(
                        new LatLng(_address.getLatitude(), _address.getLongitude()), // coords
                        CustomMarker.MarkerType.MISSED, // type
                        null, // data
                        false,
                        _listIntMissed.get(i)
                ));
            }
            // next mark
            if (_listCoordsInt.size() > 0){
                // The highlighted entry is added last and is the only one built with true as the
                // fourth argument; when both lists are empty nothing is added here.
                Address _address = _listCoordsInt.get(0);
                mCustomMarkers.add(new CustomMarker(
                        new LatLng(_address.getLatitude(), _address.getLongitude()), // coords
                        CustomMarker.MarkerType.NEXT, // type
                        _listInt.get(0).getOra().substring(0, _listInt.get(0).getOra().length() - 3), // data
                        true,
                        _listInt.get(0)
                ));
            } else if (_listCoordsIntMissed.size() > 0) {
                Address _address = _listCoordsIntMissed.get(0);
                mCustomMarkers.add(new CustomMarker(
                        new LatLng(_address.getLatitude(), _address.getLongitude()), // coords
                        CustomMarker.MarkerType.MISSED, // type
                        null, // data
                        true,
                        _listIntMissed.get(0)
                ));
            }

            // add marker to map
            for (CustomMarker _customMarker : mCustomMarkers) {
                // Draws every entry through setMarks in list order.
                setMarks(_customMarker);
            }
        } else {
            // build alert dialog
            AlertDialog _alertDialog = new AlertDialog.Builder(mContext).create();
            // Cannot be dismissed by an outside tap; its one button clears the remembered
            // password, opens AuthActivity and finishes the host activity.
            _alertDialog.setCanceledOnTouchOutside(false);
            _alertDialog.setTitle(R.string.geolocation_service_not_work);
            _alertDialog.setMessage(mContext.getResources().getString(R.string.restart_phone));
            _alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.logout), (dialog, which) -> {
                EasyTaskApplication.getInstance().setRememberPassword(false);
                mActivity.startActivity(new Intent(mContext, AuthActivity.class));
                mActivity.finish();
            });
            _alertDialog.show();
        }
        Log.d(TAG, "getMarks END");
    }

    /** init map*/
    private void initMap() {
        Log.d(TAG, "initMap");
        Log.d(TAG, "initMap START");
        // The map is a child fragment of fragment_maps; getMapAsync delivers the GoogleMap to
        // onMapReady.
        mMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        mMapFragment.getMapAsync(this);
        Log.d(TAG, "initMap END");
    }

    /** on map ready */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady");
        Log.d(TAG, "onMapReady START");
        mMap = googleMap;
        // Markers are geocoded and drawn before any location work, so they appear whether or not
        // location was granted.
        getMarks();

        if (mLocationPermissionsGranted) {
            Log.d(TAG, "onMapReady : mLocationPermissionsGranted == true");
            getDeviceLocation();
            // setMyLocationEnabled needs a location permission at runtime; if neither is reported
            // granted the method returns here, which also skips registering the marker click
            // listener below.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Hides the built-in my-location button while the device location dot is turned on.
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mMap.setMyLocationEnabled(true);
        } else {
            Log.d(TAG, "onMapReady : mLocationPermissionsGranted == false");
        }

        // click set marks listen
        mMap.setOnMarkerClickListener(marker -> {
            Log.d(TAG, "onMapReady : setOnMarkerClickListener");
            // Removes every drawn marker so each entry can be redrawn with its new selection
            // state, since a marker icon is a fixed bitmap chosen when it is added.
            mMap.clear();
            for (CustomMarker _customMarker : mCustomMarkers) {
                // Matching is by exact position, so every entry at the tapped coordinates is
                // marked selected and fills the card, while the rest are unselected.
                if (marker.getPosition().equals(_customMarker.getLatLng())) {
                    Intervention _intervento = _customMarker.getIntervention();
                    _customMarker.setSelected(true);
                    // Upcoming entries fill the timed card and missed ones the missed card; only
                    // one of the two layouts stays visible, and null fields show "---".
                    if(_customMarker.getMarkerType() == CustomMarker.MarkerType.NEXT || _customMarker.getMarkerType() == CustomMarker.MarkerType.OTHER) {
                        mTVCardClient.setText(_intervento.getCliente() == null ? "---" : _intervento.getCliente());
                        mTVCardAddress.setText(_intervento.getIndirizzo() == null ? "---" : _intervento.getIndirizzo());
                        mTVCardEquipment.setText(_intervento.getAttrezzatura() == null ? "---" : _intervento.getAttrezzatura());
                        mTVCardTime.setText(_intervento.getOra() == null ? "---" : _intervento.getOra().substring(0, _intervento.getOra().length() - 3));
                        mLLMarkerInfoMissed.setVisibility(View.GONE);
                        mLLMarkerInfo.setVisibility(View.VISIBLE);
                    } else {
                        mTVCardClientMissed.setText(_intervento.getCliente() == null ? "---" : _intervento.getCliente());
                        mTVCardDateMissed.setText((_intervento.getData() != null && _intervento.getOra() != null) ? Utils.getDateTime(_intervento.getDate()) : "---");
                        mTVCardEquipmentMissed.setText(_intervento.getAttrezzatura() == null ? "---" : _intervento.getAttrezzatura());
                        mLLMarkerInfo.setVisibility(View.GONE);
                        mLLMarkerInfoMissed.setVisibility(View.VISIBLE);
                    }
                    moveCamera(marker.getPosition(), SELECTED_ZOOM);
                    setMarks(_customMarker);
                } else {
                    _customMarker.setSelected(false);
                }
                setMarks(_customMarker);
            }
            mVMarkerInformationRiseShadow.setVisibility(View.VISIBLE);
            mRLMarkerInformation.setVisibility(View.VISIBLE);
            // Returning true consumes the click, so the map skips its default marker behaviour
            // such as opening an info window and moving the camera.
            return true;
        });

        Log.d(TAG, "onMapReady END");
    }


    /** get device location */
    private void getDeviceLocation() {
        Log.d(TAG, "getDeviceLocation");
        Log.d(TAG, "getDeviceLocation START");
        mFusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(mContext);
        if(mLocationPermissionsGranted){

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getLastLocation can return a cached fix or null; on null the camera stays where it
            // is. The listener is bound to mActivity, so it is removed once that activity stops.
            mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    Log.d(TAG, "getDeviceLocation: onComplete: found location!");
                    if(location == null) {
                        Log.d(TAG, "getDeviceLocation: onComplete: found location not found!");
                    } else {
                        // Kept in mMyLocation, and the camera is centred there at DEFAULT_ZOOM.
                        mMyLocation = location;
                        Log.d(TAG, "getDeviceLocation() : " + location.getLatitude() + " --- " + location.getLongitude());
                        moveCamera(
                                new LatLng(
                                        location.getLatitude(),
                                        location.getLongitude()),
                                DEFAULT_ZOOM);
                    }
                }
            });
        } else {
            Log.d(TAG, "getDeviceLocation: mLocationPermissionsGranted == null");
        }
        Log.d(TAG, "getDeviceLocation END");
    }

    /** set marks */
    private void setMarks(CustomMarker customMarker) {
        Log.d(TAG, "setMarks");
        Log.d(TAG, "setMarks START");

        // NEXT and OTHER use the timed layout at 105 by 60 dp with the time label, and MISSED uses
        // the plain missed image at 78 by 60 dp. A selected entry of any type also becomes
        // mCurrentMarker.
        if (customMarker.getMarkerType() == CustomMarker.MarkerType.NEXT || customMarker.getMarkerType() == CustomMarker.MarkerType.OTHER) {
            mMarkerMissed.setVisibility(View.GONE);
            mMarkerWithTime.setVisibility(View.VISIBLE);
            mTVTime.setText(customMarker.getTime());
            mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(Utils.convertDpToPx(mContext, 105), Utils.convertDpToPx(mContext, 60)));

            if (customMarker.getMarkerType() == CustomMarker.MarkerType.NEXT) {
                if (customMarker.isSelected()) {
                    mIVWithTime.setImageResource(R.drawable.ic_marker_next_selected);
                    mCurrentMarker = customMarker;
                } else {
                    mIVWithTime.setImageResource(R.drawable.ic_marker_next_unselected);
                }
                // The time text is orange on the NEXT icon and white on OTHER icons.
                mTVTime.setTextColor(mContext.getResources().getColor(R.color.colorBaseOrangeLight));
            } else {
                if (customMarker.isSelected()) {
                    mIVWithTime.setImageResource(R.drawable.ic_marker_other_selected);
                    mCurrentMarker = customMarker;
                } else {
                    mIVWithTime.setImageResource(R.drawable.ic_marker_other_unselected);
                }
                mTVTime.setTextColor(Color.WHITE);
            }
        } else {
            mMarkerWithTime.setVisibility(View.GONE);
            mMarkerMissed.setVisibility(View.VISIBLE);
            mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(Utils.convertDpToPx(mContext, 78), Utils.convertDpToPx(mContext, 60)));
            if (customMarker.isSelected()) {
                mMarkerMissed.setImageResource(R.drawable.ic_marker_missed_selected);
                mCurrentMarker = customMarker;
            } else {
                mMarkerMissed.setImageResource(R.drawable.ic_marker_missed_unselected);
            }
        }


        // draw
        MarkerOptions options = new MarkerOptions()
                .position(customMarker.getLatLng())
                .anchor(0.1f, 0.9f)
                .icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(mRelativeLayout)));

        // The icon is a bitmap snapshot of mRelativeLayout as set above. Anchor (0.1, 0.9) places
        // the coordinate 10% of the icon width from the left and 90% of its height from the top,
        // about 10.5 dp in and 54 dp down on a 105 by 60 dp icon.
        mMap.addMarker(options);
        Log.d(TAG, "setMarks END");
    }

    /** move camera to specific coords */
    private void moveCamera(LatLng latLng, float zoom){
        Log.d(TAG, "moveCamera START");
        Log.d(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", long: " + latLng.longitude );
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        Log.d(TAG, "moveCamera END");
        // Jumps without animation, then calls the activity's dimissDialog; this runs after a
        // location fix and after each marker tap.
        mActivity.dimissDialog();
    }

    /** on Click Back btn */
    @OnClick(R.id.btn_back)
    public void onClickBack() {
        Log.d(TAG, "onClickBack");
        // Delegates to the host activity's back handling.
        mActivity.onBackPressed();
    }

    /** on click information close */
    @OnClick(R.id.iv_cancel)
    public void onClickInformationClose() {
        Log.d(TAG, "onClickInformationClose");
        // Hides only the card and its shadow; the selection and mCurrentMarker stay as they were.
        mVMarkerInformationRiseShadow.setVisibility(View.GONE);
        mRLMarkerInformation.setVisibility(View.GONE);
    }

    /** on click card missed */
    @OnClick(R.id.ll_card_missed)
    public void onClickCardMissed() {
        // Opens the report screen for mCurrentMarker's intervention id with the INTERVENTION
        // ordinal as type; mCurrentMarker must already be set by a selected draw.
        Intervention _intervento = mCurrentMarker.getIntervention();
        mActivity.setFragment(ReportReferenceFragment.newInstance(_intervento.getIdIntervento(), InterventionType.INTERVENTION.ordinal()));
    }
    /** on click card */
    @OnClick(R.id.ll_card)
    public void onClickCard() {
        // Same action as the missed card, for the upcoming card.
        Intervention _intervento = mCurrentMarker.getIntervention();
        mActivity.setFragment(ReportReferenceFragment.newInstance(_intervento.getIdIntervento(), InterventionType.INTERVENTION.ordinal()));
    }

    /** on click crea percorso */
    @OnClick(R.id.btn_crea_percorso)
    public void onClicCreateRoute() {
        Log.d(TAG, "onClicCreateRoute");
        // Builds a google.navigation URI from the selected entry's latitude and longitude, e.g.
        // q=45.46,9.19, and limits the intent to the Google Maps app; if that app is absent
        // startActivity throws ActivityNotFoundException.
        String _url = "google.navigation:q=" + mCurrentMarker.getLatLng().latitude + "," + mCurrentMarker.getLatLng().longitude;
        Uri gmmIntentUri = Uri.parse(_url);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, then closes the Realm opened in intFields, which the
        // interventions in the static lists were read from.
        mUnbinder.unbind();
        // close realm
        mRealm.close();
    }
}
