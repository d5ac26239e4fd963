/*
 * Drives the login, sign-up, profile-edit and log-out screens under Robolectric, starting from the
 * package's launch intent and following each started intent into the next activity. Screen changes
 * are chained through helpers: start checks that an intent targets the expected class before
 * building that activity, and next waits for the following started intent and removes it. The type
 * and error helpers write and read EditText fields. Account state is prepared through
 * TestSupport.signedInUser and read back from the saved LOGINDATA RegisterModel and the
 * IS_REGISTERED flag. Each test therefore checks both the screens reached and what the app stored.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jaltevia.fragment.AccountFragment;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The account jobs from the launcher, against the stand-in backend: log in, sign up, edit the
 * company profile, log out, and the refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * The Robolectric application context, used for the launch intent lookup and every prefs read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails before building if the intent names another activity, so a wrong navigation shows
        // up as a class mismatch; setup() then runs the activity through its start-up lifecycle.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity launch() {
        // Starting from the package's launch intent also makes the check in start prove that
        // LoginActivity is the launcher activity.
        return start(LoginActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static Intent next(Activity activity) {
        // Waits because a screen may start the next activity only after an asynchronous backend
        // reply; peek leaves the intent in place and the get below removes it, so each call
        // consumes one started intent.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        // Returns the error set on the field, or null when none was set.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** A registered user who has logged out: the backend knows the number, the app has no session. */
    private String loggedOutUser() throws IOException {
        // signedInUser registers and signs in a user, and clearing IS_REGISTERED afterwards makes
        // the launcher show the login form while the saved login data, old token included, stays
        // readable.
        String mobile = TestSupport.signedInUser(context).getData().getUserData().getMobile();
        SharedPrefrence.getInstance(context).setBooleanValue(Consts.IS_REGISTERED, false);
        return mobile;
    }

    private RegisterModel loginData() {
        // Reads back the RegisterModel the app saved under LOGINDATA, which the tests compare
        // before and after each flow.
        return Prefs.getObject(context, Consts.LOGINDATA, null, RegisterModel.class);
    }

    /** Taps the logo, grants what checkPermission asks, and picks a small PNG of ours in the system picker. */
    private static void pickLogo(Activity activity) throws IOException {
        // Granting these before the tap lets the tap's permission check pass at once, so the next
        // activity started for a result is the picker itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgcompany).performClick();
        ShadowActivity.IntentForResult pickerRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(23, pickerRequest.requestCode);
        // The picker library's own activity is built from the captured request so its flow runs;
        // it asks the system for content, and the test answers that request directly.
        Activity picker = Robolectric.buildActivity(
                com.github.dhaval2404.imagepicker.ImagePickerActivity.class, pickerRequest.intent).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // The image goes into the app's cache directory so a file URI can be returned as if it had
        // been chosen in the system picker.
        File image = new File(activity.getCacheDir(), "my-logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(TestSupport.pngBytes());
        }
        // Answering RESULT_OK with the file URI lets the picker process the image and finish with
        // its own result, which the next asserts check.
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The screen gets the picker's result intent, so it sees the file the picker produced from
        // the PNG rather than the PNG itself.
        shadowOf(activity).receiveResult(pickerRequest.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The requests for a result stay in the started-activities list too: drop them.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static byte[] download(String url) throws IOException {
        // Reads the whole response into memory; only the small uploaded logo is fetched this way,
        // to check its first bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Fragment accountTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.maintabs);
        // Index 3 is the account tab, and the wait ends only once an AccountFragment is resumed,
        // so its views and click handlers exist when the caller uses them.
        tabs.getTabAt(3).select();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AccountFragment && f.isResumed()));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AccountFragment).findFirst().get();
    }

    @Test
    public void logInWithTheRightOtpStoresTheSession() throws IOException {
        String mobile = loggedOutUser();
        // Kept to prove that logging in stores a new access token rather than keeping the old one.
        String oldToken = loginData().getData().getAccessToken();
        Activity login = launch();
        type(login, R.id.etloginmobile, mobile);
        login.findViewById(R.id.btnlogin).performClick();
        Intent toOtp = next(login);
        // through Utils' own client, which logs each call
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("--> POST " + Consts.LOGIN)));
        assertEquals("login", toOtp.getStringExtra("type"));
        assertEquals(mobile, toOtp.getStringExtra("mobile"));

        OTPactivity otp = start(OTPactivity.class, toOtp);
        String code = toOtp.getStringExtra("otp");
        // Picks a code that always differs from the one sent: 1111 unless the real code is 1111,
        // in which case 2222.
        type(otp, R.id.etotp, code.equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.btnverify).performClick();
        assertEquals("Invalid OTP", error(otp, R.id.etotp).toString());
        // A wrong code keeps the user on this screen and starts no activity.
        assertNull(shadowOf(otp).getNextStartedActivity());

        type(otp, R.id.etotp, code);
        otp.findViewById(R.id.btnverify).performClick();
        assertEquals(MainActivity.class.getName(), next(otp).getComponent().getClassName());
        assertTrue(otp.isFinishing());
        assertTrue(SharedPrefrence.getInstance(context).getBooleanValue(Consts.IS_REGISTERED));
        assertEquals(mobile, loginData().getData().getUserData().getMobile());
        // The stored session is replaced and not only flagged again: the token differs from the
        // one saved before logging out.
        assertNotEquals(oldToken, loginData().getData().getAccessToken());
        // With a session stored, the launcher finishes at once instead of showing the login form.
        assertTrue(launch().isFinishing());
    }

    @Test
    public void unregisteredNumberGoesToSignUp() {
        // A number the backend has never seen, so login has to fall through to sign-up.
        String mobile = TestSupport.newMobile();
        Activity login = launch();
        type(login, R.id.etloginmobile, mobile);
        login.findViewById(R.id.btnlogin).performClick();
        Intent toSignUp = next(login);
        // The generic web-service error toast is shown, yet sign-up still opens with the number
        // carried along.
        assertEquals(Consts.WEBSERVICE_ERROR, ShadowToast.getTextOfLatestToast());
        SignUpActivity signUp = start(SignUpActivity.class, toSignUp);
        // The number travels in the intent and is prefilled in the sign-up field.
        assertEquals(mobile, ((EditText) signUp.findViewById(R.id.etsignupmobile)).getText().toString());
    }

    @Test
    public void signUpThroughEveryStep() throws IOException {
        String mobile = TestSupport.newMobile();
        Activity login = launch();
        login.findViewById(R.id.txtsignup).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, next(login));
        type(signUp, R.id.etsignupmobile, mobile);
        signUp.findViewById(R.id.btngetotp).performClick();
        Intent toOtp = next(signUp);
        // The OTP screen serves both flows, and the type extra decides where a correct code leads.
        assertEquals("signup", toOtp.getStringExtra("type"));

        OTPactivity otp = start(OTPactivity.class, toOtp);
        type(otp, R.id.etotp, toOtp.getStringExtra("otp"));
        otp.findViewById(R.id.btnverify).performClick();
        // For a sign-up, a correct code leads to the first profile step instead of MainActivity.
        SetUpProfileOneActivity stepOne = start(SetUpProfileOneActivity.class, next(otp));
        type(stepOne, R.id.edtcname, "Asha Rao");
        type(stepOne, R.id.edtemail, "asha@rao-sweets.in");
        stepOne.findViewById(R.id.btncontinue).performClick();

        CompanyProfileActivity stepTwo = start(CompanyProfileActivity.class, next(stepOne));
        stepTwo.findViewById(R.id.btncontinuecompany).performClick();
        // Continuing without a logo is refused with this toast even though the other fields are
        // still empty, so the image check comes first.
        assertEquals("Please Upload Image", ShadowToast.getTextOfLatestToast());
        pickLogo(stepTwo);
        type(stepTwo, R.id.edtfname, "Asha");
        type(stepTwo, R.id.edtlname, "Rao");
        type(stepTwo, R.id.etcompany, "Rao Sweets");
        type(stepTwo, R.id.etmobile, "9876543210");
        type(stepTwo, R.id.etemail, "hello@rao-sweets.in");
        type(stepTwo, R.id.etaddress, "12 Market Road, Pune");
        stepTwo.findViewById(R.id.btncontinuecompany).performClick();
        // With every field filled and a logo chosen, the profile is sent and the user lands on the
        // main screen.
        assertEquals(MainActivity.class.getName(), next(stepTwo).getComponent().getClassName());

        RegisterModel.UserData user = loginData().getData().getUserData();
        assertEquals(mobile, user.getMobile());
        assertEquals("Rao Sweets", user.getCompanyName());
        assertEquals("hello@rao-sweets.in", user.getCompanyEmail());
        // The logo is fetched back from the URL the server returned, which shows that the upload
        // reached the backend.
        byte[] logo = download(user.getImageUrl());
        assertTrue(logo[0] == (byte) 0xFF && logo[1] == (byte) 0xD8); // the picker's JPEG
        assertTrue(SharedPrefrence.getInstance(context).getBooleanValue(Consts.IS_REGISTERED));
    }

    @Test
    public void editCompanyProfileWithAndWithoutANewLogo() throws IOException {
        // Remembered to check that an edit without a new logo keeps the existing image URL.
        String oldLogo = TestSupport.signedInUser(context).getData().getUserData().getImageUrl();
        // The launcher forwards a signed-in user straight on, and MainActivity is built from that
        // forwarded intent.
        MainActivity main = start(MainActivity.class, next(launch()));
        Fragment account = accountTab(main);

        account.getView().findViewById(R.id.txtupdateprofile).performClick();
        CompanyEditProfileActivity edit = start(CompanyEditProfileActivity.class, next(main));
        // The edit form opens prefilled with the stored company name.
        assertEquals("Rao Sweets", ((EditText) edit.findViewById(R.id.etcompany)).getText().toString());
        type(edit, R.id.etcompany, "Rao Sweets and Snacks");
        edit.findViewById(R.id.btncontinuecompany).performClick();
        // The edit screen finishes only once the save is done, so the stored data is read after
        // the backend reply.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Rao Sweets and Snacks", loginData().getData().getUserData().getCompanyName());
        assertEquals(oldLogo, loginData().getData().getUserData().getImageUrl());

        account.getView().findViewById(R.id.txtupdateprofile).performClick();
        edit = start(CompanyEditProfileActivity.class, next(main));
        pickLogo(edit);
        // Clearing the website field shows that an empty website doesn't block saving.
        type(edit, R.id.etcompanyweb, "");
        edit.findViewById(R.id.btncontinuecompany).performClick();
        TestSupport.waitFor(edit::isFinishing);
        RegisterModel.UserData user = loginData().getData().getUserData();
        assertEquals("Rao Sweets and Snacks", user.getCompanyName());
        // A new logo gets a new URL, while the company name from the first edit stays.
        assertNotEquals(oldLogo, user.getImageUrl());
        byte[] logo = download(user.getImageUrl());
        assertTrue(logo[0] == (byte) 0xFF && logo[1] == (byte) 0xD8);
    }

    @Test
    public void logOutShowsTheLoginScreenOnTheNextStart() throws IOException {
        TestSupport.signedInUser(context);
        MainActivity main = start(MainActivity.class, next(launch()));
        accountTab(main).getView().findViewById(R.id.txtlogout).performClick();
        // Logging out opens LoginActivity and finishes the main screen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        Activity login = launch();
        // With the session gone, the launcher stays on the login form and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAndShortNumbersAreRefused() {
        Activity login = launch();
        login.findViewById(R.id.btnlogin).performClick();
        // An empty field and a five-digit number each get their own error on the field itself.
        assertEquals("Please Enter Mobile No", error(login, R.id.etloginmobile).toString());
        type(login, R.id.etloginmobile, "98765");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Enter Proper Mobile Number", error(login, R.id.etloginmobile).toString());

        login.findViewById(R.id.txtsignup).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, next(login));
        signUp.findViewById(R.id.btngetotp).performClick();
        assertEquals("Please Enter Mobile No", error(signUp, R.id.etsignupmobile).toString());
        type(signUp, R.id.etsignupmobile, "98765");
        signUp.findViewById(R.id.btngetotp).performClick();
        assertEquals("Enter Proper Mobile Number", error(signUp, R.id.etsignupmobile).toString());
        // Neither screen starts anything after a refused number.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void signUpWithARegisteredNumberGoesToLogin() throws IOException {
        String mobile = loggedOutUser();
        Activity login = launch();
        login.findViewById(R.id.txtsignup).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, next(login));
        type(signUp, R.id.etsignupmobile, mobile);
        signUp.findViewById(R.id.btngetotp).performClick();
        // A number that is already registered is sent back to login with a toast.
        assertEquals(LoginActivity.class.getName(), next(signUp).getComponent().getClassName());
        assertEquals("Oops! already use this number please login.", ShadowToast.getTextOfLatestToast());
    }
}
