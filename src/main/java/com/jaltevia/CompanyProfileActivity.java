/*
 * Collects a company profile with a logo image, validates it, and registers it through a multipart
 * web-service call. Tapping the logo checks camera and storage permissions, then opens an image
 * picker with request code 23. For that request, onActivityResult keeps the picked file's path in
 * the shared path field only if it ends in jpg, jpeg or png. The continue button validates the
 * form in a fixed order, copies the values into fields, and calls callRegister, which picks one of
 * two endpoints depending on whether a website was entered. On success the token and profile
 * values are saved to preferences and the app moves to MainActivity, clearing this task.
 */
package com.jaltevia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltevia.model.BusinessTypeModel;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.FileUtility;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in fields shared by the listeners and callRegister: the continue handler fills
 * the String fields and callRegister reads them while building the request, so the copying step
 * must run before the call.
 */
public class CompanyProfileActivity extends AppCompatActivity {
    private SharedPrefrence prefrence;
    EditText edtfname, edtlname,etcompany, etmobile, etemail, etaddress, etcompanyweb;
    Button btncontinuecompany;
    ImageView imgcompany;
    /**
     * Trimmed form values, copied by the continue handler just before callRegister. An empty
     * comp_website selects the endpoint that takes no website part.
     */
    String company_name = "", company_email = "", company_mobile = "", comp_website = "",
            comp_address = "",businesstype = "";
    byte[] selectmedia;
    private Spinner spinner;
    /**
     * mobile comes from the launching Intent's "mobile" extra and is sent and saved separately
     * from the typed company_mobile. path is the logo's file path, and an empty string means no
     * valid image has been chosen yet.
     */
    String mobile = "", useremail = "", first_name = "", path = "", last_name = "";
    private ArrayList<BusinessTypeModel> businessTypeModelArrayList = new ArrayList<BusinessTypeModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_profile);
        prefrence = SharedPrefrence.getInstance(this);
        edtfname = findViewById(R.id.edtfname);
        edtlname = findViewById(R.id.edtlname);
        etcompany = findViewById(R.id.etcompany);
        etmobile = findViewById(R.id.etmobile);
        etemail = findViewById(R.id.etemail);
        spinner = findViewById(R.id.spinner);
        etaddress = findViewById(R.id.etaddress);
        etcompanyweb = findViewById(R.id.etcompanyweb);
        imgcompany = findViewById(R.id.imgcompany);
        btncontinuecompany = findViewById(R.id.btncontinuecompany);
        mobile = getIntent().getStringExtra("mobile");
        imgcompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"image/jpeg"};
                // The picker opens only when checkPermission reports every permission granted.
                // Otherwise the check has already issued the permission request, and the user must
                // tap again once it is granted.
                if (checkPermission()) {
                    // compress(1024) asks the library to keep the result near 1024 KB, and
                    // maxResultSize caps it at 1080 by 1080 pixels. Request code 23 is the one
                    // onActivityResult matches.
                    ImagePicker.Companion.with(CompanyProfileActivity.this)
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start(23);
                } else {
                    // Runs the check again, which repeats the request for any permission still
                    // missing.
                    checkPermission();
                }

            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Maps the spinner position straight to a list index, so the list must hold an
                // entry for every position the spinner's adapter offers, or get() throws.
                businesstype = businessTypeModelArrayList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btncontinuecompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so only one error shows
                // per tap. For example, with an image chosen but an empty first name, only
                // edtfname gets an error. The website field has no check and may stay empty.
                if (path.equalsIgnoreCase("")){
                    Toast.makeText(CompanyProfileActivity.this, "Please Upload Image", Toast.LENGTH_LONG).show();
                }else if (edtfname.getText().toString().trim().equalsIgnoreCase("")){
                    edtfname.setError("Please Enter First Name");
                }else if (edtlname.getText().toString().trim().equalsIgnoreCase("")){
                    edtlname.setError("Please Enter Last Name");
                }else if (etcompany.getText().toString().trim().equalsIgnoreCase("")){
                    etcompany.setError("Please Enter Company Name");
                }else if (!isPhoneNumberValid(etmobile.getText().toString().trim())){
                    etmobile.setError("Please Enter Valid Mobile No");
                }else if (etemail.getText().toString().trim().equalsIgnoreCase("")){
                    etemail.setError("Please Enter Email");
                }else if (!isEmailValid(etemail.getText().toString().trim())){
                    etemail.setError("Please Enter Valid Email");
                }else if (etaddress.getText().toString().trim().equalsIgnoreCase("")){
                        etaddress.setError("Please Enter Address");
                }else {
                    first_name = edtfname.getText().toString().trim();
                    last_name = edtlname.getText().toString().trim();
                    company_name = etcompany.getText().toString().trim();
                    company_mobile = etmobile.getText().toString().trim();
                    company_email = etemail.getText().toString().trim();
                    comp_website = etcompanyweb.getText().toString().trim();
                    comp_address = etaddress.getText().toString().trim();
                    // Values are copied before this check because callRegister reads the fields
                    // rather than taking parameters.
                    if (Utils.checkInternetConnection(getApplicationContext())) {
                        callRegister(CompanyProfileActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), Consts.No_INTERNET, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Returns true below API 23, where these permissions are granted at install time. From API 23
     * on, each permission is checked separately, and an exception leaves that flag true, treating
     * it as granted. If any is missing, all three are requested together with request code 7 and
     * the method returns false, since the request completes asynchronously.
     */
    public boolean checkPermission() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            boolean WRITE_EXTERNAL_STORAGESetting = true;
            boolean READ_EXTERNAL_STORAGESetting = true;
            boolean CAMERASetting = true;
            try {
                CAMERASetting = (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                WRITE_EXTERNAL_STORAGESetting = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                READ_EXTERNAL_STORAGESetting = (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!WRITE_EXTERNAL_STORAGESetting || !READ_EXTERNAL_STORAGESetting || !CAMERASetting) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                }, 7);
            }
            if (WRITE_EXTERNAL_STORAGESetting && READ_EXTERNAL_STORAGESetting && CAMERASetting) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks length only, so any string of 10 or 11 characters passes. For example, "9876543210"
     * (10 characters) passes and "987654321" (9 characters) fails.
     */
    public static boolean isPhoneNumberValid(String mobile) {
        if (mobile.length() >= 10 && mobile.length() <= 11) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves path and the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 23 matches the picker started from the logo click.
            if (requestCode == 23) {
                Uri uri = data.getData();
                path = FileUtility.getPath(CompanyProfileActivity.this, uri);
                // The extension is the text after the last dot; with no dot, lastIndexOf gives -1
                // and the whole path is compared. The comparison is case-sensitive. For example,
                // "logo.png" is accepted, but "LOGO.PNG" is rejected and path is reset to empty,
                // which the continue button then reports as no image.
                if (!path.substring(path.lastIndexOf(".") + 1).equals("jpg")) {
                    if (!path.substring(path.lastIndexOf(".") + 1).equals("png")) {
                        if (!path.substring(path.lastIndexOf(".") + 1).equals("jpeg")) {
                            path = "";
                            Toast.makeText(CompanyProfileActivity.this, "Please Select JPG Or PNG Image", Toast.LENGTH_LONG).show();
                        } else {
                            // Each accepted branch resolves the same path again and shows the
                            // picked image from its Uri.
                            path = FileUtility.getPath(CompanyProfileActivity.this, uri);
                            imgcompany.setImageURI(uri);

                        }
                    } else {
                        path = FileUtility.getPath(CompanyProfileActivity.this, uri);
                        imgcompany.setImageURI(uri);

                    }
                } else {
                    path = FileUtility.getPath(CompanyProfileActivity.this, uri);
                    imgcompany.setImageURI(uri);

                }
            }

            // A crop result replaces path with the cropped file's path and shows it in the
            // preview.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    path = FileUtility.getPath(CompanyProfileActivity.this, resultUri);
                    imgcompany.setImageURI(resultUri);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }
    }

    /**
     * Reads the stream in chunks of up to 1024 bytes until read returns -1, writing only the len
     * bytes each read filled. For example, a 2500-byte stream may arrive as reads of 1024, 1024
     * and 452, giving a 2500-byte array. The stream is not closed here; the caller keeps ownership
     * of it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Shows a progress dialog, builds the multipart form from the fields, and enqueues the call
     * asynchronously; the dialog is dismissed on every response and on failure. The two branches
     * differ only in the website part, the endpoint, and that the website branch also saves
     * EMAIL_ID.
     */
    private void callRegister(Context mContext) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait...");
        // Non-cancellable, so the user cannot dismiss it and submit again while the call is
        // pending.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // An empty website picks REGISTER_MODEL_CALL_NoWebsite, which takes no website part;
        // otherwise REGISTER_MODEL_CALL1 adds the website before the address.
        if (TextUtils.isEmpty(comp_website)){

            File file = new File(path);
            // The MIME type comes from the path ending: "png" gives image/png, while jpg or jpeg
            // give image/jpeg. The file is sent as form field comp_logo under its own file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse(path.endsWith("png") ? "image/png" : "image/jpeg"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("comp_logo",file.getName(),requestBody);
            RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), first_name);
            RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), last_name);
            // Uses the launching Intent's mobile; the typed company mobile goes separately as
            // comp_mobile.
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), mobile);
            RequestBody companyname= RequestBody.create(MediaType.parse("text/plain"), company_name);
            RequestBody companyemail = RequestBody.create(MediaType.parse("text/plain"), company_email);
            RequestBody comp_mobile = RequestBody.create(MediaType.parse("text/plain"), company_mobile);
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), comp_address);
            // Terms acceptance is always sent as the text "true".
            RequestBody isTermAccept = RequestBody.create(MediaType.parse("text/plain"), String.valueOf("true"));


            Call<RegisterModel> call = Utils.getInstance().initializeWebServiceCall(this).REGISTER_MODEL_CALL_NoWebsite(FirstName, LastName, Mobile,
                    companyname, companyemail, comp_mobile,  address, isTermAccept,fileToUpload);
            call.enqueue(new Callback<RegisterModel>() {
                @Override
                public void onResponse(@NonNull Call<RegisterModel> call, @NonNull Response<RegisterModel> response) {
                    // Success needs a body, code 200 and non-null data. A 200 with null data, or
                    // any other code, shows the server's msg, and a missing body shows
                    // WEBSERVICE_FAILURE.
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {

                            if (response.body().getData() == null) {
                                Utils.getInstance().showAlert(response.body().getMsg(), CompanyProfileActivity.this);
                            } else {
                                prefrence.setValue(Consts.NAME, first_name);
                                prefrence.setValue(Consts.USER_ID, "1");
                                prefrence.setValue(Consts.MOBILE, mobile);
                                // The access token and token type from data are saved under
                                // DEVICE_TOKEN and TOKEN_TYPE, and the whole response is stored
                                // under LOGINDATA.
                                prefrence.setValue(Consts.DEVICE_TOKEN, response.body().getData().getAccessToken());
                                prefrence.setValue(Consts.TOKEN_TYPE, response.body().getData().getTokenType());
                                prefrence.setValue(Consts.Company_name, company_name);
                                prefrence.setValue(Consts.ADDRESS, comp_address);
                                Prefs.setObject(CompanyProfileActivity.this, Consts.LOGINDATA, response.body());
                                prefrence.setBooleanValue(Consts.IS_REGISTERED, true);
                                Intent intent = new Intent(CompanyProfileActivity.this, MainActivity.class);
                                // CLEAR_TASK together with NEW_TASK clears the existing task, so
                                // Back from MainActivity does not return to this screen; finish()
                                // then ends this activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), CompanyProfileActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, CompanyProfileActivity.this);
                    }
                    // Dismissed after the alert in each response path, while onFailure dismisses
                    // first.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<RegisterModel> call, @NonNull Throwable t) {
                    // Network or parsing failures land here and show WEBSERVICE_FAILURE.
                    progressDialog.dismiss();
                    Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, CompanyProfileActivity.this);

                }
            });

        }else {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse(path.endsWith("png") ? "image/png" : "image/jpeg"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("comp_logo", file.getName(), requestBody);
            RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), first_name);
            RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), last_name);
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), mobile);
            RequestBody companyname = RequestBody.create(MediaType.parse("text/plain"), company_name);
            RequestBody companyemail = RequestBody.create(MediaType.parse("text/plain"), company_email);
            RequestBody comp_mobile = RequestBody.create(MediaType.parse("text/plain"), company_mobile);
            RequestBody website = RequestBody.create(MediaType.parse("text/plain"), comp_website);
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), comp_address);
            RequestBody isTermAccept = RequestBody.create(MediaType.parse("text/plain"), String.valueOf("true"));


            Call<RegisterModel> call = Utils.getInstance().initializeWebServiceCall(this).REGISTER_MODEL_CALL1(FirstName, LastName, Mobile,
                    companyname, companyemail, comp_mobile, website, address, isTermAccept, fileToUpload);
            call.enqueue(new Callback<RegisterModel>() {
                @Override
                public void onResponse(@NonNull Call<RegisterModel> call, @NonNull Response<RegisterModel> response) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {

                            if (response.body().getData() == null) {
                                Utils.getInstance().showAlert(response.body().getMsg(), CompanyProfileActivity.this);
                            } else {
                                prefrence.setValue(Consts.NAME, first_name);
                                prefrence.setValue(Consts.USER_ID, "1");
                                prefrence.setValue(Consts.MOBILE, mobile);
                                // Only this branch stores the company email under EMAIL_ID.
                                prefrence.setValue(Consts.EMAIL_ID, company_email);
                                prefrence.setValue(Consts.DEVICE_TOKEN, response.body().getData().getAccessToken());
                                prefrence.setValue(Consts.TOKEN_TYPE, response.body().getData().getTokenType());
                                prefrence.setValue(Consts.Company_name, company_name);
                                prefrence.setValue(Consts.ADDRESS, comp_address);
                                Prefs.setObject(CompanyProfileActivity.this, Consts.LOGINDATA, response.body());
                                prefrence.setBooleanValue(Consts.IS_REGISTERED, true);
                                Intent intent = new Intent(CompanyProfileActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();

                            }
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), CompanyProfileActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, CompanyProfileActivity.this);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<RegisterModel> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, CompanyProfileActivity.this);

                }
            });
        }
    }
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        } else if (email.equals("")) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
