/*
 * Collects a name and an email on the first profile setup screen and checks them when the continue
 * button is pressed. If both pass, it opens CompanyProfileActivity and passes the name, the email
 * and the mobile number it received from its own launching intent. The country picker listener
 * keeps the selected dialing code in countrycode.
 */
package com.jaltevia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetUpProfileOneActivity extends AppCompatActivity {

    EditText etmobile, edtfname,edtlname,edtcname,edtemail;
    CountryCodePicker ccp;
    Button btncontinue;
    String mobile = "";
    /**
     * Holds "+91" until the picker reports a selection, and is then replaced by the listener.
     */
    String countrycode = "+91";
    String strnumber;
    String strfname;
    String strlname;
    String strcname;
    String strcadd;
    String strcweb;
    String strcemail;
    String strcmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_up_profile_one);

        etmobile = findViewById(R.id.etmobile);
        edtfname = findViewById(R.id.edtfname);
        edtlname = findViewById(R.id.edtlname);
        edtcname = findViewById(R.id.edtcname);
        ccp = findViewById(R.id.ccp);
        edtemail = findViewById(R.id.edtemail);
        btncontinue = findViewById(R.id.btncontinue);



        // Becomes null if the launching intent carries no "mobile" extra, and is forwarded
        // unchanged as the "mobile" extra.
        mobile = getIntent().getStringExtra("mobile");


        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                // The code includes the leading plus, such as "+44".
                countrycode = ccp.getSelectedCountryCodeWithPlus();

            }
        });

        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name is checked before the email, so a blank name gets its toast even when
                // the email is also invalid; trimming makes a name of only spaces count as blank.
                if (edtcname.getText().toString().trim().equalsIgnoreCase("")) {

                    Toast.makeText(SetUpProfileOneActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (!isEmailValid(edtemail.getText().toString().trim())) {

                    Toast.makeText(SetUpProfileOneActivity.this, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(SetUpProfileOneActivity.this, CompanyProfileActivity.class);
                    intent.putExtra("mobile", mobile);
                    // Both extras use the untrimmed text, so a name typed as " Asha " passes the
                    // trimmed check and is sent with its spaces.
                    intent.putExtra("name", edtcname.getText().toString());
                    intent.putExtra("email", edtemail.getText().toString());
                    startActivity(intent);

                }

            }
        });

    }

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

}
