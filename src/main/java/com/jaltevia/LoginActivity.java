/*
 * Checks at start for a stored session; without one, runs the first half of login. It validates
 * the typed number, sends it with the login call, and hands the returned code, the whole reply and
 * the number to OTPactivity, which compares the code and stores the session. The start check needs
 * both the IS_REGISTERED flag in SharedPrefrence and a RegisterModel under LOGINDATA in Prefs, the
 * two values OTPactivity.login writes. An empty reply or a failed call shows an alert and stays
 * here.
 */
package com.jaltevia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A signed-in user goes on to MainActivity; anyone else logs in with a mobile number
 * and an OTP. A number that isn't registered goes on to SignUpActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText etloginmobile;
    Button btnlogin;
    TextView txtsignup;
    private SharedPrefrence prefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefrence = SharedPrefrence.getInstance(this);

        // Both stores must agree. A set flag with no stored model, or a stored model with the flag
        // unset, falls through to the login form.
        if (prefrence.getBooleanValue(Consts.IS_REGISTERED)
                && Prefs.getObject(this, Consts.LOGINDATA, null, RegisterModel.class) != null) {
            // The activity finishes and returns before setContentView, so the login layout is
            // never inflated and Back from MainActivity does not land here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        etloginmobile = findViewById(R.id.etloginmobile);
        btnlogin = findViewById(R.id.btnlogin);
        txtsignup = findViewById(R.id.txtsignup);

        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty, fewer than 10 characters, then connectivity. The
                // length is measured on the untrimmed text, while callLogin sends the trimmed
                // text. When checkInternetConnection returns false, this listener does nothing
                // more.
                if (etloginmobile.getText().toString().equalsIgnoreCase("")) {
                    etloginmobile.setError("Please Enter Mobile No");
                } else if (etloginmobile.getText().toString().length() < 10) {
                    etloginmobile.setError("Enter Proper Mobile Number");
                } else if (Utils.checkInternetConnection(getApplicationContext())) {
                    callLogin();
                }
            }
        });
    }

    private void callLogin() {
        // The dialog can't be cancelled, which blocks a second tap until a reply arrives. Both
        // callbacks dismiss it first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Read once and final so the callback can use it. Edits to the field after the tap don't
        // change the number that is passed on.
        final String mobile = etloginmobile.getText().toString().trim();

        // Retrofit on Android runs the request off the main thread and delivers these callbacks on
        // the main thread, so they can touch the dialog and start activities directly.
        Utils.getInstance().initializeWebServiceCall(this).LOGIN_MODEL_CALL(mobile).enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                progressDialog.dismiss();
                // Retrofit leaves the body null for an HTTP error status, so such replies land
                // here along with a missing body.
                if (response.body() == null) {
                    Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, LoginActivity.this);
                } else if (response.body().getCode() == 200 && response.body().getData() != null) {
                    Intent intent = new Intent(LoginActivity.this, OTPactivity.class);
                    // The expected code travels as text for OTPactivity to compare with the typed
                    // one. The whole reply goes as a Serializable extra, which OTPactivity.login
                    // later reads.
                    intent.putExtra("otp", response.body().getData().getUserData().getOtp().toString());
                    intent.putExtra("type", "login");
                    intent.putExtra("RegisterModel", response.body());
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else {
                    // Any other reply shows the error alert and also opens SignUpActivity with the
                    // trimmed number under "mobile".
                    Utils.getInstance().showAlert(Consts.WEBSERVICE_ERROR, LoginActivity.this);
                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                progressDialog.dismiss();
                Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, LoginActivity.this);
            }
        });
    }
}
