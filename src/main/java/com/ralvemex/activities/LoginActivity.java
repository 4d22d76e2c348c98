/*
 * Runs the login screen. A click on the Login button checks permissions, the network and the
 * input, saves the server addresses under the "localIp" preferences, and sends the login request
 * through RestClient. On success the user goes into the session and the auth headers are set on
 * the client. The cached login, doctor and picbook tables are then cleared, and fetchDoctors runs
 * with the same client. Only after the doctors are stored does fetchDoctors write the login
 * entity, held in the shared loginEntity field, and open HomeActivity. onStart skips all of this
 * when the session already reports a logged-in user.
 */
package com.ralvemex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvemex.R;
import com.ralvemex.model.DB.ChemistEntity;
import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.rest.RestClient;
import com.ralvemex.rest.StaticApiMethods;
import com.ralvemex.session.SessionManager;
import com.talrivan.Realm.DBUtils;
import com.talrivan.rest.LoginRequest;
import com.talrivan.standard.AbstractAsyncActivity;
import com.talrivan.utils.BasicActivityOpUtil;
import com.talrivan.utils.LogUtils;
import com.talrivan.utils.SharedPreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AbstractAsyncActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.userIdet)
    EditText UserID;
    @BindView(R.id.passwordet)
    EditText Password;
    @BindView(R.id.infinity)
    EditText InfinityServer;
    @BindView(R.id.pickbook)
    EditText PicbookServer;
    /**
     * onCreate writes these defaults into the hidden address fields. Those fields are then
     * non-empty at login unless changed, so these values are saved to preferences on each attempt.
     */
    private String infinityIP = "login-server.example";
    private String picbookIP = "203.0.113.10:8080";

    /**
     * onCreate prefills the input boxes with these values, which are empty here.
     */
    private String userID = "";
    private String password = "";
    /**
     * Set in the login callback and read later in fetchDoctors, so fetchDoctors must only run
     * after a successful login response.
     */
    private LoginEntity loginEntity;
    private HashMap<String, ChemistEntity> picbookData = new HashMap<>();

    @OnClick(R.id.Login)
    void makeLogin(View view) {
        // When the permission check returns false, the click stops here without any toast from
        // this method.
        if (!checkAndRequestPermissions())
            return;
        if (!isNetworkAvailable()) {
            toast("Please Check Your Network Connection.");
        } else if (TextUtils.isEmpty(UserID.getText())) {
            toast("User Id Can't be Empty");
        } else if (TextUtils.isEmpty(Password.getText())) {
            toast("Password Can't be Empty");
        } else {
            // A typed address replaces the stored one. An empty field falls back on the stored
            // value, and with neither the login is abandoned before any request is sent.
            if (!TextUtils.isEmpty(InfinityServer.getText())) {
                SharedPreferenceHelper.SaveData(getApplicationContext(), "localIp", Context.MODE_PRIVATE, "infinity", InfinityServer.getText().toString().trim());
            } else {
                if (!SharedPreferenceHelper.contains(getApplicationContext(), "localIp", Context.MODE_PRIVATE, "infinity")) {
                    toast("Please insert Ip address.");
                    return;
                }
            }
            if (!TextUtils.isEmpty(PicbookServer.getText())) {
                SharedPreferenceHelper.SaveData(getApplicationContext(), "localIp", Context.MODE_PRIVATE, "picbook", PicbookServer.getText().toString().trim());
            } else {
                if (!SharedPreferenceHelper.contains(getApplicationContext(), "localIp", Context.MODE_PRIVATE, "picbook")) {
                    toast("Please insert Ip address.");
                    return;
                }
            }
            // Each callback below dismisses this dialog, whether the call succeeds or fails.
            showLoadingProgressDialog(false);

            final RestClient restClient = RestClient.getInstance(getApplicationContext());
            LoginRequest loginRequest = new LoginRequest(UserID.getText().toString().trim(), Password.getText().toString().trim());
            Call<LoginEntity> callLogin = restClient.api().makeLoginRequest(restClient.getHeaderMap(), loginRequest);
            callLogin.enqueue(new Callback<LoginEntity>() {
                @Override
                public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                    dismissProgressDialog();
                    // When the stored session user has the same employee id (compared
                    // case-insensitively), that stored entity is kept with the fresh auth token and
                    // logged-in status, and the fresh response body is not stored.
                    if (response.isSuccessful() && response.body() != null) {
                        // This flag matters only in the else branch, where the response body
                        // itself becomes the session user.
                        response.body().setLogInStatus(true);
                        loginEntity = (LoginEntity) SessionManager.getInstance().getSquerSession(getApplicationContext()).getUser();
                        if (loginEntity != null && loginEntity.getEmployeeId().equalsIgnoreCase(response.body().getEmployeeId())) {
                            loginEntity.setAuthToken(response.body().getAuthToken());
                            loginEntity.setLogInStatus(true);
                            SessionManager.getInstance().getSquerSession(getApplicationContext()).setUser(loginEntity);
                            // These headers sit on the client whose getHeaderMap supplies the
                            // doctor request in fetchDoctors, so that request carries the new
                            // token.
                            restClient.addHeader("CONSUMER_KEY", "YOUR_CONSUMER_KEY");
                            restClient.addHeader("AUTH_CERTIFICATE", loginEntity.getAuthToken());
                        } else {
                            loginEntity = response.body();
                            showLoadingProgressDialog(false);
                            SessionManager.getInstance().getSquerSession(getApplicationContext()).setUser(loginEntity);
                            restClient.addHeader("CONSUMER_KEY", "YOUR_CONSUMER_KEY");
                            restClient.addHeader("AUTH_CERTIFICATE", loginEntity.getAuthToken());
                        }
                        // Clear cached data of any previous session before fetching fresh data
                        DBUtils dbUtils = new DBUtils();
                        // The three deletes share one transaction, so the tables are cleared
                        // together. The login entity is written back in fetchDoctors only after
                        // the doctors are stored.
                        dbUtils.beginTransaction();
                        dbUtils.deleteAllInsideTransation(LoginEntity.class);
                        dbUtils.deleteAllInsideTransation(DoctorEntity.class);
                        dbUtils.deleteAllInsideTransation(PicBookEntity.class);
                        dbUtils.commitTransation();
                        // Chains the second request; the login flow does not open HomeActivity
                        // until the doctor fetch completes.
                        fetchDoctors(restClient);
                    } else {
                        try {
                            // The error body is read as JSON with a "msg" field. Any read or parse
                            // failure, or a success with no body, shows the generic message instead.
                            JSONObject jsonObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
                            toast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("Internal Server Exception,\nPlease Contact Infinity Help Desk.");
                        } catch (IOException e) {
                            e.printStackTrace();
                            toast("Internal Server Exception,\nPlease Contact Infinity Help Desk.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginEntity> call, Throwable t) {
                    // A transport failure leaves the session and database untouched, since the
                    // clearing happens only on a successful response.
                    dismissProgressDialog();
                    toast("Failed to Reach Server, Please Check yout Internet Connection.");
                    LogUtils.LOGE(TAG, "LOGIN API ERROR ", t);
                }
            });
        }
    }

    /**
     * Downloads the doctor list with the auth headers set during login, stores it for the current
     * month and year, then saves loginEntity and opens the home screen.
     */
    private void fetchDoctors(final RestClient restClient) {
        showProgressDialog("Fetching Doctor's Data...",false);
        Call<ArrayList<DoctorEntity>> callDoctor = restClient.api().getDoctorList(restClient.getHeaderMap());
        callDoctor.enqueue(new Callback<ArrayList<DoctorEntity>>() {
            @Override
            public void onResponse(Call<ArrayList<DoctorEntity>> call, Response<ArrayList<DoctorEntity>> response) {
                dismissProgressDialog();
                // A non-2xx response shows the generic error. A 2xx with a null body does nothing
                // further, so the user stays on this screen.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty list only shows a notice; it is still passed on to the store
                        // call below.
                        if (response.body().isEmpty()) {
                            toast("Doctor List is Empty.");
                        }
                        // Calendar.MONTH is zero-based, so a March run passes 2 together with the
                        // four-digit year.
                        boolean updated = StaticApiMethods.StoreOrUpdateDoctors(response.body(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR));
                        // When the store call returns false, the login entity is not written and
                        // the home screen is not opened.
                        if (updated) {
                            new DBUtils().createOrUpdateSingle(loginEntity);
                            go();
                        }
                    }
                } else {
                    toast("Internal Server Exception,\nPlease Contact Infinity Help Desk.");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DoctorEntity>> call, Throwable t) {
                dismissProgressDialog();
                toast("Failed to Reach Server, Please Check your InternetConnection.");
                LogUtils.LOGE(TAG, "getDoctorDetail API Error ", t);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The address fields are hidden but still prefilled, so makeLogin reads the defaults from
        // them.
        InfinityServer.setVisibility(View.GONE);
        PicbookServer.setVisibility(View.GONE);
        InfinityServer.setText(infinityIP);
        PicbookServer.setText(picbookIP);
        UserID.setText(userID);
        Password.setText(password);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            BasicActivityOpUtil.getLocation(this);
            // A user already marked as logged in goes straight to the home screen. Any exception
            // from the location call or the session lookup is only logged, and the login screen
            // stays.
            if (SessionManager.getInstance().getSquerSession(getApplicationContext()).isUserLoggedIn()) {
                go();
            }
        }catch (Exception ex){
            Log.e(TAG,"Error creating database service",ex);
        }

    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the task, so Back from HomeActivity does not
     * return to this login screen.
     */
    private void go() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
