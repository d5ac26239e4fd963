/*
 * Takes the expected code, the flow type, the number and the login reply from the launching
 * intent, then compares the typed code on each tap. A match in the "signup" flow passes the number
 * on to SetUpProfileOneActivity. Any other type copies the user's fields into SharedPrefrence,
 * stores the reply under LOGINDATA, sets IS_REGISTERED and restarts the task at MainActivity.
 * Those last two writes are what LoginActivity checks to skip the login form next time.
 */
package com.jaltevia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.Prefs;

/**
 * Checks the typed code against the OTP sent to "mobile". For a sign-up ("type" signup) it goes on
 * to the first profile step; for a login it stores the session as CompanyProfileActivity does and
 * opens MainActivity.
 */
public class OTPactivity extends AppCompatActivity {

    TextView txtotpmobile;
    EditText etotp;
    Button btnverify;
    String otp, type, mobile;
    RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        txtotpmobile = findViewById(R.id.txtotpmobile);
        etotp = findViewById(R.id.etotp);
        btnverify = findViewById(R.id.btnverify);

        otp = getIntent().getStringExtra("otp");
        type = getIntent().getStringExtra("type");
        mobile = getIntent().getStringExtra("mobile");
        // Only login() reads it. LoginActivity puts the full login reply here when it sends type
        // "login".
        registerModel = (RegisterModel) getIntent().getSerializableExtra("RegisterModel");
        txtotpmobile.setText("Enter the code sent to " + mobile);

        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is trimmed but the expected code is not, so " 1234 " matches
                // "1234". When the "otp" extra is missing, otp is null and no input matches.
                if (!etotp.getText().toString().trim().equals(otp)) {
                    etotp.setError("Invalid OTP");
                } else if ("signup".equals(type)) {
                    Intent intent = new Intent(OTPactivity.this, SetUpProfileOneActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    finish();
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        SharedPrefrence prefrence = SharedPrefrence.getInstance(this);
        RegisterModel.UserData userData = registerModel.getData().getUserData();
        prefrence.setValue(Consts.NAME, userData.getFirstName());
        // USER_ID is always written as "1", not read from the reply.
        prefrence.setValue(Consts.USER_ID, "1");
        prefrence.setValue(Consts.MOBILE, mobile);
        prefrence.setValue(Consts.EMAIL_ID, userData.getCompanyEmail());
        // The access token goes under DEVICE_TOKEN and its type under TOKEN_TYPE. MainActivity
        // builds its authorization value from the same pair, read from the stored model.
        prefrence.setValue(Consts.DEVICE_TOKEN, registerModel.getData().getAccessToken());
        prefrence.setValue(Consts.TOKEN_TYPE, registerModel.getData().getTokenType());
        prefrence.setValue(Consts.Company_name, userData.getCompanyName());
        prefrence.setValue(Consts.ADDRESS, userData.getCompAddress());
        // LoginActivity skips to MainActivity only when this stored model and the IS_REGISTERED
        // flag below are both present.
        Prefs.setObject(this, Consts.LOGINDATA, registerModel);
        prefrence.setBooleanValue(Consts.IS_REGISTERED, true);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so Back from MainActivity does not
        // return to the login or OTP screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
