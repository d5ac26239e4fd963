/*
 * Takes a mobile number, checks it locally and checks the connection, then sends a Retrofit OTP
 * registration request. The server's answer decides whether to show an alert, send the user to
 * LoginActivity, or open OTPactivity with the OTP, the response model and the number. A "mobile"
 * extra from the launching intent fills in the field, and the sign-up link text goes back to the
 * previous screen.
 */
package com.jaltevia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    private Button btngetotp;
    EditText etsignupmobile;
    private SharedPrefrence prefrence;
    TextView CTVsignup;

    /**
     * The dialog shown and dismissed in callOtp is a local variable of that method, not this
     * field.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);



        prefrence = SharedPrefrence.getInstance(SignUpActivity.this);

        btngetotp = findViewById(R.id.btngetotp);
        etsignupmobile = findViewById(R.id.etsignupmobile);
        CTVsignup = findViewById(R.id.CTVsignup);



        Bundle extras = getIntent().getExtras();

        // getExtras returns null when the intent carries no extras, so the check keeps the field
        // untouched in that case.
        if (extras != null) {

            etsignupmobile.setText(extras.getString("mobile"));

        }


        CTVsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });



        btngetotp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only empty input or input under 10 characters is rejected, counted before
                // trimming; there is no upper limit and no check for digits here.
                if (etsignupmobile.getText().toString().equalsIgnoreCase("")) {
                    etsignupmobile.setError("Please Enter Mobile No");
                } else if (etsignupmobile.getText().toString().length() < 10) {
                    etsignupmobile.setError("Enter Proper Mobile Number");
                } else {

                    // The request starts only when Utils reports a connection; otherwise a long
                    // toast appears and no dialog is shown.
                    if (Utils.checkInternetConnection(getApplicationContext())) {
                        callOtp(SignUpActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


    }

    /**
     * Shows a non-cancelable dialog that blocks the screen, then sends the trimmed number
     * asynchronously; the enqueue callbacks close the dialog.
     */
    private void callOtp(Context context) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String strnumber = etsignupmobile.getText().toString().trim();
        // Sent as the second argument of OTPRegister; the service interface defines what it means.
        boolean type = true;

        Call<RegisterModel> call = Utils.getInstance().initializeWebServiceCall(SignUpActivity.this).OTPRegister(strnumber, type);

        call.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                // Branches: a null body shows "Server Error"; a code other than 200 shows the
                // server message; code 200 with null data also shows the message; otherwise the
                // message text chooses login or the OTP screen.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body().getData() == null) {
                            Utils.getInstance().showAlert(response.body().getMsg(), SignUpActivity.this);
                        } else {

                            // An exact, case-sensitive string comparison, so any other wording
                            // from the server falls through to the OTP branch.
                            if (response.body().getMsg().equals("Oops! already use this number please login.")) {

                                Utils.getInstance().showAlert(response.body().getMsg(), SignUpActivity.this);

                                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {

                                RegisterModel model = response.body();

                                Intent intent = new Intent(SignUpActivity.this, OTPactivity.class);
                                // The OTP is read from the response's user data and forwarded as a
                                // string, along with the type "signup"; putting the model into the
                                // intent needs RegisterModel to be Serializable or Parcelable.
                                intent.putExtra("otp", response.body().getData().getUserData().getOtp().toString());
                                intent.putExtra("type", "signup");
                                intent.putExtra("RegisterModel", model);
                                intent.putExtra("mobile", etsignupmobile.getText().toString().trim());
                                startActivity(intent);

                            }
                        }
                    } else {
                        Utils.getInstance().showAlert(response.body().getMsg(), SignUpActivity.this);
                    }
                } else {
                    Utils.getInstance().showAlert("Server Error", SignUpActivity.this);
                }
                // Runs after every branch, including those that start another activity.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                // Every transport failure is handled the same way: the dialog closes and a fixed
                // message appears, whatever the cause.
                progressDialog.dismiss();
                Utils.getInstance().showAlert("Number Is Already Registered Please Login", SignUpActivity.this);
            }
        });

    }

    /**
     * Same rule as SetUpProfileOneActivity.isEmailValid: true only on a full match, false
     * otherwise.
     */
    public static boolean isEmailValid(String email) {
        String emailRegEx;
        Pattern pattern;
        Matcher matcher;

        // Regex for a valid email address
        emailRegEx = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        // Compare the regex with the email address
        pattern = Pattern.compile(emailRegEx, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        if (matcher.matches())
            return true;
        // Check if the email is not valid
        if (email.equals(""))
            ;
        else {
            return false;
        }
        return false;

    }

    /**
     * Only delegates to the default behavior; the CTVsignup click also arrives here.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }
}
