/*
 * Lets a signed-in company user edit their profile and send it to the server as a multipart form.
 * onCreate reads the saved login response under "LOGINDATA" and fills the fields from it through
 * getprofile. Tapping the logo checks permissions and opens an image picker; onActivityResult
 * stores the chosen file path in path. The continue button validates the fields in order, copies
 * them into member strings, and calls callEditProfile. callEditProfile picks one of four endpoints
 * by whether a website and a logo were given. On success it rewrites the saved preferences and
 * login data, then closes the screen.
 */
package com.jaltevia;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jaltevia.model.BusinessTypeModel;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.FileUtility;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyEditProfileActivity extends AppCompatActivity {

    /**
     * Input views that getprofile fills from the saved login data and that the continue button
     * reads back.
     */
    EditText edtfname, edtlname, etcompany, etmobile, etemail, etaddress, etcompanyweb;
    ImageView imgcompany, img_back;
    /**
     * Members that hold trimmed field values at submit time. callEditProfile reads these, not the
     * views. mobile is the "mobile" intent extra, so it is null when the extra is absent.
     */
    String company_name = "", company_email = "", company_mobile = "", comp_website = "", comp_address = "", businesstype = "", first_name = "", last_name = "", mobile = "";
    Button btncontinuecompany;
    private SharedPrefrence prefrence;
    private Spinner spinner;
    /**
     * Backs the spinner by position: row n maps to element n. The list needs one entry per spinner
     * row, or get throws IndexOutOfBoundsException.
     */
    private ArrayList<BusinessTypeModel> businessTypeModelArrayList = new ArrayList<>();
    /**
     * Absolute path of the picked logo. Empty means no new logo was chosen, which makes
     * callEditProfile use the endpoints without a file part.
     */
    String path = "";
    String apitoken = "", image_url;
    /**
     * Saved login response. It prefills the form and supplies the account mobile sent with each
     * update. A successful update replaces it in storage.
     */
    RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit_profile);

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
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });

        // This must run before getprofile, which dereferences registerModel.getData() and its user
        // data.
        registerModel = Prefs.getObject(this, "LOGINDATA", null, RegisterModel.class);

        getprofile();


        imgcompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] mimeTypes = {"image/*"};
                // On API 23 and later this asks for any missing camera or storage permission and
                // returns false, so the picker opens only on a later tap once all are granted.
                if (checkPermission()) {

                    // Request code 23 is what onActivityResult matches to handle the picked image.
                    ImagePicker.Companion.with(CompanyEditProfileActivity.this)
                            .compress(1024)            //Final image size will be less than 1 MB(Optional)
                            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080(Optional)
                            .start(23);
                } else {
                    checkPermission();
                }
            }

        });





        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Stores the selected type's id, not its label.
                businesstype = businessTypeModelArrayList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        btncontinuecompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failing field. The empty checks use
                // the trimmed text, so input made only of spaces is refused as empty.
                if (edtfname.getText().toString().trim().equalsIgnoreCase("")) {
                    edtfname.setError("Please Enter First Name");
                } else if (edtlname.getText().toString().trim().equalsIgnoreCase("")) {
                    edtlname.setError("Please Enter Last Name");
                } else if (etcompany.getText().toString().trim().equalsIgnoreCase("")) {
                    etcompany.setError("Please Enter Company Name");
                } else if (!isPhoneNumberValid(etmobile.getText().toString().trim())) {
                    etmobile.setError("Please Enter Valid Mobile No");
                } else if (etemail.getText().toString().trim().equalsIgnoreCase("")) {
                    etemail.setError("Please Enter Address");
                } else if (!isEmailValid(etemail.getText().toString().trim())) {
                    etemail.setError("Please Enter Valid Email");
                } else if (etaddress.getText().toString().trim().equalsIgnoreCase("")) {
                    etaddress.setError("Please Enter Address");
                } else {
                    first_name = edtfname.getText().toString().trim();
                    last_name = edtlname.getText().toString().trim();
                    company_name = etcompany.getText().toString().trim();
                    company_mobile = etmobile.getText().toString().trim();
                    company_email = etemail.getText().toString().trim();
                    comp_website = etcompanyweb.getText().toString().trim();
                    Log.e("websitenew", "" + comp_website);
                    comp_address = etaddress.getText().toString().trim();



                    // Field values are copied into members first, so callEditProfile reads these
                    // members and not the views.
                    if (Utils.checkInternetConnection(getApplicationContext())) {

                        callEditProfile(CompanyEditProfileActivity.this);

                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Try Agaain", Toast.LENGTH_LONG).show();
                    }

                }


            }

        });


    }




    /**
     * Returns true only for lengths 10 to 11 inclusive. For example, "0123456789" (10) is true and
     * "12345" (5) is false. A null argument throws NullPointerException.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (phoneNumber.length() >= 10 && phoneNumber.length() <= 11) {
            return true;
        } else
            return false;
    }

    /**
     * Builds text parts from the member fields and enqueues an asynchronous Retrofit call. Results
     * are handled on its callbacks. The dialog is not cancelable and is dismissed in both
     * onResponse and onFailure, so it stays up until the call ends.
     */
    private void callEditProfile(final Context context) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // An empty website selects the "NoWebsite" endpoints, which take no website part.
        // Otherwise the else branch sends one.
        if (TextUtils.isEmpty(comp_website)) {
            File file = new File(path);

            // The MIME type is chosen by suffix only. For example, "/x/logo.png" gives image/png,
            // while "/x/logo.jpeg" and "/x/logo.jpg" give image/jpeg.
            RequestBody requestBody = RequestBody.create(MediaType.parse(path.endsWith("png") ? "image/png" : "image/jpeg"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("comp_logo", file.getName(), requestBody);

            RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), first_name);
            RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), last_name);
            // The account mobile comes from the saved login data. The edited company mobile
            // travels separately as comp_mobile.
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), registerModel.getData().getUserData().getMobile());
            RequestBody companyname = RequestBody.create(MediaType.parse("text/plain"), company_name);
            RequestBody companyemail = RequestBody.create(MediaType.parse("text/plain"), company_email);
            RequestBody comp_mobile = RequestBody.create(MediaType.parse("text/plain"), company_mobile);
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), comp_address);


            Call<RegisterModel> registerModelCall;
            // With no picked logo, CALL2 omits the file part. Otherwise CALL1 adds it under the
            // form name "comp_logo".
            if (path.isEmpty()) {
                registerModelCall = Utils.getInstance().initializeWebServiceCall(CompanyEditProfileActivity.this).EDITPROFILE_MODEL_CALL2NoWebsite(FirstName, LastName, Mobile, companyname, companyemail, comp_mobile, address);
            } else {
                registerModelCall = Utils.getInstance().initializeWebServiceCall(CompanyEditProfileActivity.this).EDITPROFILE_MODEL_CALL1NoWebsite(FirstName, LastName, Mobile, companyname, companyemail, comp_mobile, address, fileToUpload);
            }

            registerModelCall.enqueue(new Callback<RegisterModel>() {
                @Override
                public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                    // Outcomes are handled in this order. A null body shows "Server Error". A code
                    // other than 200 shows the server message. Code 200 with null data also shows
                    // the message. Only code 200 with data saves the profile.
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() == null) {
                                Utils.getInstance().showAlert(response.body().getMsg(), CompanyEditProfileActivity.this);
                            } else {
                                // Preference values are written from the submitted members.
                                // "mobile" takes the intent extra, and "user_id" is always the
                                // literal "1".
                                prefrence.setValue("name", first_name);
                                prefrence.setValue("user_id", "1");
                                prefrence.setValue("mobile", mobile);
                                prefrence.setValue("email_id", company_email);
                                prefrence.setValue("device_token", response.body().getData().getAccessToken());
                                prefrence.setValue("token_type", response.body().getData().getTokenType());
                                prefrence.setValue("companyname", company_name);
                                prefrence.setValue("address", comp_address);
                                // The whole response replaces the stored login data, so the next
                                // getprofile reads the updated profile.
                                Prefs.setObject(CompanyEditProfileActivity.this, "LOGINDATA", response.body());
                                prefrence.setBooleanValue("is_registered", true);
                                // finish() only schedules the close, so the toast after it is
                                // still shown.
                                finish();
                                Toast.makeText(context, "Profile Update Sucess", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), CompanyEditProfileActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("Server Error", CompanyEditProfileActivity.this);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<RegisterModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Utils.getInstance().showAlert("Server Error", CompanyEditProfileActivity.this);
                }
            });


        } else {
            // Same flow as the branch above, with a website part added before the address in both
            // endpoints.
            File file = new File(path);

            RequestBody requestBody = RequestBody.create(MediaType.parse(path.endsWith("png") ? "image/png" : "image/jpeg"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("comp_logo", file.getName(), requestBody);

            RequestBody FirstName = RequestBody.create(MediaType.parse("text/plain"), first_name);
            RequestBody LastName = RequestBody.create(MediaType.parse("text/plain"), last_name);
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"),registerModel.getData().getUserData().getMobile());
            RequestBody companyname = RequestBody.create(MediaType.parse("text/plain"), company_name);
            RequestBody companyemail = RequestBody.create(MediaType.parse("text/plain"), company_email);
            RequestBody comp_mobile = RequestBody.create(MediaType.parse("text/plain"), company_mobile);
            RequestBody website = RequestBody.create(MediaType.parse("text/plain"), comp_website);
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), comp_address);


            Call<RegisterModel> registerModelCall;
            // The choice between the two endpoints follows the same path rule as the no-website
            // branch.
            if (path.isEmpty()) {
                registerModelCall = Utils.getInstance().initializeWebServiceCall(CompanyEditProfileActivity.this).EDITPROFILE_MODEL_CALL2(FirstName, LastName, Mobile, companyname, companyemail, comp_mobile, website,address);
            } else {
                registerModelCall = Utils.getInstance().initializeWebServiceCall(CompanyEditProfileActivity.this).EDITPROFILE_MODEL_CALL1(FirstName, LastName, Mobile, companyname, companyemail, comp_mobile, website,address, fileToUpload);
            }

            registerModelCall.enqueue(new Callback<RegisterModel>() {
                @Override
                public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                    // Response handling matches the no-website branch, case for case.
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() == null) {
                                Utils.getInstance().showAlert(response.body().getMsg(), CompanyEditProfileActivity.this);
                            } else {
                                prefrence.setValue("name", first_name);
                                prefrence.setValue("user_id", "1");
                                prefrence.setValue("mobile", mobile);
                                prefrence.setValue("email_id", company_email);
                                prefrence.setValue("device_token", response.body().getData().getAccessToken());
                                prefrence.setValue("token_type", response.body().getData().getTokenType());
                                prefrence.setValue("companyname", company_name);
                                prefrence.setValue("address", comp_address);
                                Prefs.setObject(CompanyEditProfileActivity.this, "LOGINDATA", response.body());
                                prefrence.setBooleanValue("is_registered", true);
                                finish();
                                Toast.makeText(context, "Profile Update Sucess", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Utils.getInstance().showAlert(response.body().getMsg(), CompanyEditProfileActivity.this);
                        }
                    } else {
                        Utils.getInstance().showAlert("Server Error", CompanyEditProfileActivity.this);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<RegisterModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Utils.getInstance().showAlert("Server Error", CompanyEditProfileActivity.this);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled pick leaves path and the shown image
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                Uri fileUri = data.getData();
                path = FileUtility.getPath(CompanyEditProfileActivity.this, fileUri);
                // The extension check is case-sensitive and exact. For example, "/a/b.jpg" is
                // accepted, while "/a/b.JPG" fails all three checks, clears path and shows the
                // toast. A path with no dot compares the whole path, since lastIndexOf gives -1.
                if (path.substring(path.lastIndexOf(".") + 1).equals("jpg")) {
                    path = FileUtility.getPath(CompanyEditProfileActivity.this, fileUri);
                    imgcompany.setImageURI(fileUri);
                } else if (path.substring(path.lastIndexOf(".") + 1).equals("png")) {
                    path = FileUtility.getPath(CompanyEditProfileActivity.this, fileUri);
                    imgcompany.setImageURI(fileUri);
                } else if (path.substring(path.lastIndexOf(".") + 1).equals("jpeg")) {
                    path = FileUtility.getPath(CompanyEditProfileActivity.this, fileUri);
                    imgcompany.setImageURI(fileUri);
                } else {
                    path = "";
                    Toast.makeText(CompanyEditProfileActivity.this, "Please Select JPG Or PNG Image", Toast.LENGTH_LONG).show();
                }
            }
            // A cropper result also sets path, so the next submit uploads the cropped file.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    path = FileUtility.getPath(CompanyEditProfileActivity.this, resultUri);
                    imgcompany.setImageURI(resultUri);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }
    }

    /**
     * Fills the form from the saved login data and loads the current logo URL into the image with
     * Glide. The access token is kept in apitoken.
     */
    public void getprofile(){
        apitoken = registerModel.getData().getAccessToken();
        edtfname.setText(registerModel.getData().getUserData().getFirstName());
        edtlname.setText(registerModel.getData().getUserData().getLastName());
        etcompany.setText(registerModel.getData().getUserData().getCompanyName());
        etmobile.setText(registerModel.getData().getUserData().getCompanyMobile());
        etemail.setText(registerModel.getData().getUserData().getCompanyEmail());
        etcompanyweb.setText(registerModel.getData().getUserData().getCompWebsite());
        etaddress.setText(registerModel.getData().getUserData().getCompAddress());
        image_url = registerModel.getData().getUserData().getImageUrl();
        Glide.with(this).load(image_url).into(imgcompany);








    }




    /**
     * Each permission check sits in its own try block, and an exception there counts that
     * permission as granted. If any of the three is missing, all three are requested with request
     * code 7 and false is returned.
     */
    public boolean checkPermission() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            boolean cameraPersmission;
            boolean writestoragepermission;
            boolean readstoragepersmission;

            try {
                if (checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    cameraPersmission = false;
                } else {
                    cameraPersmission = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                cameraPersmission = true;
            }
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    writestoragepermission = false;
                } else {
                    writestoragepermission = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                writestoragepermission = true;
            }
            try {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    readstoragepersmission = false;
                } else {
                    readstoragepersmission = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                readstoragepersmission = true;
            }


            if (!writestoragepermission || !readstoragepersmission || !cameraPersmission) {

                // The system dialog is asynchronous, so this method still returns false. The
                // picker opens only on a later tap once all three permissions are granted.
                requestPermissions(new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }, 7);

                return false;
            }
            return true;
        } else {
            return true;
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
        }
        if(email.equals("")){

        }
        return isValid;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
